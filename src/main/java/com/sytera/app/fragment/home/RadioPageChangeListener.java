package com.sytera.app.fragment.home;

import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

/**
 * Keeps LanrenFragment's radio indicator in step with its ViewPager. RadioGroup.check takes a view
 * id, so the right button is marked only when the buttons' ids equal their page positions. Scroll
 * events are ignored.
 */
class RadioPageChangeListener implements ViewPager.OnPageChangeListener {

	final LanrenFragment fragment;
	final RadioGroup indicatorGroup;

	RadioPageChangeListener(LanrenFragment fragment, RadioGroup group) {
		this.fragment = fragment;
		indicatorGroup = group;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int index) {
		indicatorGroup.check(index);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}
