/*
 * Handles the reply to a cid unbind request: a status of 0 clears the stored last bound cid, and
 * either outcome stops BindCIDService.
 */
package com.sytera.app.push;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.UpdateCIDInfo;

class UnbindCIDCallback extends ApiCallback<UpdateCIDInfo> {
	
	final BindCIDService service;
	
	UnbindCIDCallback(BindCIDService service, ApiErrorHandler errorHandler) {
		super(errorHandler);
		this.service = service;
	}
	
	@Override
	public void onSuccess(UpdateCIDInfo response) {
		if (response.getStatus() == 0) {
			PushHelper.clearLastBindCID(service);
		}
		service.stopSelf();
	}
	
	@Override
	public void onFailure(int errorCode, String errorMessage) {
		service.stopSelf();
	}

    @Override
    public void onFinish() {
    	// Releases BindCIDService's one-request guard for the next bind or unbind.
    	BindCIDService.requesting = false;
    }
}
