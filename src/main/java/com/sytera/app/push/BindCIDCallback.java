/*
 * Handles the server reply to a cid bind request sent by BindCIDService: a status of 1 records the
 * cid as the last bound one, and either outcome stops the service.
 */
package com.sytera.app.push;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.UpdateCIDInfo;

class BindCIDCallback extends ApiCallback<UpdateCIDInfo> {
	
	final BindCIDService service;
	final String cid;
	
	BindCIDCallback(BindCIDService service, ApiErrorHandler errorHandler, String cid) {
		super(errorHandler);
		this.service = service;
		this.cid = cid;
	}
	
	@Override
	public void onSuccess(UpdateCIDInfo response) {
		if (response.getStatus() == 1) {
			PushHelper.saveLastBindCID(service, cid);
		}
		service.stopSelf();
	}
	
	@Override
	public void onFailure(int errorCode, String errorMessage) {
		service.stopSelf();
	}

    @Override
    public void onFinish() {
    	// Clearing the shared flag lets BindCIDService send its next bind or unbind request.
    	BindCIDService.requesting = false;
    }
}
