/*
 * Drives the login form: one shared text watcher enables the login button only when the required
 * fields are filled, and login() hands the typed values to LoginTask with a LoginResultListener.
 * refreshCaptcha() runs CaptchaTask with a LoginCaptchaListener. Both listeners reach back into
 * the package-visible fields and methods here (captchaData, failCount, username, the captcha
 * views, openForgetPassword, refreshCaptcha, openGesturePass). Only LoginCaptchaListener reveals
 * the captcha row, and after that the captcha field is required too. LoginSuccessRunnable saves
 * the last successful username, and this fragment reads it back to prefill the field.
 */
package com.sytera.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.valritra.uc.account.CaptchaTask;
import cn.com.valritra.uc.account.LoginTask;
import cn.com.valritra.uc.account.callback.CaptchaCallback;
import cn.com.valritra.uc.account.callback.LoginCallback;
import cn.com.valritra.uc.model.CaptchaInfo;

import com.sytera.app.LApplication;
import com.sytera.app.R;
import com.sytera.app.fragment.base.GrantFragment;
import com.sytera.app.ui.ForgetPswActivity;
import com.sytera.app.ui.GesturePassActivity;
import com.sytera.app.ui.RegisterActivity;
import com.sytera.app.utils.SharedPrefsUtils;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.v.ActionBarItem;
import com.sytera.app.v.ClearableEditText;
import com.sytera.app.v.KActionBar;
import com.sytera.app.v.PassEditText;

public class LoginFragment extends GrantFragment implements TextWatcher, View.OnClickListener {

    /**
     * Must equal the literal key LoginSuccessRunnable saves under, or the username prefill in
     * onViewCreated finds nothing.
     */
    private static final String KEY_LAST_NAME = "com.sytera.app.key.LAST_NAME";
    private static final String KEY_FOR_RESULT = "com.sytera.app.key.FOR_RESULT";

    private ClearableEditText usernameInput;
    PassEditText passwordInput;
    private EditText captchaInput;
    ImageView captchaImage;
    Button loginButton;

    View captchaWrapper;

    String username;
    /**
     * Null until the first captcha fetch succeeds; login() passes whatever is here, null included.
     */
    CaptchaInfo captchaData;
    /**
     * Incremented by LoginResultListener on code -1020 and not reset here, so from the second such
     * error onward each one opens the forgot-password dialog.
     */
    int failCount = 0;

    private boolean forResult = false;

    /**
     * Built once with this fragment and reused by every CaptchaTask and LoginTask it starts.
     */
    private CaptchaCallback captchaCallback = new LoginCaptchaListener(this);
    private LoginCallback loginCallback = new LoginResultListener(this);

    /**
     * Leaves FOR_RESULT unset, so parseArguments keeps forResult false; the TO_HOME literal is
     * repeated in openRegister and openGesturePass.
     */
    public static LoginFragment newInstance(boolean toHome) {
        LoginFragment login = new LoginFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.sytera.app.key.TO_HOME", toHome);
        login.setArguments(bundle);
        return login;
    }

    public static LoginFragment newInstance(boolean toHome, boolean forResult) {
        LoginFragment login = new LoginFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.sytera.app.key.TO_HOME", toHome);
        bundle.putBoolean(KEY_FOR_RESULT, forResult);
        login.setArguments(bundle);
        return login;
    }

    @Override
    protected void parseArguments(@android.support.annotation.NonNull Bundle bundle) {
        super.parseArguments(bundle);
        // Uses the field's current value (false) as the default when the key is absent.
        forResult = bundle.getBoolean(KEY_FOR_RESULT, forResult);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_login, root, false);
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        usernameInput = (ClearableEditText) findContentView(R.id.login_et_username);
        passwordInput = (PassEditText) findContentView(R.id.login_et_password);
        captchaInput = (EditText) findContentView(R.id.login_et_captcha);
        captchaImage = (ImageView) findContentView(R.id.login_iv_captcha);
        loginButton = (Button) findContentView(R.id.login_bt_login);
        captchaWrapper = findContentView(R.id.login_captcha_wrapper);

        // Only the GO action id is set on the keys, but ImeActionListener also accepts DONE.
        passwordInput.setImeActionLabel("登录", EditorInfo.IME_ACTION_GO);
        passwordInput.setOnEditorActionListener(new ImeActionListener());
        captchaInput.setImeActionLabel("登录", EditorInfo.IME_ACTION_GO);
        captchaInput.setOnEditorActionListener(new ImeActionListener());

        // All three fields share one watcher, so any edit re-evaluates the whole enable rule.
        usernameInput.addTextChangedListener(this);
        passwordInput.addTextChangedListener(this);
        captchaInput.addTextChangedListener(this);

        // Starts disabled; the watcher only changes this once some field's text changes.
        loginButton.setEnabled(false);
        loginButton.setOnClickListener(this);
        findContentView(R.id.login_bt_forget).setOnClickListener(this);
        findContentView(R.id.login_bt_register).setOnClickListener(this);
        captchaImage.setOnClickListener(this);

        // The watcher is already attached, so setText triggers afterTextChanged; the button stays
        // disabled because the password is still empty. The cursor is placed at the end of the
        // name.
        String lastName = SharedPrefsUtils.getString(activity, KEY_LAST_NAME);
        if (!TextUtils.isEmpty(lastName)) {
            usernameInput.setText(lastName);
            usernameInput.setSelection(lastName.length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_iv_captcha: {
                refreshCaptcha();
                break;
            }

            case R.id.login_bt_login: {
                login();
                break;
            }

            case R.id.login_bt_forget: {
                openForgetPassword();
                break;
            }

            case R.id.login_bt_register: {
                openRegister();
                break;
            }
        }
    }

    /**
     * On Go or Done, hides the keyboard and calls login() directly, not through the button, then
     * returns true to consume the action. Any other action returns false and falls through to the
     * default handling.
     */
    private class ImeActionListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            boolean result = false;
            if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE) {
                UiHelper.hideSoftInput(activity, textView);
                login();
                result = true;
            }
            return result;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the password each time the fragment starts, for example after returning from
        // another screen; this also fires afterTextChanged and disables the button.
        passwordInput.setText("");
    }

    final void openForgetPassword() {
        Intent intent = new Intent(activity, ForgetPswActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Each call starts a new CaptchaTask; the result arrives in LoginCaptchaListener. Called on
     * captcha image taps and from LoginResultListener.
     */
    final void refreshCaptcha() {
        CaptchaTask task = new CaptchaTask(captchaCallback, this);
        task.getCaptcha();
    }

    /**
     * Forwards toHome and finishes the host activity so the login screen is not left behind, then
     * applies the slide-up and fade transition.
     */
    private void openRegister() {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("com.sytera.app.key.TO_HOME", toHome);
        startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_up, R.anim.fadeout);
    }

    /**
     * Stores the username on the fragment so LoginSuccessRunnable can save it after success.
     * Loading starts before the async call; each LoginResultListener path hides it. Captcha text
     * is sent even when the row is hidden, as an empty string.
     */
    private void login() {
        String username = usernameInput.getText().toString();
        String password = passwordInput.getText().toString();
        String captcha = captchaInput.getText().toString();

        this.username = username;

        LoginTask task = new LoginTask(loginCallback, this);
        startLoading();
        task.login(username, password, captcha, captchaData);
    }

    @Override
    protected void setupActionBar(KActionBar actionBar) {
        super.setupActionBar(actionBar);
        actionBar.setTitle("登录");
        actionBar.setLeftItem(new ActionBarItem("关闭", getResources().getDrawable(R.drawable.ab_ic_close)));
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String username = usernameInput.getText().toString();
        String password = passwordInput.getText().toString();
        String captcha = captchaInput.getText().toString();

        // Example: username "a" and password "b" enable the button; if the captcha row is shown
        // and its field is empty it stays disabled until a character is typed.
        boolean enabled = !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password);
        if (captchaWrapper.isShown() && TextUtils.isEmpty(captcha)) {
            enabled = false;
        }
        loginButton.setEnabled(enabled);
    }

    /**
     * The intent is built from the application context and carries action 0 plus toHome. Like
     * openRegister, it finishes the host activity after starting the next screen.
     */
    final void openGesturePass() {
        Intent intent = new Intent(LApplication.getLApplication(), GesturePassActivity.class);
        intent.putExtra("action", 0);
        intent.putExtra("com.sytera.app.key.TO_HOME", toHome);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_up, R.anim.fadeout);
    }
}
