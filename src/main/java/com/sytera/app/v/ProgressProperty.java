/*
 * Lets an ObjectAnimator read and write a PanelView's progress through getProgress and
 * setProgress; the type and name are handed to Property.
 */
package com.sytera.app.v;

import android.util.Property;

/**
 * The progress of a PanelView, for ObjectAnimator.
 */
class ProgressProperty extends Property<PanelView, Float> {

    ProgressProperty(PanelView panelView, Class<Float> type, String name) {
        super(type, name);
    }

    @Override
    public Float get(PanelView panelView) {
        return panelView.getProgress();
    }

    @Override
    public void set(PanelView panelView, Float value) {
        panelView.setProgress(value);
    }
}
