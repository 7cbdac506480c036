/*
 * Password input built from a layout that holds an EditText and a CheckBox. Checking the box shows
 * the password and unchecking it hides the password, both through UiHelper. getEditText and
 * getText expose the field to callers.
 */
package com.sytera.app.v;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.sytera.app.R;
import com.sytera.app.utils.UiHelper;

public class PassInput extends RelativeLayout implements CompoundButton.OnCheckedChangeListener {
    private CheckBox checkBox;
    private EditText editText;

    public PassInput(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public PassInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PassInput(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_pass_input, this, true);
        editText = (EditText) view.findViewById(R.id.pass_et_password);
        checkBox = (CheckBox) view.findViewById(R.id.pass_cb_password);
        // The listener fires only on later changes, so the field's starting visibility comes from
        // the layout, whatever the box's starting state.
        checkBox.setOnCheckedChangeListener(this);
    }

    public EditText getEditText() {
        return editText;
    }

    public Editable getText() {
        // Returns null only when the layout has no view with the password id.
        return editText == null ? null : editText.getText();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Guards against the same missing field, in which case toggling the box does nothing.
        if (editText != null) {
            if (isChecked) {
                UiHelper.showPass(editText);
            } else {
                UiHelper.hidePass(editText);
            }
        }
    }
}
