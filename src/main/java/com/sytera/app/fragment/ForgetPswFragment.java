/*
 * Runs the first step of password recovery, where the user enters a mobile number and a captcha.
 * The captcha image is fetched through CaptchaTask, and its result comes back to this fragment's
 * onCaptchaSuccess or onCaptchaFailure. A shared TextWatcher enables the send button only while
 * both fields hold text. sendMobileCode submits the mobile number, the typed captcha and
 * captchaCode, then stores the number on ForgetPswActivity for the next step. SendCodeCallback
 * then either advances the activity or reloads the captcha.
 */
package com.sytera.app.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;

import cn.com.valritra.uc.account.CaptchaTask;
import cn.com.valritra.uc.account.SubmitInfoTask;
import cn.com.valritra.uc.account.callback.CaptchaCallback;
import cn.com.valritra.uc.model.CaptchaInfo;

import com.sytera.app.R;
import com.sytera.app.fragment.base.GrantFragment;
import com.sytera.app.ui.ForgetPswActivity;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.v.ClearableEditText;
import com.sytera.app.v.EnhancedEditText;

public class ForgetPswFragment extends GrantFragment implements TextWatcher, View.OnClickListener, CaptchaCallback {

    private Button sendCodeButton;
    private ImageView captchaImage;
    private ClearableEditText mobileEditText;
    private EnhancedEditText captchaEditText;
    /**
     * Set by onCaptchaSuccess and sent along with the typed captcha. It stays null until the first
     * captcha loads, and each refresh replaces it.
     */
    private String captchaCode;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forget_1, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        sendCodeButton = (Button) findContentView(R.id.forget_bt_send_mobile_code);
        captchaImage = (ImageView) findContentView(R.id.forget_iv_captcha);
        mobileEditText = (ClearableEditText) findContentView(R.id.forget_et_mobile);
        captchaEditText = (EnhancedEditText) findContentView(R.id.forget_et_captcha);

        // Gives the Go action a literal label; ForgetPswEditorListener treats Go or Done as a
        // submit.
        captchaEditText.setImeActionLabel("发送", EditorInfo.IME_ACTION_GO);
        captchaEditText.setOnEditorActionListener(new ForgetPswEditorListener(this));
        
        // Both fields use this fragment as their watcher, so afterTextChanged re-checks both
        // whenever either one changes.
        mobileEditText.addTextChangedListener(this);
        captchaEditText.addTextChangedListener(this);

        // Stays disabled until afterTextChanged sees text in both fields.
        sendCodeButton.setEnabled(false);
        sendCodeButton.setOnClickListener(this);
        captchaImage.setOnClickListener(this);
        
        // Loads the first captcha as soon as the view exists. Tapping the image, or a failed
        // submit in SendCodeCallback, loads it again.
        refreshCaptcha();
    }

    final void refreshCaptcha() {
        // Each call starts a new CaptchaTask with this fragment as its callback.
        new CaptchaTask(this, this).getCaptcha();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.forget_iv_captcha:
            refreshCaptcha();
            break;
        case R.id.forget_bt_send_mobile_code:
            sendMobileCode();
            break;
        }
    }

    @Override
    public boolean onLeftItemSelected(View v) {
        goBack();
        // Replaces the default transition for this back navigation with a fade-in and slide-out.
        activity.overridePendingTransition(R.anim.fadein, R.anim.slide_out);
        return true;
    }

    /**
     * Called from the send button and from ForgetPswEditorListener's keyboard action.
     */
    final void sendMobileCode() {
        // SendCodeCallback hides the loading indicator on both success and failure.
        startLoading();
        
        String mobile = mobileEditText.getText().toString().trim();
        String captcha = captchaEditText.getText().toString().trim();
        // The request carries captchaCode from the last successful captcha load, next to the text
        // the user typed.
        new SubmitInfoTask(new SendCodeCallback(this), this).request(mobile, captcha, captchaCode);
        
        ((ForgetPswActivity) activity).setMobileNum(mobile);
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
        String mobile = mobileEditText.getText().toString();
        String captcha = captchaEditText.getText().toString();
         // True when either field is empty, so the button is enabled only when both hold text. Whitespace-only input passes here, but it is trimmed before
         // sending.
         boolean hasEmptyField = TextUtils.isEmpty(mobile) || TextUtils.isEmpty(captcha);
        sendCodeButton.setEnabled(!hasEmptyField);
    }

    @Override
    public void onCaptchaSuccess(CaptchaInfo info) {
        // Shows the new image and keeps its code for the next sendMobileCode.
        captchaImage.setImageBitmap(info.getCaptcha());
        captchaCode = info.getCaptchaCode();
    }

    @Override
    public void onCaptchaFailure(int code, String message) {
        // On failure, the previous image and captchaCode stay in place.
        UiHelper.toast(activity, message);
    }
}
