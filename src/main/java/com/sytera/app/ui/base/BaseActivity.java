/*
 * Base activity that reads a push-origin flag from its launching Intent once in onCreate and keeps
 * it for subclasses and for isFromPush callers; onDestroy also calls finish.
 */
package com.sytera.app.ui.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sytera.app.utils.LogUtils;

public class BaseActivity extends AppCompatActivity {
    public static final String EXTRA_FROM_PUSH = "com.sytera.app.key.FROM_PUSH";
    public static final String EXTRA_ID = "com.sytera.app.key.ID";
    public static final String EXTRA_TO_HOME = "com.sytera.app.key.TO_HOME";

    protected boolean fromPush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An Intent without this extra yields false, and the value is not read again if a later
        // Intent arrives.
        fromPush = getIntent().getBooleanExtra(EXTRA_FROM_PUSH, false);
        LogUtils.e(this, "from push: " + fromPush);
    }

    public boolean isFromPush() {
        return fromPush;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}
