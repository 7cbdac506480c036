/*
 * New-version prompt drawn as a dialog-shaped activity over a transparent window. The intent
 * supplies the download url, a description and a force flag. The positive button hands the url to
 * AppUpdateUtil.startDownload and closes; the negative one just closes. With force set, the user
 * cannot leave without choosing update: the negative button is hidden, back is ignored, and
 * touches outside do not finish the screen.
 */
package com.sytera.app.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.utils.AppUpdateUtil;

public class UpdateReceiverActivity extends Activity implements View.OnClickListener {

    private String url;
    private String desc;
    /**
     * Set once from the "force" extra in onCreate, and read again by onBackPressed.
     */
    private boolean forceUpdate = false;

    // 以下属性为XML属性
    private TextView titleView;
    private TextView messageView;
    private Button negativeButton;
    private Button positiveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.layout_dialog);
        url = getIntent().getStringExtra("url");
        desc = getIntent().getStringExtra("desc");
        forceUpdate = getIntent().getBooleanExtra("force", false);
        titleView = (TextView) findViewById(R.id.dialog_tv_title);
        messageView = (TextView) findViewById(R.id.dialog_tv_message);
        negativeButton = (Button) findViewById(R.id.dialog_bt_negative);
        positiveButton = (Button) findViewById(R.id.dialog_bt_positive);
        negativeButton.setText("暂不更新");
        positiveButton.setText("立刻更新");
        titleView.setText("检测到新版本");
        // An empty or missing description falls back to a default prompt text.
        messageView.setText(TextUtils.isEmpty(desc) ? "检测到新版本，建议您立刻更新。" : desc);
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        if (forceUpdate) {
            negativeButton.setVisibility(View.GONE);
            // With the negative button gone, the positive button switches to a single-button
            // background.
            positiveButton.setBackgroundResource(R.drawable.dialog_single_bt_bg);
        }
        // Together with consuming ACTION_OUTSIDE below, this means a tap outside the dialog never
        // closes the screen, forced or not.
        setFinishOnTouchOutside(false);
    }

    @Override
    public void onBackPressed() {
        if (forceUpdate) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_bt_negative:
                finish();
                break;
            case R.id.dialog_bt_positive:
                AppUpdateUtil.startDownload(UpdateReceiverActivity.this, url);
                finish();
                break;
        }
    }
}
