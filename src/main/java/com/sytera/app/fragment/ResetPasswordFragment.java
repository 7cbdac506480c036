/*
 * Password change form with a current password, a new password and an image captcha. The submit
 * button is enabled only while all three fields are non-empty. Submitting checks the new password,
 * shows loading and hands the values plus the stored captchaCode to ModifyPasswordTask.
 * CaptchaRequestCallback fills captchaImage and captchaCode, ResetPasswordCallback handles the
 * result, and NewPassFocusChangeListener gives an early length warning. The package-private fields
 * let those helper classes reach them.
 */
package com.sytera.app.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.valritra.uc.account.CaptchaTask;
import cn.com.valritra.uc.account.ModifyPasswordTask;
import com.sytera.app.R;
import com.sytera.app.fragment.base.GrantFragment;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.utils.UserSession;

public class ResetPasswordFragment extends GrantFragment implements TextWatcher, View.OnClickListener {
    EditText newPassEdit;
    EditText captchaEdit;
    ImageView captchaImage;
    /**
     * Server-side captcha code from the latest successful fetch; each refresh overwrites it.
     */
    String captchaCode;
    private EditText currPassEdit;
    private Button submitButton;

    public static ResetPasswordFragment newInstance() {
        return new ResetPasswordFragment();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reset_pass, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        if (!UserSession.isLogin(getActivity())) {
            UiHelper.toast(activity, "请先登录");
            activity.finish();
        }

        currPassEdit = (EditText) findContentView(R.id.reset_et_curr_pass);
        newPassEdit = (EditText) findContentView(R.id.reset_et_new_pass);
        // Moving forward from the new password jumps straight to the captcha field.
        newPassEdit.setNextFocusForwardId(R.id.reset_et_captcha);
        captchaEdit = (EditText) findContentView(R.id.reset_et_captcha);

        submitButton = (Button) findContentView(R.id.reset_bt_submit);
        captchaImage = (ImageView) findContentView(R.id.reset_iv_captcha);

        newPassEdit.setHint(R.string.reset_hint_new_pass);

        submitButton.setOnClickListener(this);
        captchaImage.setOnClickListener(this);

        // Starts disabled because all fields are empty; afterTextChanged turns it on.
        submitButton.setEnabled(false);
        currPassEdit.addTextChangedListener(this);
        newPassEdit.addTextChangedListener(this);
        captchaEdit.addTextChangedListener(this);

        newPassEdit.setOnFocusChangeListener(new NewPassFocusChangeListener(this));

        // Loads the first captcha once the views and listeners exist.
        refreshCaptcha();
    }

    final void refreshCaptcha() {
        // Called on first setup, when the image is tapped, and after a failed submit.
        new CaptchaTask(new CaptchaRequestCallback(this), this).getCaptcha();
    }

    private void submitReset() {
        String currPass = currPassEdit.getText().toString().trim();
        String newPass = newPassEdit.getText().toString().trim();
        String captcha = captchaEdit.getText().toString().trim();

        // Only the new password is validated here. The current password and captcha are sent as
        // long as the button was enabled, and that check uses untrimmed text, so after trimming
        // here they may be empty.
        if (TextUtils.isEmpty(newPass)) {
            UiHelper.toast(activity, "新密码不能为空");
            return;
        } else if (newPass.length() < 8) {
            UiHelper.toast(activity, "密码至少8个字符");
            return;
        }

        startLoading();
        new ModifyPasswordTask(this, new ResetPasswordCallback(this)).modify(currPass, newPass, captcha, captchaCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_iv_captcha:
                refreshCaptcha();
                break;
            case R.id.reset_bt_submit:
                submitReset();
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String currPass = currPassEdit.getText().toString();
        String newPass = newPassEdit.getText().toString();
        String captcha = captchaEdit.getText().toString();

        // Uses the untrimmed text, so a field holding only spaces still counts as filled.
        boolean enable = (!TextUtils.isEmpty(currPass) && !TextUtils.isEmpty(newPass)
                && !TextUtils.isEmpty(captcha));
        submitButton.setEnabled(enable);
    }

}
