/*
 * Runs mobile registration as two fragments in one container. Step one is created on first launch;
 * gotoNextStep then stores the entered mobile number and swaps in step two, which receives it.
 * Each swap is a replace transaction that is animated only when a fragment is already shown, and
 * finish adds a slide-down exit animation.
 */
package com.sytera.app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.sytera.app.R;
import com.sytera.app.fragment.RegisterMobileFragment;
import com.sytera.app.fragment.RegisterMobileFragment2;
import com.sytera.app.ui.base.BaseActivity;

public class RegisterActivity extends BaseActivity {

    public static final int STEP_ONE = 1;

    public static final int STEP_TWO = 2;

	private String mobile;

	private boolean toHome = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_register_with_mobile);

		toHome = getIntent().getBooleanExtra("com.sytera.app.key.TO_HOME", false);

		// After recreation the fragment manager restores the shown step, so adding step one again
		// would replace it.
		if (savedInstanceState == null) {
			setStep(STEP_ONE);
		}
	}

	public void gotoNextStep(String mobile){

		this.mobile = mobile;

		showStep(STEP_TWO);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.go_in_alpha, R.anim.slide_down);
	}

	public void setStep(int step){
		showStep(step);
	}

	private void showStep(int step) {

		Fragment fragment = createStepFragment(step);

		FragmentManager fm = getSupportFragmentManager();

		if (fragment != null) {
			FragmentTransaction ft = fm.beginTransaction();

			Fragment curFramgent = fm.findFragmentById(R.id.register_with_mobile_container);
			if (curFramgent != null) {
				ft.setCustomAnimations(R.anim.fragment_fadein, R.anim.fragment_fadeout);
			}

			// No back-stack entry is added, so back leaves the activity instead of returning to
			// step one.
			ft.replace(R.id.register_with_mobile_container, fragment).commit();
		}
	}

	/**
	 * An unknown step gives null, and showStep then changes nothing.
	 */
	private Fragment createStepFragment(int step) {
		Fragment fragment = null;

		switch (step) {
		case STEP_ONE:
			fragment = RegisterMobileFragment.newInstance(toHome);
			break;

		case STEP_TWO:
			fragment = RegisterMobileFragment2.newInstance(mobile);
			break;
		}

		return fragment;
	}
}
