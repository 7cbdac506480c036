/*
 * A horizontal, centered row inflated from layout_secure, padded on every side by the
 * global_space_tiny dimension. Once inflated from XML, its secure_title label takes its text from
 * GlobalConfig under the key sytera_conf_key_secure_text.
 */
package com.sytera.app.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.utils.GlobalConfig;

public class SecureView extends LinearLayout {

    public SecureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    public SecureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public SecureView(Context context) {
        super(context);
        initLayout();
    }

    private void initLayout() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.layout_secure, this, true);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) getResources().getDimension(R.dimen.global_space_tiny);
        setPadding(padding, padding, padding, padding);
    }

    /**
     * onFinishInflate runs only when this view is itself inflated from XML, so an instance built
     * in code keeps the layout's own title text.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        TextView title = (TextView) findViewById(R.id.secure_title);
        title.setText(GlobalConfig.getString("sytera_conf_key_secure_text"));
    }
}
