/*
 * Keeps the status RadioGroup in step with the pager: when a page is selected, the radio at the
 * same index in statusRadioIds is checked, and a negative position falls back to index 0.
 */
package com.sytera.app.fragment;

import android.support.v4.view.ViewPager;

class TiyanjinPageChangeListener implements ViewPager.OnPageChangeListener{
	
	final TiyanjinFragment fragment;

	TiyanjinPageChangeListener(TiyanjinFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		if(position < 0 || position > fragment.statusRadioIds.length)
			position = 0;
		fragment.radioGroup.check(fragment.statusRadioIds[position]);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageScrollStateChanged(int state) {}
}
