/*
 * Applies one page of earnings detail to TotalEarningsSubFragment, replacing detailData on a
 * refresh or adding the page's items on an append. The empty state is shown when either the items
 * or the header list is empty. Otherwise the header row is filled, the adapter gets the whole
 * data, load-more stops once the adapter count reaches the total, and pageIndex advances.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.TotalEarningsDetailData;
import com.sytera.app.utils.ListUtils;

class TotalEarningsSubCallback extends ApiCallback<TotalEarningsDetailData>{

    final TotalEarningsSubFragment fragment;
    final boolean append;
    
    TotalEarningsSubCallback(TotalEarningsSubFragment fragment , ApiErrorHandler errorHandler , boolean append){
        super(errorHandler);
        this.fragment = fragment;
        this.append = append;
    }
    
    @Override
    public void onSuccess(TotalEarningsDetailData data) {
        if(!append){
            fragment.detailData = data;
        }else{
            // Appending requires detailData from an earlier non-append success. An empty page
            // leaves the items unchanged, but pageIndex still advances below when the merged list
            // is non-empty.
            if(!ListUtils.isEmpty(data.getItems()))
                fragment.detailData.getItems().addAll(data.getItems());
        }
        
        if(ListUtils.isEmpty(fragment.detailData.getItems())||ListUtils.isEmpty(fragment.detailData.getHeader())){
            fragment.showEmpty();
        }else{
            fragment.fillHeaderRow(fragment.detailData.getHeader());
            
            fragment.adapter.setData(fragment.detailData);
            
            if(fragment.adapter.getCount() >= fragment.detailData.getTotal())
                fragment.refreshView.setHasMoreData(false);
            fragment.pageIndex ++;
            fragment.showContent();
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        fragment.showToast(errorMessage);
    }

    @Override
    public void onFinish() {
        fragment.finishLoading(true);
        fragment.refreshView.onPullDownRefreshComplete();
        fragment.refreshView.onPullUpRefreshComplete();
    }
    
}
