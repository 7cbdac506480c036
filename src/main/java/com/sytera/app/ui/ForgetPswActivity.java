/*
 * Runs the forgotten-password flow as two fragments swapped in one container: onCreate shows the
 * mobile step, and naviTo moves between steps by replacing whatever fragment sits in
 * forget_container. The mobile number is stored on the activity through setMobileNum and
 * getMobileNum, so it outlives the swap from one step's fragment to the other.
 */
package com.sytera.app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.sytera.app.R;
import com.sytera.app.fragment.ForgetPswFragment;
import com.sytera.app.fragment.ForgetPswResetFragment;
import com.sytera.app.fragment.base.GrantFragment;
import com.sytera.app.ui.base.BaseActivity;

public class ForgetPswActivity extends BaseActivity {

	/**
	 * 忘记密码第一步
	 */
	public static final int STEP_MOBILE = 1;
	
	/**
	 * 忘记密码第二步
	 */
	public static final int STEP_CODE = 2;
	
	private ForgetPswFragment mobileFragment;
	private ForgetPswResetFragment codeFragment;
	
	/**
	 * Null until setMobileNum is called.
	 */
	private String mobileNum;

	public void setMobileNum(String num){
		this.mobileNum = num;
	}
	
	public String getMobileNum(){
		return mobileNum;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	
	private void initView(){
		setContentView(R.layout.activity_forget);
		naviTo(STEP_MOBILE);
	}
	
	/**
	 * 切换到 step 所指定的子流程
	 */
	public void naviTo(int step){
		// A step other than STEP_MOBILE or STEP_CODE yields null, and the call then does nothing.
		Fragment fragment = getFragment(step);
		FragmentManager fm = getSupportFragmentManager();
		if(fragment != null){
			FragmentTransaction transaction = fm.beginTransaction();
			// Fades only when a fragment is already shown, so the first step added from onCreate
			// appears without animation.
			if(fm.findFragmentById(R.id.forget_container) != null)
				transaction.setCustomAnimations(R.anim.fragment_fadein, R.anim.fragment_fadeout);
			transaction.replace(R.id.forget_container, fragment).commit();
		}
	}
	
	@Override
	public void finish(){
		super.finish();
	}
	
	/**
	 * Creates each step's fragment on first use and returns the same instance afterwards, so going
	 * back to STEP_MOBILE shows the earlier fragment object again.
	 */
	private GrantFragment getFragment(int step){
		GrantFragment fragment = null;
		if(step == STEP_MOBILE){
			if(mobileFragment == null) mobileFragment = new ForgetPswFragment();
			fragment = mobileFragment;
		} else if(step == STEP_CODE){
			if(codeFragment == null) codeFragment = new ForgetPswResetFragment();
			fragment = codeFragment;
		}
		return fragment;
	}
}
