/*
 * Shows the logged-out account panel, with login, register and secure-entry buttons that each open
 * their screen through UiHelper. Each constructor inflates the child layout, and the buttons are
 * looked up and wired in onFinishInflate, which Android calls after this view has been inflated
 * from XML. The secure-entry text is underlined across its whole length.
 */
package com.sytera.app.v;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.sytera.app.R;
import com.sytera.app.utils.UiHelper;

public class AccountUnLoginView extends RelativeLayout implements View.OnClickListener {

    private Button loginButton;
    private Button registerButton;
    private Button secureButton;

    public AccountUnLoginView(Context context) {
        super(context);
        inflateView();
    }

    public AccountUnLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView();
    }

    public AccountUnLoginView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateView();
    }

    private void inflateView() {
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_unlogin_account, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loginButton = (Button) findViewById(R.id.login_btn);
        registerButton = (Button) findViewById(R.id.register_btn);
        secureButton = (Button) findViewById(R.id.account_not_login_secure_enter);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        secureButton.setOnClickListener(this);
        SpannableString spannableString = new SpannableString(getContext().getString(R.string.account_not_login_enter_text));
        // The underline covers the whole string, and the exclusive flags keep it from spreading to
        // text later inserted at either end.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        secureButton.setText(spannableString);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_btn:
                UiHelper.gotoRegister(getContext(), false);
                break;
            case R.id.login_btn:
                UiHelper.gotoLogin(getContext());
                break;
            case R.id.account_not_login_secure_enter:
                UiHelper.gotoSecurePage(getContext());
                break;
        }
    }
}
