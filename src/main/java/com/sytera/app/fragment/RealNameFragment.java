/*
 * Form for binding a real name and an ID card number. On view creation it refreshes the real-name
 * status, and RealNameStatusRefresher closes the screen if the user is already verified. Submit
 * trims both fields, toasts if either is empty, and otherwise sends them with BindIdCardTask.
 * RealNameBindCallback moves on through goToOpenAccount when the bind succeeds.
 */
package com.sytera.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cn.com.valritra.uc.account.BindIdCardTask;
import cn.com.valritra.uc.account.callback.ResultCallback;

import com.sytera.app.R;
import com.sytera.app.fragment.base.GrantFragment;
import com.sytera.app.tracking.EventTracker;
import com.sytera.app.ui.WebGatewayActivity;
import com.sytera.app.utils.GlobalConfig;
import com.sytera.app.utils.UserSession;

public class RealNameFragment extends GrantFragment implements
		android.view.View.OnClickListener {
	
	public static RealNameFragment newInstance() {
	    RealNameFragment fragment = new RealNameFragment();
	    return fragment;
	}
	
	private EditText realNameEditText;
	private EditText idCardEditText;

	private Button submitButton;

	/**
	 * A single callback instance, built with the fragment and reused by every submit.
	 */
	private ResultCallback bindCallback = new RealNameBindCallback(this);

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_real_name, parent, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		idCardEditText = (EditText) findContentView(R.id.idcard_bind_et_idcard_no);
		realNameEditText = (EditText) findContentView(R.id.idcard_bind_et_username);
		submitButton = (Button) findContentView(R.id.idcard_bind_bt_submit);

		// The button text comes from a global config key, not from the layout.
		submitButton.setText(GlobalConfig.getString("sytera_conf_key_realname_button_name"));
		submitButton.setOnClickListener(this);
		
		// Runs on every view creation, so an already verified user gets a toast and leaves before
		// filling in the form.
		checkRealnameStatus();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.idcard_bind_bt_submit:
			submitBind();
			// The click is tracked after submitBind, even when validation fails and nothing is
			// sent.
			EventTracker.onKaitongClicked(activity);
			break;
		default:
			break;
		}
	}
	
    private void checkRealnameStatus() {
        UserSession.refreshRealnameStatus(activity, new RealNameStatusRefresher(this));
    }

    final void goToOpenAccount() {
        Intent intent = new Intent(activity, WebGatewayActivity.class);
        intent.putExtra("action", 2);
        startActivity(intent);
        // Finishing removes this form, so backing out of the gateway does not return to it.
        activity.finish();
    }

	private void submitBind() {
		String realname = realNameEditText.getText().toString().trim();
		String idCardNum = idCardEditText.getText().toString().trim();
		
		// The name is checked first, so with both fields empty only the name toast shows.
		if (TextUtils.isEmpty(realname)) {
		    showToast(activity.getString(R.string.input_realname_toast));
		} else if (TextUtils.isEmpty(idCardNum)) {
		    showToast(activity.getString(R.string.input_idcard_toast));
		} else {
		    BindIdCardTask task = new BindIdCardTask(this, bindCallback);
		    task.bind(realname, idCardNum);
		}
	}
}
