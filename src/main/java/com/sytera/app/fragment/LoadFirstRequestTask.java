/*
 * Runnable that triggers the gateway fragment's first page load when it is posted with a delay.
 */
package com.sytera.app.fragment;

class LoadFirstRequestTask implements Runnable{
	final WebGatewayFragment fragment;
	LoadFirstRequestTask(WebGatewayFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void run() {
		fragment.doFirstRequest();
	}
}
