package com.sytera.app.fragment;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Feeds every touch on the page to the swipe detector. It returns false, so the scroll view still
 * scrolls.
 */
class GestureTouchListener implements View.OnTouchListener {

    final ProjectDetailFragment fragment;
    final GestureDetector gestureDetector;

    GestureTouchListener(ProjectDetailFragment fragment, GestureDetector gestureDetector) {
        this.fragment = fragment;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return false;
    }
}
