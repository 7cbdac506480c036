/*
 * Takes the goods detail response for ShakeRewardGoodsDetailFragment. On success it loads the
 * image URL into goodsImage with Picasso and fills the name and the HTML-rendered description; on
 * failure it toasts the server message. onFinish ends the fragment's loading state.
 */
package com.sytera.app.fragment;

import android.net.Uri;
import android.text.Html;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.ShakeRewardsGoodsDetailData;
import com.squareup.picasso.Picasso;

class ShakeRewardGoodsDetailCallback extends ApiCallback<ShakeRewardsGoodsDetailData>{
    
    final ShakeRewardGoodsDetailFragment fragment;
    
    ShakeRewardGoodsDetailCallback(ShakeRewardGoodsDetailFragment fragment , ApiErrorHandler errorHandler){
        super(errorHandler);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ShakeRewardsGoodsDetailData data) {
        Picasso.with(fragment.activity).load(Uri.parse(data.getImg())).into(fragment.goodsImage);
        fragment.nameView.setText(data.getName());
        fragment.descView.setText(Html.fromHtml(data.getDesc()));
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        fragment.showToast(errorMessage);
    }

    @Override
    public void onFinish() {
        fragment.finishLoading(true);
    }
    
}
