/*
 * Handles one page of the shake rewards list for ShakeRewardsFragment, either replacing the held
 * data on a refresh or adding the page's items to it on an append. After merging, it shows the
 * empty state or gives the whole data to the adapter, turns off load-more once the adapter holds
 * at least the server's total, and advances pageIndex. onFinish clears the loading state and both
 * pull-to-refresh indicators.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.ShakeRewardsData;
import com.sytera.app.utils.ListUtils;

class ShakeRewardsCallback extends ApiCallback<ShakeRewardsData>{

    final ShakeRewardsFragment fragment;
    /**
     * True for a load-more request, false for a first load or pull-down refresh.
     */
    final boolean append;
    
    ShakeRewardsCallback(ShakeRewardsFragment fragment , ApiErrorHandler errorHandler , boolean append){
        super(errorHandler);
        this.fragment = fragment;
        this.append = append;
    }
    
    
    @Override
    public void onSuccess(ShakeRewardsData data) {
        if(!append){
            fragment.rewardsData = data;
        }else{
            // If no earlier non-append success set rewardsData, this page becomes the data. An
            // empty page leaves the list unchanged.
            if(fragment.rewardsData == null){
                fragment.rewardsData = data;
            }else if(!ListUtils.isEmpty(data.getItems())){
                fragment.rewardsData.getItems().addAll(data.getItems());
            }
        }
        
        if(ListUtils.isEmpty(fragment.rewardsData.getItems())){
            fragment.showEmpty();
        }else{
            fragment.adapter.setData(fragment.rewardsData);
            
            // Example: with a total of 25 and 20 rows held, load-more stays on; once the next page
            // brings the count to 25 it is switched off.
            if(fragment.adapter.getCount() >= fragment.rewardsData.getTotal()){
                fragment.refreshView.setHasMoreData(false);
            }
            
            // pageIndex only advances in this non-empty branch, so after an empty result the page
            // number stays where it was.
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
