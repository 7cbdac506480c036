/*
 * Applies the total earnings response to TotalEarningsFragment. It stores the data and passes it
 * to the adapter even when its list is empty, then shows either the empty or the content state. A
 * failure toasts the server message, and onFinish stops the pull-down indicator and the loading
 * state.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.TotalEarngingsData;
import com.sytera.app.utils.ListUtils;

class TotalEarningsCallback extends ApiCallback<TotalEarngingsData>{
        
    final TotalEarningsFragment fragment;
    
    TotalEarningsCallback(TotalEarningsFragment fragment , ApiErrorHandler errorHandler){
        super(errorHandler);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(TotalEarngingsData data) {
        fragment.earningsData = data;
        
        fragment.adapter.setData(fragment.earningsData);
        
        if(ListUtils.isEmpty(fragment.earningsData.getData()))
            fragment.showEmpty();
        else
            fragment.showContent();
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        fragment.showToast(errorMessage);
    }

    @Override
    public void onFinish() {
        fragment.refreshView.onPullDownRefreshComplete();
        fragment.finishLoading(true);
    }
    
}
