/*
 * The user enters a mobile number, requests an SMS code and submits it. GetMobileCodeTask and
 * BindMobileTask do the network work and report back through SendVMobileCodeCallback and
 * BindMobileCallback. A successful code request starts SendCodeCountDownTimer, which feeds
 * updateCountDown until the send button can be used again. The number used for the code request is
 * kept in mobile, so the bind request goes to the same number. The skip item in the action bar
 * opens a confirmation dialog that can close the activity.
 */
package com.sytera.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cn.com.valritra.uc.account.BindMobileTask;
import cn.com.valritra.uc.account.GetMobileCodeTask;
import com.sytera.app.R;
import com.sytera.app.fragment.base.GrantFragment;
import com.sytera.app.ui.IdcardBindActivity;
import com.sytera.app.utils.AppDialog;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.utils.UserSession;
import com.sytera.app.v.ActionBarItem;

/**
 * Mobile binding step. On open it refreshes the real-name status. RealnameCheckTask then either
 * finishes, jumps to ID-card binding, or wires up this form through initViews.
 */
public class VerifyMobileFragment extends GrantFragment implements View.OnClickListener {

    private EditText mobileEdit;
    private EditText codeEdit;
    private Button sendCodeButton;
    private Button submitButton;

    private String mobile;
    /**
     * Set only once a code request succeeds. It is cancelled in updateCountDown at zero and in
     * onDestroy.
     */
    private CountDownTimer countDownTimer;

    public static VerifyMobileFragment newInstance() {
        return new VerifyMobileFragment();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_verify_mobile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The form fields stay null until the status check calls initViews.
        checkRealnameStatus();
    }

    /**
     * Package-private so that RealnameCheckTask can call it once neither verification is done.
     */
    final void initViews() {
        mobileEdit = (EditText) findContentView(R.id.vmobile_et_mobile);
        codeEdit = (EditText) findContentView(R.id.vmobile_et_code);
        sendCodeButton = (Button) findContentView(R.id.vmobile_bt_mobilecode);
        submitButton = (Button) findContentView(R.id.vmobile_bt_submit);

        sendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    void startCountDown(int time) {
        sendCodeButton.setEnabled(false);
        int countDownInterval = 1000;
        // Seconds become milliseconds with one tick per second; for example, 60 gives a 60000 ms
        // timer.
        countDownTimer = new SendCodeCountDownTimer(this, time * 1000, countDownInterval);
        countDownTimer.start();
    }

    void updateCountDown(int second) {
        // Zero comes from the timer's onFinish; the button is re-enabled and relabelled for
        // another request.
        if (second <= 0) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText("重新发送");
        } else {
            // Keeps the button disabled while time remains and shows the seconds through the
            // mobile_code_resend_hint format string.
            if (sendCodeButton.isEnabled()) {
                sendCodeButton.setEnabled(false);
            }
            sendCodeButton.setText(String.format(getString(R.string.mobile_code_resend_hint),
                    second));
        }
    }

    private void checkRealnameStatus() {
        UserSession.refreshRealnameStatus(activity, new RealnameCheckTask(this));
    }

    @Override
    public boolean onRightItemSelected(View item) {
        // Cancel has no listener and only closes the dialog. The dialog cannot be dismissed with
        // back or by touching outside it.
        new AppDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("为了您的资金安全，没有开通第三方资金托管平台不能进行投资，您确定要跳过开易宝账户吗？后续还可以在投资时，进行实名认证完成开户。")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("确认跳过", new SkipVerifyDialogListener(this))
                .setNegativeButton("取消", null).create()
                .show();
        // Returning true marks the skip item as handled.
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        getActionBar2().setRightItem(new ActionBarItem("跳过", null));
    }

    /**
     * Finishing after the start removes this screen, so back from ID-card binding does not return
     * here.
     */
    final void gotoIdcardBind() {
        Intent intent = new Intent();
        intent.setClass(activity, IdcardBindActivity.class);
        startActivity(intent);
        activity.finish();
    }

    private void requestMobileCode() {
        String mobile = mobileEdit.getText().toString().trim();
        // Only the length is checked. Anything shorter than 11 characters is rejected, and longer
        // input is sent as it is.
        if (TextUtils.isEmpty(mobile) || mobile.length() < 11) {
            UiHelper.toast(activity, "请输入正确手机号");
            return;
        }

        // Saved only after validation, so bindMobile binds the number the code was sent to even if
        // the field is edited later.
        this.mobile = mobile;
        new GetMobileCodeTask(new SendVMobileCodeCallback(this), this).getVMobileCode(this.mobile);
    }

    private void bindMobile() {

        String vcode = codeEdit.getText().toString().trim();
        // Codes shorter than 6 characters are rejected before any request is made.
        if (TextUtils.isEmpty(vcode) || vcode.length() < 6) {
            UiHelper.toast(activity, "请输入正确验证码");
            return;
        }

        // Falls back to the field when no code was requested in this fragment.
        if (TextUtils.isEmpty(mobile)) {
            mobile = mobileEdit.getText().toString().trim();
        }

        new BindMobileTask(new BindMobileCallback(this), this).bind(mobile, vcode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vmobile_bt_mobilecode:
                requestMobileCode();
                break;
            case R.id.vmobile_bt_submit:
                bindMobile();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so that no tick calls updateCountDown after the fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
