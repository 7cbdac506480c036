/*
 * Dialog-styled activity that checks the logged-in user's account password before the gesture
 * password is cleared and, unless the launch asked to turn it off, set again. The positive button
 * sends the current user name, the password and an optional captcha through LoginManager. Its
 * callbacks return to this class, which shows the captcha row when needed, reports failures, and
 * on success clears the stored gesture password. Unless turning it off, success then opens
 * GesturePassActivity. The negative button either just closes the dialog or logs the user out and
 * returns home.
 */
package com.sytera.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.valritra.uc.LoginManager;
import cn.com.valritra.uc.model.CaptchaImageInfo;
import cn.com.valritra.uc.model.UserSummary;
import cn.com.valritra.uc.model.UserTokenInfo;

import com.sytera.app.R;
import com.sytera.app.utils.GesturePassword;
import com.sytera.app.utils.LogUtils;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.utils.UserSession;

public class ResetGesturePassActivity extends Activity implements
		View.OnClickListener, LoginManager.CaptchaListener {

	private LinearLayout contentWrapper;
	private View gestureContent;

	private Button negativeButton;
	private Button positiveButton;

	private View captchaWrapper;
	private EditText passwordInput;
	private EditText captchaInput;
	private ImageView captchaImage;

	private LoginManager passController;

	/**
	 * Set by showCaptcha; the next failure whose code modulo 10000 is not 1 or 3 only clears it
	 * and skips the second toast and captcha refresh.
	 */
	private boolean captchaPending = false;

	/**
	 * Read from the "turn_off" and "change_pass" extras; either one makes the negative button
	 * simply close the dialog.
	 */
	private boolean turnOffGesturePassword = false;
	private boolean changePassword = false;// 从设置界面进入

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Transparent window background so only the dialog layout shows; touches outside do not
		// dismiss it.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setContentView(R.layout.layout_dialog);
		setFinishOnTouchOutside(false);

		turnOffGesturePassword = getIntent().getBooleanExtra(
				"turn_off", turnOffGesturePassword);

		changePassword = getIntent().getBooleanExtra(
				"change_pass", changePassword);

		contentWrapper = (LinearLayout) findViewById(R.id.dialog_ll_content_wrapper);
		// The generic dialog body is replaced by the reset-gesture content, whose password,
		// captcha and image views are looked up below.
		contentWrapper.removeAllViews();
		gestureContent = LayoutInflater.from(this).inflate(
				R.layout.layout_reset_gesture_dialog_content, contentWrapper,
				true);

		negativeButton = (Button) findViewById(R.id.dialog_bt_negative);
		positiveButton = (Button) findViewById(R.id.dialog_bt_positive);
		negativeButton.setOnClickListener(this);
		positiveButton.setOnClickListener(this);

		captchaWrapper = findViewById(R.id.reset_gesture_captcha_wrapper);
		// The captcha row starts hidden; whether it is visible decides whether a captcha is sent
		// with the login.
		captchaWrapper.setVisibility(View.GONE);
		passwordInput = (EditText) findViewById(R.id.reset_gesture_et_pass);
		captchaInput = (EditText) findViewById(R.id.reset_gesture_et_captcha);
		captchaImage = (ImageView) findViewById(R.id.reset_gesture_iv_captcha);
		captchaImage.setOnClickListener(this);

		// This activity is both the click listener and the LoginManager callback target.
		passController = new LoginManager(this, this);

		// With no logged-in user there is no name to check the password against, so the user is
		// sent home instead.
		if (!UserSession.isLogin(this)) {
			UiHelper.gotoHomeClearTop(this);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.dialog_bt_negative:

			// When turning off or changing, cancel just closes; otherwise declining logs the user
			// out, reports RESULT_CANCELED and clears back to home.
			if(turnOffGesturePassword || changePassword){
				finish();
				overridePendingTransition(R.anim.go_in_alpha, R.anim.go_out_alpha);
			}else{
				UserSession.logout(this);
				setResult(RESULT_CANCELED);
				UiHelper.gotoHomeClearTop(this);
				overridePendingTransition(R.anim.go_in_alpha, R.anim.go_out_alpha);
			}
			break;

		case R.id.dialog_bt_positive:
			loginWithPassword();
			break;

		case R.id.reset_gesture_iv_captcha:
			// Tapping the image fetches a new captcha.
			passController.getCaptcha();
			break;
		}

	}

	private void loginWithPassword() {
		String password = this.passwordInput.getText().toString();
		// A blank or whitespace-only password is rejected locally, and no request is made.
		if(password != null){
		    password = password.trim();
		}
		if (TextUtils.isEmpty(password)) {
			UiHelper.toast(this, "请输入密码");
			return;
		}

		String captcha = "";
		// The captcha is sent only while its row is on screen; otherwise an empty string is sent.
		if (captchaWrapper.isShown()) {
			captcha = captchaInput.getText().toString();
		}
		UserTokenInfo user = UserSession.getCurrentUser(this);
		this.passController.login(user.getName(), password, captcha);
	}

	@Override
	public void onFailure(int code, String message) {
		UiHelper.dismissDialog();

		LogUtils.d("failure", "code: " + code + "   message: " + message);
		// The server's wrong-username-or-password message is shortened to a wrong-password
		// message, because the user name is not entered on this screen.
		if(message != null && message.equals("用户名或者密码错误")){
	         message = "密码错误";
		}
		// Codes 20002 and -1002, when the captcha row is hidden, reveal it and fetch an image
		// instead of showing the message.
		if (!captchaWrapper.isShown()
				&& (code == 20002 || code == -1002)) {
			showCaptcha();
		} else {
			UiHelper.toast(this, message);
		}

		// Example: after 20002 triggers showCaptcha, 20002 % 10000 is 2 and captchaPending is set,
		// so only the flag is cleared. A later failure such as 20005 with the row shown toasts and
		// refreshes the captcha, while codes like 10001 or 10003 skip this step.
		if (code % 10000 == 1 || code % 10000 == 3){
			// these codes need no further handling
		}else if (captchaPending) {
			captchaPending = false;
		}else{
			UiHelper.toast(this, message);
			if (captchaWrapper.isShown()) {
				passController.refreshCaptcha();
			}
		}
	}

	/**
	 * Reveals the captcha row, requests an image and marks the request as pending for onFailure.
	 */
	private void showCaptcha(){
		if (!captchaWrapper.isShown()) {
			captchaWrapper.setVisibility(View.VISIBLE);
		}
		passController.getCaptcha();
		captchaPending = true;
	}

	@Override
	public void onSuccess(UserSummary userSummary) {
		// Once the password is verified, the old gesture password is dropped first.
		GesturePassword.clear(this);
		UiHelper.dismissDialog();
		if(!turnOffGesturePassword){
		    UiHelper.toast(this, "登录成功，请重新设置手势密码。");
		    Intent intent = new Intent(this, GesturePassActivity.class);
		    // NO_HISTORY keeps the gesture setup screen off the back stack after the user leaves
		    // it; "action" 0 and, when changing, "from_setting" are passed to it.
		    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		    intent.putExtra("action", 0);
		    if (changePassword) {
		    	intent.putExtra("from_setting", true);
			}
		    startActivity(intent);
		    overridePendingTransition(R.anim.slide_up, R.anim.go_out_alpha);
		}
		// Finishes in both cases; when turning off, clearing the gesture password is the whole
		// effect.
		finish();
	}

	@Override
	public void onGetCaptchaFailure(int code, String message) {
	}

	@Override
	public void onCaptchaArrived(CaptchaImageInfo ci) {
		// An arriving image also forces the row visible, so this covers both showCaptcha and the
		// refresh from tapping the image.
		if (!captchaWrapper.isShown()) {
			captchaWrapper.setVisibility(View.VISIBLE);
		}
		captchaImage.setImageBitmap(ci.bitmap);
	}

	@Override
	public void onNeedCaptcha(boolean needCaptcha) {// 判断是否需要验证码
        // Fetches an image only when the row is first revealed; later calls while it is visible do
        // nothing.
        if (needCaptcha && !captchaWrapper.isShown()) {
            captchaWrapper.setVisibility(View.VISIBLE);
            passController.getCaptcha();
        }
    }
}
