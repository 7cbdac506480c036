/*
 * Password field whose right-hand compound drawable toggles the password between hidden and shown.
 * It registers itself as the drawable click listener of the base EnhancedEditText. On each tap it
 * flips the visibility through UiHelper and swaps the icon to match the new state.
 */
package com.sytera.app.v;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.util.AttributeSet;

import com.sytera.app.R;
import com.sytera.app.utils.UiHelper;

/**
 * A password EditText, which hold a switch button for show or hide the password .
 */
public class PassEditText extends EnhancedEditText implements EnhancedEditText.OnDrawableClickListener {

    public PassEditText(Context context) {
        super(context);
        initView();
    }

    public PassEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PassEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Sets the icon for the hidden state; the text's transformation is left as the base class
        // and XML set it.
        updateDrawable(false);
        setOnDrawableClickListener(this);
    }

    @Override
    public void onDrawableClick(Position target) {
        // The current transformation method decides the state: HideReturnsTransformationMethod
        // counts as shown, and anything else counts as hidden.
        if (getTransformationMethod() instanceof HideReturnsTransformationMethod) {
            UiHelper.hidePass(this);
            updateDrawable(false);
        } else {
            UiHelper.showPass(this);
            updateDrawable(true);
        }
    }

    private void updateDrawable(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Only index 2, the right drawable, is replaced; the left, top and bottom drawables are
        // passed back unchanged.
        drawables[2] = visible ?
                getResources().getDrawable(R.drawable.uc_ic_pass_hide) :
                getResources().getDrawable(R.drawable.uc_ic_pass_visible);
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
