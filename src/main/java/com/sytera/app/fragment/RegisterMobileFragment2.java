/*
 * Second registration step: the user enters the verification code and a password for the mobile
 * passed in arguments. Submitting chains two async tasks, CheckMobileCodeTask and then
 * RegisterTask through CheckMobileCallback. Registration success continues in RegisterCallback and
 * RegisterSuccessRunnable, which end on the gesture-password screen. The voice button is locked by
 * a countdown, 60 s at first and 30 s after a voice code is sent; once a voice code has been sent,
 * the button dials a hotline instead.
 */
package com.sytera.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import cn.com.valritra.uc.account.callback.ApplyCallback;
import cn.com.valritra.uc.account.callback.CancelCallback;
import cn.com.valritra.uc.account.callback.DataCallback;
import cn.com.valritra.uc.account.CheckMobileCodeTask;
import cn.com.valritra.uc.account.RegisterTask;
import cn.com.valritra.uc.account.SendVoiceCodeTask;
import com.sytera.app.R;
import com.sytera.app.fragment.base.GrantFragment;
import com.sytera.app.tracking.EventTracker;
import com.sytera.app.ui.GesturePassActivity;
import com.sytera.app.ui.RegisterActivity;
import com.sytera.app.utils.UiHelper;

public class RegisterMobileFragment2 extends GrantFragment implements TextWatcher,
        View.OnClickListener {

    public static final String KEY_MOBILE = "com.sytera.app.key.MOBILE";

    /**
     * Set only after a voice-code request succeeds, and it switches the voice button's action to
     * calling the hotline.
     */
    boolean voiceRequested = false;
    Button voiceButton;
    /**
     * Read from the arguments; every task uses it, and it is saved as the last login name.
     */
    String mobile;

    private EditText codeInput;
    private EditText passwordInput;
    private Button submitButton;
    private CountDownTimer countDownTimer;

    /**
     * Each callback is created once with this fragment and reused for every task started here.
     */
    private DataCallback registerCallback = new RegisterCallback(this);

    private CancelCallback voiceVcodeCallback = new VoiceVcodeCallback(this);

    private ApplyCallback checkMobileCallback = new CheckMobileCallback(this);

    public static RegisterMobileFragment2 newInstance(String mobile) {
        RegisterMobileFragment2 fragment = new RegisterMobileFragment2();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_MOBILE, mobile);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void parseArguments(@android.support.annotation.NonNull Bundle arguments) {
        super.parseArguments(arguments);
        mobile = arguments.getString(KEY_MOBILE);
    }

    private void startInitialCountdown() {
        startCountdown(60);
    }

    /**
     * Package-private so VoiceVcodeCallback can restart it. A running timer is cancelled first so
     * two timers never write to the button. For example, 30 becomes 30,000 ms with one-second
     * ticks.
     */
    void startCountdown(int seconds) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new VoiceCodeCountDownTimer(this, seconds * 1000, 1000L);
        countDownTimer.start();
    }

    /**
     * Starts the gesture-password screen in its from-registration mode and finishes the host
     * activity so back does not return here. The transition animation is set right after both
     * calls.
     */
    final void openGesturePass() {
        Intent intent = new Intent(activity, GesturePassActivity.class);
        intent.putExtra("action", 0);
        intent.putExtra("from_register", true);
        startActivity(intent);
        finishActivity();
        activity.overridePendingTransition(R.anim.slide_up, R.anim.go_out_alpha);
    }

    private void finishActivity() {
        activity.finish();
    }

    @Override
    protected View createContentView(LayoutInflater inflater,ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_with_mobile_2, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        submitButton = (Button)findContentView(R.id.register_mobile_2_bt_submit);
        voiceButton = (Button)findContentView(R.id.register_mobile_2_bt_voice);
        codeInput = (EditText)findContentView(R.id.register_mobile_2_et_vcode);
        passwordInput = (EditText)findContentView(R.id.register_mobile_2_et_pass);

        submitButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);

        // Labels the Go key on the code input so that it submits the code through
        // ImeActionListener.
        codeInput.setImeActionLabel("完成", EditorInfo.IME_ACTION_GO);
        codeInput.setOnEditorActionListener(new ImeActionListener(this));

        // The voice button starts locked for 60 seconds.
        startInitialCountdown();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the timer so its ticks no longer touch voiceButton after the fragment leaves its
        // activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_mobile_2_bt_voice:
                // The first use after the countdown requests a voice code; later uses dial the
                // hotline.
                if (voiceRequested) {
                    callServiceHotline();
                } else {
                    requestVoiceCode();
                }
                break;
            case R.id.register_mobile_2_bt_submit:
                EventTracker.onFinishRegisterBtnClicked(activity);
                verifyMobileCode();
                break;
            default:
                break;
        }
    }

    /**
     * Inside RegisterActivity the left item returns to step 1 in place and reports the tap as
     * handled; elsewhere the default handling applies.
     */
    @Override
    public boolean onLeftItemSelected(View parent) {
        if (getActivity() instanceof RegisterActivity) {
            ((RegisterActivity)getActivity()).setStep(1);
            return true;
        } else {
            return super.onLeftItemSelected(parent);
        }
    }

    /**
     * Package-private for ImeActionListener. The code is sent as typed, even if empty, and
     * CheckMobileCallback hides the loader started here.
     */
    final void verifyMobileCode() {
        String code = codeInput.getText().toString();

        startLoading();
        new CheckMobileCodeTask(this, checkMobileCallback).checkMobileCode(mobile, code);
    }

    /**
     * Called by CheckMobileCallback after the code passes. The loader stays up until
     * RegisterCallback fails or RegisterSuccessRunnable finishes.
     */
    final void registerAccount() {
        String password = passwordInput.getText().toString();

        startLoading();
        new RegisterTask(this, registerCallback).register(mobile, password);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {}

    private void requestVoiceCode() {
        new SendVoiceCodeTask(this, voiceVcodeCallback).requestVoiceVcode(mobile);
    }

    private void callServiceHotline() {
        UiHelper.dialPhone(activity, "4000000000", "提示", "还是收不到？请致电 400-000-0000 获得帮助");
    }
}
