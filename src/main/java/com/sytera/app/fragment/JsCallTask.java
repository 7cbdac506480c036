/*
 * Runnable that stores the action and params passed from page script into the gateway fragment's
 * jsAction and jsParams fields on the thread that runs it.
 */
package com.sytera.app.fragment;

import com.sytera.app.utils.LogUtils;

class JsCallTask implements Runnable {
	final WebGatewayFragment fragment;
	final String action;
	final String params;
	JsCallTask(WebGatewayFragment fragment,String action,String params){
		this.fragment = fragment;
		this.action = action;
		this.params = params;
	}
	@Override
	public void run() {
		LogUtils.d(this, "js: " + action + " " + params);
		fragment.jsAction = action;
		fragment.jsParams = params;
	}
}
