/*
 * Shows a dialog-styled prompt saying the account was signed in on another device, and offers
 * either re-login or a return home. Outside touches are swallowed, so the prompt is left only
 * through its two buttons or the back key.
 */
package com.sytera.app.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.utils.UiHelper;

public class ForceLogoutActivity extends Activity implements View.OnClickListener{

    private TextView titleView;
    private TextView messageView;
    private Button negativeButton;
    private Button positiveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the window background to fully transparent color 0, so only the dialog layout
        // itself is painted.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.layout_dialog);
        titleView = (TextView) findViewById(R.id.dialog_tv_title);
        messageView = (TextView) findViewById(R.id.dialog_tv_message);
        negativeButton = (Button) findViewById(R.id.dialog_bt_negative);
        positiveButton = (Button) findViewById(R.id.dialog_bt_positive);
        negativeButton.setText("取消");
        positiveButton.setText("重新登录");
        titleView.setText("温馨提示");
        messageView.setText("您的帐号在其它移动设备上已登录，" +
                "是否重新登录？如非本人操作，请尽快更换登录密码。");
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        setFinishOnTouchOutside(false);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UiHelper.gotoHomeClearTop(this);
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Together with setFinishOnTouchOutside(false), consuming ACTION_OUTSIDE keeps a tap
        // outside the dialog from closing it.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_bt_positive:
                UiHelper.gotoLogin(this, true);
                finish();
                break;

            case R.id.dialog_bt_negative:
                UiHelper.gotoHomeClearTop(this);
                finish();
                break;

            default:
                break;
        }
    }
}
