/*
 * Shows a full-screen reward popup after registration or real-name verification. The reason stored
 * in the arguments decides the title, the button text, which reward request `getData` sends, and
 * what the submit button does. A missing reason closes the host activity instead. `setupViews`
 * rescales the popup's parts from a fixed design size to the current screen before the data
 * request starts.
 */
package com.sytera.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.share.SharePanel;
import com.sytera.app.tracking.EventTracker;
import com.sytera.app.utils.GlobalConfig;
import com.sytera.app.utils.LogUtils;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.v.KActionBar;
import com.sytera.app.http.RequestFactory;

public class RewardAchieveFragment extends BaseFragment implements OnClickListener {

	/**
	 * These two codes are stored in the arguments. 0 is the value `parseArguments` falls back to
	 * when none was given.
	 */
	public static int REASON_REGISTER = 1 ;
	public static int REASON_REAL_NAME = 2 ;
	
	public static final String KEY_REWARD_REASON = "com.sytera.app.key.REWARD_REASON" ;
	
	TextView amountView ;
	
	private TextView titleView ;
	
	private Button submitButton ;

	private int reason ;
	
	public static RewardAchieveFragment newInstance(int reason){
		RewardAchieveFragment fragment = new RewardAchieveFragment() ;
		Bundle bundle = new Bundle() ;
		bundle.putInt(KEY_REWARD_REASON, reason) ;
		fragment.setArguments(bundle) ;
		return fragment ;
	}
	
	@Override
	protected void parseArguments(@android.support.annotation.NonNull Bundle bundle) {
		super.parseArguments(bundle);
		reason = bundle.getInt(KEY_REWARD_REASON, 0) ;
	}
	
	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.register_success_pop, null) ;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Nothing is bound or requested when no reason was passed. The host activity is finished
		// immediately.
		if(reason == 0){
			activity.finish() ;
		}else{
			amountView = (TextView) findContentView(R.id.reward_achieve_amount_tv) ;
			submitButton = (Button) findContentView(R.id.reward_achieve_submit_bt) ;
			titleView = (TextView) findContentView(R.id.reward_achieve_title_tv) ;
			submitButton.setOnClickListener(this) ;
			setupViews() ;
			getData() ;
		}
	}
	
	@Override
	protected void setupActionBar(KActionBar actionBar) {
		super.setupActionBar(actionBar);
		actionBar.setVisibility(View.GONE) ;
	}

	private void setupViews() {
		// Any reason other than `REASON_REGISTER` gets the real-name texts.
		if(reason == REASON_REGISTER){
			submitButton.setText(GlobalConfig.getString("sytera_conf_key_realname_button_in_register_result")) ;
			titleView.setText("领取成功") ;
		}else{
			submitButton.setText("分享给好友") ;
			titleView.setText("认证成功") ;
		}
		View imgWrapper = findContentView(R.id.img_wrapper) ;
		View tvsWrapper = findContentView(R.id.tvs_wrapper) ;
		View closeButton = findContentView(R.id.close_btn) ;
		// scale the popup from its 640x1136 design size to the screen
		float dscreenWidth = getResources().getDisplayMetrics().widthPixels / 640F ; 
		float dscreenHeight = getResources().getDisplayMetrics().heightPixels / 1136F ;
		// Example: on a 1080x1920 screen the factors are 1.6875 and about 1.690. The smaller one
		// times 1.1 gives about 1.856, so the image wrapper becomes about 961x1468 px.
		float srate = (float) (Math.min(dscreenWidth, dscreenHeight) * 1.1) ;
		LogUtils.d(this, "srate: " + srate) ;
		LinearLayout.LayoutParams imgWrapperLayoutParams = (LinearLayout.LayoutParams) imgWrapper.getLayoutParams() ;
		imgWrapperLayoutParams.height = (int) (791 * srate) ;
		imgWrapperLayoutParams.width = (int) (518 * srate) ;
		imgWrapper.setLayoutParams(imgWrapperLayoutParams) ;
		// These casts require the submit button, text wrapper, title and close button to sit in a
		// `RelativeLayout`, and the image wrapper in a `LinearLayout`. A layout change that breaks
		// this throws `ClassCastException`.
		RelativeLayout.LayoutParams buttonParamse = (LayoutParams) submitButton.getLayoutParams() ;
		buttonParamse.bottomMargin = (int) (45 * srate) ;
		submitButton.setLayoutParams(buttonParamse) ;
		RelativeLayout.LayoutParams tvsWrapperLp = (LayoutParams) tvsWrapper.getLayoutParams() ;
		tvsWrapperLp.topMargin = (int) (476 * srate) ;
		tvsWrapper.setLayoutParams(tvsWrapperLp) ;
		RelativeLayout.LayoutParams titleViewLp = (RelativeLayout.LayoutParams) titleView.getLayoutParams() ;
		titleViewLp.setMargins(0, (int) (123 * srate), 0, 0);
		titleView.setLayoutParams(titleViewLp) ;
		RelativeLayout.LayoutParams closeButtonLp = (LayoutParams) closeButton.getLayoutParams() ;
		closeButtonLp.topMargin = (int) (16 * srate) ;
		closeButtonLp.rightMargin = (int) (16 * srate) ;
		closeButtonLp.height = (int) (36 * srate); 
		closeButtonLp.width = (int) (36 * srate) ;
		closeButton.setLayoutParams(closeButtonLp) ;
		closeButton.setOnClickListener(this) ;
	}
	
	private void getData(){
		startLoading() ;
		if(reason == REASON_REGISTER){
			// The request type follows the same reason test as `setupViews`, so the text shown and
			// the data loaded always match.
			addRequest(RequestFactory.createRegisterSuccess(new RegisterRewardCallback(this , null))) ;
		}else{
			addRequest(RequestFactory.createVerifyRealNameSuccess(new RealnameRewardCallback(this , null))) ;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reward_achieve_submit_bt:
			// After registration, the button opens real-name verification and closes this popup.
			// After real-name verification, it opens the share panel. Any other reason does
			// nothing.
			if(reason == REASON_REGISTER){
				UiHelper.gotoRealnameVerify(activity) ;
				goBack() ;
				EventTracker.onFuchuangVerifyNameClicked(activity) ;
			}else if(reason == REASON_REAL_NAME){
				shareToFriends() ;
			}
			break;
		case R.id.close_btn:
			// The close button only calls `goBack`. Falling through into `default` adds nothing
			// further.
			goBack() ;
		default:
			break;
		}
	}
	
	/**
	 * The fixed link used by `RewardShareProvider` when sharing the real-name reward.
	 */
	final String getRewardShareUrl(){
		return "https://invest-app.example/union/hello" ;
	}

	private void shareToFriends() {
		SharePanel sharePanel = new SharePanel(activity , 
				new RewardShareProvider(this)) ;
		sharePanel.show() ;
		EventTracker.onEventPopShare(activity) ;
	}

}
