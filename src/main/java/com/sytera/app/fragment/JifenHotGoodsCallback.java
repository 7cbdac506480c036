/*
 * Fills the success page's recommended-goods slots from a picked-goods response. It keeps the
 * first three items still in stock, in response order, and binds each one to the matching slot of
 * the owner's hotGoodsViews. Failure and finish do nothing.
 */
package com.sytera.app.fragment;

import android.view.View;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.JifenHotGoods;
import com.sytera.app.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

class JifenHotGoodsCallback extends ApiCallback<JifenHotGoods> {
    final JifenExchangeSuccessFragment owner;

    JifenHotGoodsCallback(JifenExchangeSuccessFragment owner, ApiErrorHandler errorHandler) {
        super(errorHandler);
        this.owner = owner;
    }

    @Override
    public void onSuccess(JifenHotGoods jifenGoods) {
        // A zero total leaves every slot as the layout set it.
        if (jifenGoods.getTotal() != 0) {
            List<JifenHotGoods.Item> goodsList = new ArrayList<>();
            for (JifenHotGoods.Item good : jifenGoods.getItems()) {
                // Out-of-stock items are skipped. For example, left counts 0, 5, 2, 0, 7, 1 keep
                // 5, 2 and 7, and the loop stops at the third.
                if (good.getLeftNum() > 0) {
                    goodsList.add(good);
                }
                if (goodsList.size() == 3) {
                    break;
                }
            }
            LogUtils.d(this, goodsList.toString());
            // Slots past the kept count are left untouched, so a single kept item changes only
            // slot 0.
            for (int i = 0; i < 3 && i < goodsList.size(); i++) {
                JifenHotGoods.Item good = goodsList.get(i);
                if (good != null) {
                    owner.hotGoodsViews[i].setData(good);
                    owner.hotGoodsViews[i].setVisibility(View.VISIBLE);
                    owner.hotGoodsViews[i].setOnClickListener(owner.goodClickListener);
                } else {
                    owner.hotGoodsViews[i].setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {

    }

    @Override
    public void onFinish() {

    }
}
