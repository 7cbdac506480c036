/*
 * Dialog button listener used by UiHelper.dialPhone. On click it starts ACTION_CALL for "tel:"
 * plus the stored number, which places the call directly and needs the CALL_PHONE permission.
 */
package com.sytera.app.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class DialPhoneListener implements DialogInterface.OnClickListener {
	final String phoneNumber;
	final Context context;

	DialPhoneListener(String phoneNumber, Context context) {
		this.phoneNumber = phoneNumber;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
		context.startActivity(intent);
	}
}
