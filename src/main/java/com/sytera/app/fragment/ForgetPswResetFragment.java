/*
 * Runs the second step of password recovery, where the user enters the received code and the new
 * password twice. The reset button is enabled only while all three fields hold text. resetPassword
 * checks that the two passwords match, then sends them with the mobile number kept on
 * ForgetPswActivity. A Handler driven by CountdownHandlerCallback calls updateCountDown once a
 * second, keeping the resend button disabled for 60 seconds. After that the button offers a voice
 * code. Once VoiceCodeCallback confirms the voice code, a 30 second countdown runs, after which
 * the button dials a phone number instead.
 */
package com.sytera.app.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import cn.com.valritra.uc.account.ResetPasswordTask;
import cn.com.valritra.uc.account.ResetVoiceCodeTask;

import com.sytera.app.R;
import com.sytera.app.fragment.base.GrantFragment;
import com.sytera.app.ui.ForgetPswActivity;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.v.EnhancedEditText;

@SuppressLint("HandlerLeak")
public class ForgetPswResetFragment extends GrantFragment implements TextWatcher, View.OnClickListener {

	EnhancedEditText newPswEditText, confirmPswEditText, vcodeEditText;
	Button resendButton, resetButton;
	/**
	 * Filled by afterTextChanged; resetPassword reads the values from here rather than from the
	 * views.
	 */
	String newPsw, confirmPsw, vcode;

	/**
	 * The what code for countdown ticks; CountdownHandlerCallback and VoiceCodeCallback use the
	 * literal 1, so the values must match.
	 */
	private final int messageWhat = 1;
	/**
	 * Length of the first countdown in seconds. COUNTDOWN_RESET is the length of each later one,
	 * loaded when a countdown reaches zero.
	 */
	private static final int COUNTDOWN_TOTAL = 60;
    private static final int COUNTDOWN_RESET = 30;
    private int countdownSeconds = COUNTDOWN_TOTAL;

	/**
	 * 0 makes the resend button request a voice code. VoiceCodeCallback sets 1, after which the
	 * button opens a dial prompt.
	 */
	int voiceCodeState = 0;
	/**
	 * Checked by CountdownHandlerCallback, which drops ticks while it is false. Only
	 * updateCountDown schedules the next tick, so a dropped tick ends the chain.
	 */
	boolean isActive = false;

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_forget_2, parent, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initViews();
	}

	private void initViews() {
		vcodeEditText = (EnhancedEditText) findContentView(R.id.et_vcode);
		newPswEditText = (EnhancedEditText) findContentView(R.id.input_psw_1_et);
		confirmPswEditText = (EnhancedEditText) findContentView(R.id.input_psw_2_et);
		resendButton = (Button) findContentView(R.id.btn_resend);
		resetButton = (Button) findContentView(R.id.bt_reset);

		newPswEditText.addTextChangedListener(this);
		confirmPswEditText.addTextChangedListener(this);
		vcodeEditText.addTextChangedListener(this);

		resendButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);

		// The first tick is queued on this thread's Looper and delivered on a later pass, so
		// isActive is already true when it arrives.
		countdownHandler.sendEmptyMessage(messageWhat);
		isActive = true;
	}

	/**
	 * Back returns the host activity to step 1 instead of leaving it.
	 */
	@Override
	public boolean onLeftItemSelected(View v) {
		((ForgetPswActivity) activity).naviTo(1);
		return true;
	}

	/**
	 * Created when the fragment is constructed, on the constructing thread's Looper; its callback
	 * forwards ticks to updateCountDown.
	 */
	Handler countdownHandler = new Handler(new CountdownHandlerCallback(this));

	// One countdown tick per second; when it runs out, the resend button offers the next option
	final void updateCountDown() {
		if (countdownSeconds > 0) {
			resendButton.setEnabled(false);
			// The next tick is scheduled first. The format then receives the current value before
			// the field drops by one: 60 shows 60 and leaves 59. So the label runs from 60 down to
			// 1, and the tick after 1 takes the else branch.
			countdownHandler.sendEmptyMessageDelayed(messageWhat, 1000);
			resendButton.setText(String.format(getString(R.string.mobile_code_resend_hint),
					countdownSeconds--));
		} else {
			resendButton.setEnabled(true);
			// Loads the next countdown, which only runs once VoiceCodeCallback restarts the ticks.
			countdownSeconds = COUNTDOWN_RESET;
			if (voiceCodeState == 0) {
				resendButton.setText("收听语音验证");
			} else if (voiceCodeState == 1) {
				resendButton.setText("联系客服");
			}
		}

	}

	@Override
	public void onStop() {
		super.onStop();
		// The next pending tick is ignored and not rescheduled, which stops the countdown.
		isActive = false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		vcode = vcodeEditText.getText().toString();
		newPsw = newPswEditText.getText().toString();
		confirmPsw = confirmPswEditText.getText().toString();
		// Enables reset only while all three fields are non-empty; whether the passwords match is
		// checked later, in resetPassword.
		boolean hasEmptyField = TextUtils.isEmpty(vcode) || TextUtils.isEmpty(newPsw) || TextUtils.isEmpty(confirmPsw);
		resetButton.setEnabled(!hasEmptyField);
	}

	private void resetPassword() {
		// A mismatch only shows a toast, and no request is sent.
		if (!newPsw.equals(confirmPsw)) {
			Toast.makeText(activity, "密码输入不一致", Toast.LENGTH_LONG).show();
		} else {
			startLoading();
			// The number stored on the host activity by the first step's sendMobileCode.
			String mobileNum = ((ForgetPswActivity) activity).getMobileNum();
			new ResetPasswordTask(new ResetPswCallback(this), this).reset(newPsw, mobileNum, vcode);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_resend:
			// In state 0 the button requests a voice code; on success VoiceCodeCallback restarts
			// the countdown.
			if (voiceCodeState == 0) {
				startLoading();
				String mobileNum = ((ForgetPswActivity) activity).getMobileNum();
				new ResetVoiceCodeTask(this, new VoiceCodeCallback(this)).requestVoiceVcode(mobileNum);
			} else {
				// In any other state the button opens a dial prompt with a title and text from
				// string resources.
				UiHelper.dialPhone(activity, "4000000000", getString(R.string.dial_kefu_title_voicecode), 
						getString(R.string.dial_kefu_content_voicecode));
			}
			break;
		case R.id.bt_reset:
			resetPassword();
			break;
		}
	}
}
