/*
 * Shows the result screen after a shake. It hides the action bar and sizes and places the result
 * card, title, reward text and two buttons, each from a fixed base size times a display scale
 * rate. It then fills the text and background from the "shake_result_type" intent extra. The same
 * type, kept in resultType, later decides where the right button leads, so initViews must run
 * before a click is handled; the left button always goes home on the TAB_JIFEN tab.
 */
package com.sytera.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.MainActivity;
import com.sytera.app.utils.DisplayUtils;
import com.sytera.app.utils.LogUtils;
import com.sytera.app.utils.UiHelper;

public class ShakeResultFragment extends BaseFragment implements View.OnClickListener {

	private View resultBgView;
	private TextView titleText;
	private TextView rewardText;
	private Button leftButton;
	private Button rightButton;
	
	/**
	 * Read from the hosting activity's intent in initViews. It is -1 when the extra is absent,
	 * which falls to the unknown-type branch in both switches.
	 */
	private int resultType;

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
		return inflater.inflate(R.layout.shake_result_layout, null);
	}

	@Override
	public void onViewCreated(View view, Bundle state) {
		super.onViewCreated(view, state);
		initViews();
	}

	private void initViews() {
		getActionBar2().setVisibility(View.GONE);
		
		resultBgView = findContentView(R.id.result_layout_bg);
		titleText = (TextView) findContentView(R.id.title_tv);
		rewardText = (TextView) findContentView(R.id.reward_tv);
		leftButton = (Button) findContentView(R.id.left_btn);
		rightButton = (Button) findContentView(R.id.right_btn);
		
		// Each size below is a base value times this rate, so a base width of 554 at a rate of 0.5
		// gives 277 pixels; the (int) cast truncates toward zero.
		float scaleRate = DisplayUtils.getScaleRate(activity);

		// These casts require each of these views to sit in a RelativeLayout; any other parent
		// type throws ClassCastException here.
		LayoutParams lp0 = (LayoutParams) resultBgView.getLayoutParams();
		lp0.width = (int) (554 * scaleRate);
		lp0.height = (int) (660 * scaleRate);
		lp0.topMargin = (int) (168 * scaleRate);
		resultBgView.setLayoutParams(lp0);

		LayoutParams lp1 = (LayoutParams) titleText.getLayoutParams();
		lp1.topMargin = (int) (198 * scaleRate);
		titleText.setLayoutParams(lp1);

		LayoutParams lp2 = (LayoutParams) rewardText.getLayoutParams();
		lp2.topMargin = (int) (320 * scaleRate);
		rewardText.setLayoutParams(lp2);
		
		LayoutParams lp3 = (LayoutParams) leftButton.getLayoutParams();
		lp3.bottomMargin = (int) (110 * scaleRate);
		lp3.leftMargin = (int) (40 * scaleRate);
		lp3.width = (int) (219 * scaleRate);
		lp3.height = (int) (72 * scaleRate);
		leftButton.setLayoutParams(lp3);
		
		LayoutParams lp4 = (LayoutParams) rightButton.getLayoutParams();
		lp4.bottomMargin = (int) (110 * scaleRate);
		lp4.rightMargin = (int) (47 * scaleRate);
		lp4.width = (int) (219 * scaleRate);
		lp4.height = (int) (72 * scaleRate);
		rightButton.setLayoutParams(lp4);
		
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		
		resultType = activity.getIntent().getIntExtra("shake_result_type", -1);
		String rewardName = activity.getIntent().getStringExtra("shake_result_name");
		switch (resultType) {
			case 0://挫败
				resultBgView.setBackgroundResource(R.drawable.result_failure_shake);
				titleText.setText("很遗憾");
				leftButton.setText("先不玩了");
				rightButton.setText("继续摇一摇");
				rewardText.setText("运气不佳，再试试吧");
				break;
			case 1://中奖
				resultBgView.setBackgroundResource(R.drawable.result_success_shake);
				titleText.setText("中奖啦");
				leftButton.setText("先不玩了");
				rightButton.setText("继续摇一摇");
				// Unlike the other cases this appends, so the name follows whatever text the
				// layout already gives rewardText. An empty or null name is logged and appends
				// nothing.
				if(TextUtils.isEmpty(rewardName)){
					rewardName = "";
					LogUtils.e(this, "shake result name is null");
				}
				rewardText.append(rewardName);
				break;
			case 2://积分不足
				resultBgView.setBackgroundResource(R.drawable.result_failure_shake);
				titleText.setText("很遗憾");
				leftButton.setText("明天再说");
				rightButton.setText("赚取积分");
				rewardText.setText("积分不足");
				break;
			// An unknown type, including the -1 default, only logs and leaves the layout's own
			// texts and background in place.
			default:
				LogUtils.e(this, "error !!!unknown type!");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_btn:
				UiHelper.gotoHomeClearTop(activity, MainActivity.TAB_JIFEN);
				break;
			// Types 0 and 1 return to the previous screen to shake again, while type 2 opens home
			// on the TAB_LANREN tab.
			case R.id.right_btn:				
				if(resultType == 0){//摇一摇
					goBack();
				}else if(resultType == 1){//继续摇一摇
					goBack();
				}else if(resultType == 2){//取得积分
					UiHelper.gotoHomeClearTop(activity, MainActivity.TAB_LANREN);
				}else{
					LogUtils.e(this, "error ! unknow type");
				}
				break;
			default:
				break;
		}
	}
	
}
