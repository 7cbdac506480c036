/*
 * Holds a title and an icon for one action-bar entry, plus the view that is bound to it later. The
 * bound view supplies the item's id, and equality compares only the title and the icon.
 */
package com.sytera.app.v;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ActionBarItem {

	private String title;

	private Drawable icon;

	/**
	 * Stays null until setAssociatedView is called.
	 */
	private View associatedView;

    public ActionBarItem(String title, Drawable icon) {
		this.title = title;
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public Drawable getIcon() {
		return icon;
	}

	public View getAssociatedView() {
		return associatedView;
	}

	public void setAssociatedView(View associatedView) {
		this.associatedView = associatedView;
	}

	public int getItemId() {
		// Returns -1 while no view is bound, so a real id exists only after setAssociatedView.
		return associatedView != null ? associatedView.getId() : -1;
	}

	@Override
	public boolean equals(Object obj) {
        // A null title makes this false for any argument, including the item itself. Otherwise the
        // titles must match, and the icons must both be null or be equal.
        return (obj instanceof ActionBarItem) && title != null
                && (title.equals(((ActionBarItem) obj).getTitle())
                && (icon == null ? ((ActionBarItem) obj).getIcon() == null
                        : icon.equals(((ActionBarItem) obj).getIcon())));
    }

    @Override
    public String toString() {
        return "KActionBarItem [mTitle=" + title + ", mIcon=" + icon
                + ", mAssociatedView=" + associatedView + "]";
    }
}
