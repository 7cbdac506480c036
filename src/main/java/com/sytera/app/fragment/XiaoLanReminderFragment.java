/*
 * Full-screen reminder that reads an XiaoLanRemindeData extra from the hosting activity's intent
 * and shows an earned or joined image, the highlighted amount with its unit, and the detail text.
 * A real-name button appears only for users who are not yet verified, and tapping anywhere on the
 * content closes the reminder.
 */
package com.sytera.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.fragment.home.AccountFragment;
import com.sytera.app.model.XiaoLanRemindeData;
import com.sytera.app.utils.GlobalConfig;
import com.sytera.app.utils.HighlightUtils;
import com.sytera.app.utils.MoneyUtils;
import com.sytera.app.utils.UserSession;

public class XiaoLanReminderFragment extends BaseFragment{
	
	private ImageView xiaolanImage;
	private TextView amountText;
	private TextView detailText;
	private Button realnameButton;

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.xiaolan_reminder, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews();
	}
	
	private void initViews(){
		getActionBar2().setVisibility(View.GONE);
		xiaolanImage = (ImageView)findContentView(R.id.xiaolan_img);
		amountText = (TextView)findContentView(R.id.tv_amount);
		detailText = (TextView)findContentView(R.id.tv_detail);
		realnameButton = (Button)findContentView(R.id.btn);
		
		// The extra is read under AccountFragment.REMINDER_DATA_KEY, so the launching intent must
		// carry it for the reads below to succeed.
		XiaoLanRemindeData data = (XiaoLanRemindeData)activity.getIntent().getSerializableExtra(AccountFragment.REMINDER_DATA_KEY);
		double amount = data.getAmount();
		// Only a value of exactly 1 counts as having profit; any other value shows the join image.
		boolean haveEarn = data.getHaveProfit() == 1;
		if(haveEarn){
			xiaolanImage.setImageDrawable(getResources().getDrawable(R.drawable.xiaolan_earn));
		}else{
			xiaolanImage.setImageDrawable(getResources().getDrawable(R.drawable.xiaolan_join));
		}
		
		String str = getText(R.string.unit).toString();
		CharSequence amountStr = HighlightUtils.createHighlightString("", MoneyUtils.formatSimpleMoney(amount)," "+str, 2.6f,false);
		amountText.setText(amountStr);
		// Literal backslash-n pairs in the server text become real line breaks.
		String detail = data.getText().replace("\\n", "\n");
		detailText.setText(detail);
		// Verified users never see the button, so RealnameClickListener is attached only when it
		// is visible.
		if(!UserSession.isRealnameVerified(activity)){
			realnameButton.setVisibility(View.VISIBLE);
			realnameButton.setText(GlobalConfig.getString("sytera_conf_key_realname_button_in_open_popup"));
			realnameButton.setOnClickListener(new RealnameClickListener(this));
		}else {
			realnameButton.setVisibility(View.GONE);
		}
		// Tapping the content area outside the button closes the reminder through goBack.
		getContentView2().setOnClickListener(new CloseClickListener(this));
	}
}
