/*
 * Click handler for a limited-time good. A good of type 5 that has a jump URL opens as a web page;
 * any other good opens the goods detail page by id and reports the click to EventTracker.
 */
package com.sytera.app.v;

import android.text.TextUtils;
import android.view.View;

import com.sytera.app.tracking.EventTracker;
import com.sytera.app.model.JiFenMainData;
import com.sytera.app.utils.UiHelper;

class LimitedGoodsClickListener implements View.OnClickListener {

    final JifenLimitedTimeView view;
    final JiFenMainData.LimitedGoods goods;

    LimitedGoodsClickListener(JifenLimitedTimeView view, JiFenMainData.LimitedGoods goods) {
        this.view = view;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {

        // Both conditions are needed; a type-5 good with an empty URL takes the detail branch.
        if (goods.getGoodsType() == 5 && !TextUtils.isEmpty(goods.getJumpUrl())) {
            UiHelper.openSimpleWebPage(view.context, goods.getJumpUrl());
        } else {
            // Only this branch records a tracking event.
            UiHelper.gotoGoodsDetailPage(view.context, goods.getGoodsId());
            EventTracker.onJifenMallGoodsClicked(view.context, goods.getGoodsId());
        }
    }
}
