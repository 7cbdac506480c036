/*
 * Drives the voice-code button. Each tick disables it and shows the whole seconds left, so 59,400
 * ms shows 59. On finish it re-enables the button with the receive-voice-code label.
 */
package com.sytera.app.fragment;

import android.os.CountDownTimer;

import com.sytera.app.utils.HighlightUtils;

class VoiceCodeCountDownTimer extends CountDownTimer {

	final RegisterMobileFragment2 fragment;

	VoiceCodeCountDownTimer(RegisterMobileFragment2 fragment, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.fragment = fragment;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		fragment.voiceButton.setEnabled(false);
		fragment.voiceButton.setText(HighlightUtils.createHighlightString("倒计时 ", String.valueOf(millisUntilFinished / 1000), " s",
				false));
	}

	@Override
	public void onFinish() {
		fragment.voiceButton.setEnabled(true);
		fragment.voiceButton.setText("接收语音验证码");
	}
}
