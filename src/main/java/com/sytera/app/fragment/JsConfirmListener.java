/*
 * Dialog button listener that confirms the pending JavaScript alert result, so the page's script
 * continues once the user presses the button.
 */
package com.sytera.app.fragment;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmListener implements DialogInterface.OnClickListener{
	final WebGatewayFragment fragment;
	final JsResult result;
	JsConfirmListener(WebGatewayFragment fragment,JsResult result){
		this.fragment = fragment;
		this.result = result;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
