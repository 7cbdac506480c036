/*
 * Custom action bar that inflates a fixed layout with a title, an optional subtitle, and a left
 * and a right slot. Each slot is backed by both an image button and a text button. Setting an item
 * for a slot shows the image button when the item has an icon and the text button otherwise, and
 * hides the other button. Clicks on all four buttons arrive at one onClick, which maps the view id
 * to the left or right callback of the registered listener. Construction requires an Activity
 * context, because the default title is read from that activity's application label.
 */
package com.sytera.app.v;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytera.app.R;

public class KActionBar extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "KActionBar";
    /**
     * Kept from the constructor's context and used only to look up the package name and
     * application label for the default title.
     */
    private Activity activity;
    private ImageButton leftImageButton;
    private ImageButton rightImageButton;
    private OnItemSelectedListener listener;
    /**
     * Last item passed to setLeftItem, possibly null; getLeftItem returns it, but onClick never
     * reads it.
     */
    private ActionBarItem leftItem;
    /**
     * Mirrors the text last put into titleView, starting as the application label.
     */
    private String title;
    private String subTitle;
    private ActionBarItem rightItem;
    private TextView titleView;
    private Button rightTextButton;
    private Button leftTextButton;
    private TextView subTitleView;

    public KActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public KActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public KActionBar(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Rejects any other Context before the cast below, and getApplicationName also relies on
        // the Activity; a ContextWrapper around an Activity is rejected as well.
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("Actionbar only accept Activity for Context argument");
        }

        this.activity = (Activity) context;
        // Inflates with attachToRoot true so the layout's views become children of this
        // RelativeLayout, which every findViewById below depends on.
        LayoutInflater.from(context).inflate(R.layout.custom_actionbar, this, true);

        this.leftImageButton = (ImageButton) findViewById(R.id.kab_item_left);
        this.rightImageButton = (ImageButton) findViewById(R.id.kab_item_right);
        this.leftImageButton.setOnClickListener(this);
        this.rightImageButton.setOnClickListener(this);

        //Init default title
        titleView = (TextView) findViewById(R.id.kab_title);
        subTitleView = (TextView) findViewById(R.id.kab_sub_title);

        //Init text button
        rightTextButton = (Button) findViewById(R.id.kab_text_item_right);
        rightTextButton.setOnClickListener(this);
        leftTextButton = (Button) findViewById(R.id.kab_text_item_left);
        leftTextButton.setOnClickListener(this);

        //Init visibility
        leftImageButton.setVisibility(View.INVISIBLE);
        rightImageButton.setVisibility(View.INVISIBLE);
        rightTextButton.setVisibility(View.GONE);

        initAppTitle();
    }

    /**
     * Seeds the title with the application label, so a bar with no setTitle call still shows text.
     */
    private void initAppTitle() {
        String appName = getApplicationName();
        title = appName;
        titleView.setText(title);
    }

    /**
     * Callbacks for taps on either slot; onClick ignores the boolean results.
     */
    public interface OnItemSelectedListener {
        boolean onLeftItemSelected(View v);

        boolean onRightItemSelected(View v);
    }

    public void setKActionBarListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
        titleView.setText(this.title);
    }

    public void setTitle(int titleResId) {
        this.title = getContext().getString(titleResId);
        titleView.setText(this.title);
    }

    /**
     * A null or empty subtitle hides the view with GONE and collapses its space; any other value
     * shows it and sets the text. Hiding leaves the old text in place. isShown also reports false
     * when an ancestor is hidden, so VISIBLE may be set on a view that already has it.
     */
    public void setSubTitle(String subT) {
        this.subTitle = subT;
        if (!TextUtils.isEmpty(this.subTitle)) {
            if (!subTitleView.isShown()) {
                subTitleView.setVisibility(View.VISIBLE);
            }
            subTitleView.setText(this.subTitle);
        } else {
            if (subTitleView.isShown()) {
                subTitleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The icon takes priority over the title. With an icon, the image button shows it and is
     * handed to the item through setAssociatedView; without one, the title goes on the text
     * button. A null item hides both buttons with GONE.
     */
    public void setLeftItem(ActionBarItem item) {
        leftItem = item;
        if (leftItem != null) {
            if (leftItem.getIcon() != null) {
                leftImageButton.setImageDrawable(leftItem.getIcon());
                leftItem.setAssociatedView(leftImageButton);

                leftImageButton.setVisibility(VISIBLE);
                leftTextButton.setVisibility(View.GONE);
            } else { //show left text button
                leftTextButton.setText(leftItem.getTitle());
                leftTextButton.setVisibility(VISIBLE);

                leftImageButton.setVisibility(View.GONE);
            }
        } else {
            leftImageButton.setVisibility(View.GONE);
            leftTextButton.setVisibility(View.GONE);
        }
    }

    /**
     * Same rules as setLeftItem, applied to the right image and text buttons.
     */
    public void setRightItem(ActionBarItem item) {
        rightItem = item;
        if (rightItem != null) {
            if (rightItem.getIcon() != null) {
                rightImageButton.setImageDrawable(rightItem.getIcon());
                rightItem.setAssociatedView(rightImageButton);

                rightImageButton.setVisibility(VISIBLE);
                rightTextButton.setVisibility(View.GONE);
            } else {
                rightTextButton.setText(rightItem.getTitle());
                rightTextButton.setVisibility(VISIBLE);

                rightImageButton.setVisibility(View.GONE);
            }
        } else {
            rightImageButton.setVisibility(View.GONE);
            rightTextButton.setVisibility(View.GONE);
        }
    }

    public ActionBarItem getLeftItem() {
        return leftItem;
    }

    public ActionBarItem getRightItem() {
        return rightItem;
    }

    /**
     * Returns the left button that is currently shown, preferring the image button, or null when
     * neither is shown; because isShown also checks ancestors, this gives null while the bar
     * itself is hidden.
     */
    public View getLeftView() {
        if (leftImageButton.isShown()) {
            return leftImageButton;
        } else if (leftTextButton.isShown()) {
            return leftTextButton;
        } else {
            return null;
        }
    }

    /**
     * Prefers the right image button when it is shown; in every other case it returns the right
     * text button, so unlike getLeftView it never returns null.
     */
    public View getRightView() {
        if (rightImageButton.isShown()) {
            return rightImageButton;
        } else if (rightTextButton.isShown()) {
            return rightTextButton;
        } else {
            return rightTextButton;
        }
    }

    /**
     * Reads the label that the application's PackageManager reports for this activity's own
     * package, fetched with flags 0.
     */
    private String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = activity.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        final String applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onClick(View v) {
        // The listener is read once per click; with no listener set, taps do nothing.
        boolean noListener = (this.listener == null);
        switch (v.getId()) {
            case R.id.kab_item_left:
            case R.id.kab_text_item_left:
                // Both left buttons report leftImageButton to the listener, even when the text
                // button was tapped.
                if (!noListener) this.listener.onLeftItemSelected(leftImageButton);
                break;
            case R.id.kab_item_right:
            case R.id.kab_text_item_right:
                // The right side passes the view that was actually clicked, either the image
                // button or the text button.
                if (!noListener) this.listener.onRightItemSelected(v);
                break;
        }
    }
}
