/*
 * Applies a Tiyanjin list response to TiyanjinListFragment, where each response replaces listData.
 * An append advances pageIndex when the total is positive and appends the next page. A refresh
 * resets pageIndex to 2 and rebuilds the views. A failure turns off load-more and toasts the
 * message.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.TiyanjinListData;

class TiyanjinListCallback2 extends ApiCallback<TiyanjinListData>{

	final TiyanjinListFragment fragment;
	final boolean append;
	
	TiyanjinListCallback2(TiyanjinListFragment fragment, ApiErrorHandler errorHandler, boolean append){
		super(errorHandler);
		this.fragment = fragment;
		this.append = append;
	}
	
	@Override
	public void onSuccess(TiyanjinListData data) {
		fragment.listData = data;
		
		if(append){
			if(data != null)
				if(data.getTotal() > 0)
					fragment.pageIndex++;
			fragment.appendNextPage();
		}else{
			fragment.pageIndex = 2;
			fragment.updateViews();
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		fragment.pullRefreshList.setHasMoreData(false);
		fragment.showToast(errorMessage);
	}

	@Override
	public void onFinish() {
		fragment.pullRefreshList.onPullUpRefreshComplete();
		fragment.pullRefreshList.onPullDownRefreshComplete();
	}
	
}
