/*
 * Moves the pager to the page whose index in statusRadioIds matches the checked radio id; an id
 * not found in the array moves to page 0.
 */
package com.sytera.app.fragment;

import android.widget.RadioGroup;

class TiyanjinStatusCheckListener implements RadioGroup.OnCheckedChangeListener{
	
	final TiyanjinFragment fragment;
	
	TiyanjinStatusCheckListener(TiyanjinFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int position = 0;
		for(int i=0; i<fragment.statusRadioIds.length; i++){
			if(fragment.statusRadioIds[i] == checkedId){
				position = i;
				break;
			}
		}
		fragment.viewPager.setCurrentItem(position);
	}
}
