/*
 * Hosts a three-page ViewPager fed by TiyanjinPagerAdapter and keeps it in step with a RadioGroup
 * of status buttons. Checking a radio moves the pager through TiyanjinStatusCheckListener, and
 * swiping checks the matching radio through TiyanjinPageChangeListener. Both listeners map between
 * page position and radio id by index in statusRadioIds.
 */
package com.sytera.app.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.sytera.app.R;
import com.sytera.app.adapter.TiyanjinPagerAdapter;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.v.KActionBar;

public class TiyanjinFragment extends BaseFragment {
	ViewPager viewPager;
	RadioGroup radioGroup;
	/**
	 * Index i holds the radio id for pager page i, so this order must match the page order of the
	 * pager adapter.
	 */
	int[] statusRadioIds = new int[]{
			R.id.tiyanjin_status_radio_new,
			R.id.tiyanjin_status_radio_used,
			R.id.tiyanjin_status_radio_expired
	};
	
	public static TiyanjinFragment newInstance(){
		TiyanjinFragment fragment = new TiyanjinFragment();
		return fragment;
	}
	
	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_tiyanjin, container,false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewPager = (ViewPager) findContentView(R.id.tiyanjin_pager);
		radioGroup = (RadioGroup) findContentView(R.id.tiyanjin_radio);
		
		viewPager.setAdapter(new TiyanjinPagerAdapter(getChildFragmentManager()));
		viewPager.setCurrentItem(0);
		// With only three pages, a limit of 3 keeps every page alive once it has been created.
		viewPager.setOffscreenPageLimit(3);
		// The radio is checked before the listener is attached, so this initial check does not
		// call back into the pager.
		radioGroup.check(statusRadioIds[0]);
		radioGroup.setOnCheckedChangeListener(new TiyanjinStatusCheckListener(this));
		viewPager.setOnPageChangeListener(new TiyanjinPageChangeListener(this));
	}
	
	@Override
	protected void setupActionBar(KActionBar actionBar) {
		super.setupActionBar(actionBar);
	}
}
