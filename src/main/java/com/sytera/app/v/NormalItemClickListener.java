/*
 * Click handler for a normal points-mall tile. Type 5 with a non-empty jump URL opens a web page;
 * anything else opens the goods detail page and logs the click. The context comes from the view's
 * cached context field.
 */
package com.sytera.app.v;

import android.text.TextUtils;
import android.view.View;

import com.sytera.app.tracking.EventTracker;
import com.sytera.app.model.JFNormalItem;
import com.sytera.app.utils.UiHelper;

class NormalItemClickListener implements View.OnClickListener {
    final JifenNormalItemView view;
    final JFNormalItem item;

    NormalItemClickListener(JifenNormalItemView view, JFNormalItem item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        // item must be non-null; JifenNormalItemView attaches this listener only to items whose id
        // passed validation.
        if (item.getGoodsType() == 5 && !TextUtils.isEmpty(item.getJumpUrl())) {
            UiHelper.openSimpleWebPage(view.context, item.getJumpUrl());
        } else {
            UiHelper.gotoGoodsDetailPage(view.context, item.getGoodsId());
            EventTracker.onJifenMallGoodsClicked(view.context, item.getGoodsId());
        }
    }
}
