/*
 * Shows a form for redeeming a coupon exchange code protected by a captcha. When the view is
 * created it wires up the inputs and fetches the first captcha image through
 * CouponCaptchaCallback, which fills in captchaToken and the image. Edits to either field enable
 * the submit button only when both fields have text. Submitting sends the code, the typed captcha
 * and the stored token. ExchangeCouponCallback then closes the screen on success, or clears the
 * inputs and reloads the captcha on failure.
 */
package com.sytera.app.fragment;

import android.graphics.Bitmap;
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

import com.sytera.app.R;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.utils.CaptchaHelper;

public class CouponExchangeFragment extends BaseFragment implements TextWatcher, View.OnClickListener {

    /**
     * These inputs are package-private because ExchangeCouponCallback clears them after a failed
     * exchange.
     */
    EditText exchangeCodeEditText;
    EditText captchaEditText;
    private ImageView captchaImageView;
    private Button actionButton;

    /**
     * Set by CouponCaptchaCallback on each captcha load and sent with the exchange request; it
     * stays null until the first image arrives.
     */
    String captchaToken;

    public static CouponExchangeFragment newInstance() {
        return new CouponExchangeFragment();
    }

    @Override
    protected View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.activity_coupon_exchange, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        exchangeCodeEditText = (EditText) findContentView(R.id.coupon_exchange_et_exchange_code);
        captchaEditText = (EditText) findContentView(R.id.coupon_exchange_captcha);
        captchaImageView = (ImageView) findContentView(R.id.coupon_exchange_captcha_iv);
        actionButton = (Button) findContentView(R.id.coupon_exchange_action);
        actionButton.setOnClickListener(this);
        captchaImageView.setOnClickListener(this);
        // The button starts disabled because both fields are empty; afterTextChanged turns it on
        // once each has text.
        actionButton.setEnabled(false);
        exchangeCodeEditText.addTextChangedListener(this);
        captchaEditText.addTextChangedListener(this);
        // Loads the first captcha as soon as the view exists, so the image is ready before the
        // user submits.
        refreshCaptcha();
    }

    void setCaptchaImage(Bitmap bitmap) {
        captchaImageView.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the captcha image fetches a new image and a new token.
            case R.id.coupon_exchange_captcha_iv: {
                refreshCaptcha();
                break;
            }
            case R.id.coupon_exchange_action: {
                submitExchange();
                break;
            }
        }
    }

    // Loads a new captcha image
    final void refreshCaptcha() {
        CaptchaHelper.getCaptcha(this, new CouponCaptchaCallback(this));
    }

    // Submits the exchange code together with the captcha
    private void submitExchange() {
        final String exchangeCode = exchangeCodeEditText.getText().toString();
        final String captcha = captchaEditText.getText().toString();

        // Only the exchange code is checked here; the captcha goes out as typed, since the button
        // state already requires it.
        if (TextUtils.isEmpty(exchangeCode)) {
            showToast("请输入兑换码");
        } else {
            startLoading();
            // The callback gets no error handler. Its onFinish hides the loading indicator that
            // startLoading shows.
            addRequest(RequestFactory.createExchangeCouponRequest(exchangeCode, captcha, captchaToken,
                    new ExchangeCouponCallback(this, null)));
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
        // One watcher serves both fields, so it re-reads both rather than relying on the Editable
        // it receives.
        final String exchangeCode = exchangeCodeEditText.getText().toString();
        final String captcha = captchaEditText.getText().toString();
        final boolean enabled = !TextUtils.isEmpty(exchangeCode) && !TextUtils.isEmpty(captcha);
        actionButton.setEnabled(enabled);
    }
}
