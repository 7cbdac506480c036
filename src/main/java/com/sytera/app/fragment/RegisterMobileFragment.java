/*
 * First registration step: the user types a mobile number and asks for a verification code. The
 * next button stays disabled until the input has text. Pressing it stores the number, starts
 * loading and sends it through SendMobileCodeTask, whose RegisterVcodeCallback either moves the
 * hosting RegisterActivity on with that stored number or re-enables the button. Two clickable
 * spans in the legal text open the license and privacy screens, and a login link swaps this screen
 * for LoginActivity, passing toHome along.
 */
package com.sytera.app.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.valritra.uc.account.SendMobileCodeTask;
import cn.com.valritra.uc.account.callback.ConfirmCallback;
import com.sytera.app.R;
import com.sytera.app.fragment.base.GrantFragment;
import com.sytera.app.tracking.EventTracker;
import com.sytera.app.ui.LoginActivity;
import com.sytera.app.ui.RegisterActivity;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.v.ActionBarItem;
import com.sytera.app.v.KActionBar;

/**
 * 注册步骤一，手机号及验证码
 */
public class RegisterMobileFragment extends GrantFragment implements TextWatcher, View.OnClickListener {

    private EditText mobileInput;
    Button nextButton;
    private TextView legalText;
    private String mobile;

    /**
     * Created once with the fragment and reused for every code request.
     */
    private ConfirmCallback vcodeCallback = new RegisterVcodeCallback(this);

    public static RegisterMobileFragment newInstance(boolean goHome) {
        RegisterMobileFragment fragment = new RegisterMobileFragment();
        Bundle bundle = new Bundle();
        // gotoLogin uses the same TO_HOME key when it forwards toHome to LoginActivity.
        bundle.putBoolean("com.sytera.app.key.TO_HOME", goHome);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setupActionBar(KActionBar bar) {
        super.setupActionBar(bar);
        bar.setLeftItem(new ActionBarItem("关闭", getResources().getDrawable(R.drawable.ab_ic_close)));
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_with_mobile_1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mobileInput = (EditText) findContentView(R.id.register_mobile_1_et_phone);
        legalText = (TextView) findContentView(R.id.register_legal);
        nextButton = (Button) findContentView(R.id.register_bt_next_step);
        setupLegalText();

        findContentView(R.id.register_bt_login).setOnClickListener(this);
        mobileInput.addTextChangedListener(this);
        // Starts disabled while the input is empty; afterTextChanged enables it once any text is
        // typed.
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(this);
    }

    private void setupLegalText() {
        String legalString = this.getString(R.string.register_legal);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(legalString);
        // The offsets are fixed character positions in register_legal: characters 12 to 17 link to
        // the license and 19 to 24 to the privacy page, with 18 left plain. If the wording changes
        // these numbers must move, and a string shorter than 25 characters makes setSpan throw.
        spannableStringBuilder.setSpan(new RegisterLicenseSpan(this), 12, 18, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new RegisterPrivacySpan(this), 19, 25, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        legalText.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        legalText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_bt_next_step:
                EventTracker.onVerifyPhoneNumClicked(activity);
                sendVcode();
                // Disabled to stop repeat sends while the request runs. RegisterVcodeCallback
                // re-enables it only on failure, and editing the number re-enables it as well.
                v.setEnabled(false);
                break;

            case R.id.register_bt_login:
                gotoLogin();
                break;
        }
    }

    @Override
    public boolean onLeftItemSelected(View item) {
        // When opened with toHome, closing goes to the home screen with clear-top and consumes the
        // event instead of the default close.
        if (toHome) {
            UiHelper.gotoHomeClearTop(activity);
            return true;
        }
        return super.onLeftItemSelected(item);
    }

    private void sendVcode() {
        // The number is saved before sending, so gotoNextStep2 passes on the exact number the code
        // went to even if the input is edited in the meantime.
        mobile = mobileInput.getText().toString();
        SendMobileCodeTask task = new SendMobileCodeTask(this, vcodeCallback);
        // Loading starts before the request, and both outcomes of RegisterVcodeCallback hide it.
        startLoading();
        task.getVcode(mobile);
    }

    final void gotoNextStep2() {
        FragmentActivity act = getActivity();
        // getActivity returns null once the fragment is detached, and instanceof is false for
        // null, so the step is skipped then, as it is under any other host.
        if (act instanceof RegisterActivity) {
            ((RegisterActivity) act).gotoNextStep(mobile);
        }
    }

    /**
     * 跳转Login
     */
    private void gotoLogin() {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("com.sytera.app.key.TO_HOME", toHome);
        startActivity(intent);
        // Finishing replaces registration with login instead of stacking it.
        // overridePendingTransition comes right after startActivity and finish so the slide-up
        // animation applies to this switch.
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_up, R.anim.fadeout);
    }

    // ============ EditText TextWatcher ================

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String mobile = mobileInput.getText().toString();
        // Only emptiness is checked; the number's format is left to the code request. This local
        // shadows the field, so typing does not change the number that gotoNextStep2 sends.
        nextButton.setEnabled(!TextUtils.isEmpty(mobile));
    }

    @SuppressLint("InflateParams")
    abstract class ThemeLinkSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.theme_color));
        }

        public abstract void onClick(View view);
    }
}
