/*
 * Settings screen for the gesture password. A switch reflects whether GesturePassword.hasPass
 * reports a stored pass, and the change item and its divider are shown only while one exists.
 * Switching on opens GesturePassActivity with action 0, switching off opens
 * ResetGesturePassActivity with the turn_off extra, and the change item opens the same activity
 * with change_pass. State is read again in every onResume, so the controls follow whatever the
 * launched screen saved or left unchanged.
 */
package com.sytera.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.kyleduo.switchbutton.SwitchButton;
import com.sytera.app.R;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.GesturePassActivity;
import com.sytera.app.ui.ResetGesturePassActivity;
import com.sytera.app.utils.GesturePassword;

public class LocalPassManageFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private SwitchButton passSwitch;

    private View changeItem;

    private View divider;

    public static LocalPassManageFragment newInstance() {
        return new LocalPassManageFragment();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_localpass_manage, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        passSwitch = (SwitchButton) findContentView(R.id.localpass_manage_sb);
        changeItem = findContentView(R.id.localpass_manage_item_change);
        divider = findContentView(R.id.localpass_manage_divider);

        passSwitch.setOnCheckedChangeListener(this);
        changeItem.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        boolean hasPass = GesturePassword.hasPass(activity);

        // Sets the switch without firing onCheckedChanged; otherwise each resume would launch the
        // set or reset screen again.
        passSwitch.setCheckedImmediatelyNoEvent(hasPass);
        changeItem.setVisibility(hasPass ? View.VISIBLE : View.GONE);
        divider.setVisibility(hasPass ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switch has already flipped when the screen opens; if the user backs out without
        // saving, the next onResume restores the stored state.
        if(isChecked) {
            Intent intent = new Intent(activity, GesturePassActivity.class);
            intent.putExtra("action", 0);
            intent.putExtra("from_setting", true);
            startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_up, R.anim.go_out_alpha);
        } else {
            Intent intent = new Intent(activity, ResetGesturePassActivity.class);
            intent.putExtra("turn_off", true);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.localpass_manage_item_change:
                openChangeGesturePass();
                break;
        }
    }

    private void openChangeGesturePass() {
        Intent intent = new Intent(activity, ResetGesturePassActivity.class);
        intent.putExtra("change_pass", true);
        startActivity(intent);
    }
}
