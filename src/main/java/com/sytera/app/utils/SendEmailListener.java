/*
 * Dialog button listener used by UiHelper.sendEmail. On click it opens a mailto: ACTION_SENDTO
 * intent for the address.
 */
package com.sytera.app.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class SendEmailListener implements DialogInterface.OnClickListener {
	final String email;
	final Context context;

	SendEmailListener(String email, Context context) {
		this.email = email;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
		// startActivity throws when no app handles mailto:, so the failure is printed and the user
		// gets a toast instead.
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			UiHelper.toast(context, "未找到邮件应用");
		}
	}

}
