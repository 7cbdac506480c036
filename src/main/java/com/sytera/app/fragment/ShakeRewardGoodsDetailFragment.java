/*
 * Shows the detail of one goods entry. initViews reads the goods id from the hosting activity's
 * Intent and binds the image, name and description views. onViewCreated then shows the loading
 * state and sends a detail request for that id, with a ShakeRewardGoodsDetailCallback bound to
 * this fragment.
 */
package com.sytera.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.http.RequestFactory;

public class ShakeRewardGoodsDetailFragment extends BaseFragment {

    public static final String SHAKE_REWARDS_GOODS_DETAIL_KEY = "shake_rewards_goods_deatail";

    ImageView goodsImage;
    TextView nameView;
    TextView descView;
    private String goodsId;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.shake_rewards_goods_detail_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();

        showLoading(true);

        getData();
    }

    private void initViews() {
        // The id comes from the activity's Intent, not from fragment arguments; when the extra is
        // absent getStringExtra gives null, and that null goes into the request.
        goodsId = activity.getIntent().getStringExtra(SHAKE_REWARDS_GOODS_DETAIL_KEY);
        goodsImage = (ImageView) findContentView(R.id.shake_reward_goods_detail_image);
        nameView = (TextView) findContentView(R.id.goods_detail_name);
        descView = (TextView) findContentView(R.id.good_detail_tv_desc);
    }

    private void getData() {
        addRequest(RequestFactory.createShakeRewardsDetailRequest(goodsId, new ShakeRewardGoodsDetailCallback(this, this)));
    }
}
