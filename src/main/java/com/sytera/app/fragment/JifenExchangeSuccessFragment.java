/*
 * Shows the result page after a successful points exchange. It reads the purchase response from
 * the host activity's intent and shows the goods name, exchange code and password in rows that
 * copy their text when tapped. It fills up to three recommended-goods slots from a picked-goods
 * request handled by JifenHotGoodsCallback. Tapping a recommendation opens its detail page and
 * tracks the click against the exchange id saved by newInstance. Result actions 7 and 10 are
 * handled here and all others go to OptResultFragment. Sharing uses ExchangeShareContentProvider,
 * which reads goodResponse.
 */
package com.sytera.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sytera.app.R;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.model.JifenMallBuyGoodResponseData;
import com.sytera.app.share.SharePanel;
import com.sytera.app.tracking.EventTracker;
import com.sytera.app.ui.JifenExchangeHistoryActivity;
import com.sytera.app.ui.JifenGoodDetailActivity;
import com.sytera.app.ui.MainActivity;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.v.GoodIdProvider;
import com.sytera.app.v.JifenHotGoodsView;
import com.sytera.app.v.KeyValueItemView;

public class JifenExchangeSuccessFragment extends OptResultFragment {
    public static final String GOOD_RESPONSE_KEY = "com.sytera.app.key.GOOD_RESPONSE";

    private KeyValueItemView goodsNameView;
    private KeyValueItemView exchangeCodeView;
    private KeyValueItemView passView;

    private String goodsName;
    private String exchangeCode;
    private String exchangePsw;
    /**
     * This is package-private so ExchangeShareContentProvider can read it. It stays null until
     * parseArguments runs.
     */
    JifenMallBuyGoodResponseData goodResponse;

    private CopyClickListener copyListener = new CopyClickListener();
    JifenHotGoodsView[] hotGoodsViews = new JifenHotGoodsView[3]; // 显示推荐商品信息
    /**
     * Shared with JifenHotGoodsCallback, which binds it again to each slot it fills.
     */
    GoodItemClickListener goodClickListener = new GoodItemClickListener();
    /**
     * The field is static, so every instance shares the id from the latest newInstance call. Click
     * tracking uses that value even for an instance created some other way.
     */
    private static String exchangeId;

    public static JifenExchangeSuccessFragment newInstance(JifenMallBuyGoodResponseData data) {
        JifenExchangeSuccessFragment.exchangeId = data.getId();
        JifenExchangeSuccessFragment fragment = new JifenExchangeSuccessFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("com.sytera.app.key.OPERATION", 1);
        bundle.putInt("com.sytera.app.key.RESULT", 1);
        bundle.putString("com.sytera.app.key.PAGE_TITLE", "兑换成功");
        bundle.putCharSequence("com.sytera.app.key.RESULT_TITLE", "兑换成功");
        bundle.putString("com.sytera.app.key.RESULT_BUTTON_NAME", "呼朋引伴");
        bundle.putString("com.sytera.app.key.RESULT_SECONDARY_NAME", "商城首页");
        bundle.putInt("com.sytera.app.key.MAIN_ACTION", 9);
        bundle.putInt("com.sytera.app.key.SECONDARY_ACTION", 19);
        bundle.putSerializable(GOOD_RESPONSE_KEY, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void parseArguments(@android.support.annotation.NonNull Bundle bundle) {
        super.parseArguments(bundle);
        // 数据在intent里
        goodResponse = (JifenMallBuyGoodResponseData)
                activity.getIntent().getSerializableExtra(GOOD_RESPONSE_KEY);
        goodsName = goodResponse.getGoodsName();
        exchangeCode = goodResponse.getExchangeCode();
        exchangePsw = goodResponse.getExchangePsw();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        goodsNameView = (KeyValueItemView) findContentView(R.id.opt_result_message_goodname);
        exchangeCodeView = (KeyValueItemView) findContentView(R.id.opt_result_message_excode);
        passView = (KeyValueItemView) findContentView(R.id.opt_result_message_pass);
        hotGoodsViews[0] = (JifenHotGoodsView) findContentView(R.id.jifen_exchange_success_prompt_good_0);
        hotGoodsViews[1] = (JifenHotGoodsView) findContentView(R.id.jifen_exchange_success_prompt_good_1);
        hotGoodsViews[2] = (JifenHotGoodsView) findContentView(R.id.jifen_exchange_success_prompt_good_2);
        // The request starts before the click listeners below are set; the callback also binds the
        // listener to each slot it fills.
        loadHotGoods(); // 加载热卖商品信息
        for (JifenHotGoodsView goodView: hotGoodsViews) {
            goodView.setOnClickListener(goodClickListener);
        }
        goodsNameView.setOnClickListener(copyListener);
        exchangeCodeView.setOnClickListener(copyListener);
        passView.setOnClickListener(copyListener);

        // Each row with empty text is removed from the layout with GONE instead of showing a blank
        // value.
        if (!TextUtils.isEmpty(goodsName)) {
            goodsNameView.setContent(goodsName);
        } else {
            goodsNameView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(exchangeCode)) {
            exchangeCodeView.setContent(exchangeCode);
        } else {
            exchangeCodeView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(exchangePsw)) {
            passView.setContent(exchangePsw);
        } else {
            passView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_jifen_exchange_result;
    }

    @Override
    public void doAction(int target) {
        // Targets 7 and 10 are handled here; any other target goes to the base implementation.
        switch (target) {
            case 7:
                UiHelper.gotoHomeClearTop(activity, MainActivity.TAB_JIFEN);
                break;
            case 10:
                goToExchangeHistory();
                break;
            default:
                super.doAction(target);
                break;
        }
    }

    private void goToExchangeHistory() {
        Intent intent = new Intent(activity, JifenExchangeHistoryActivity.class);
        intent.putExtra(JifenExchangeHistoryTabsFragment.EXTRA_TO_HOME, true);
        if (goodResponse != null) {
            int type = goodResponse.getType();
            // Only exchange types 1 to 4 add the check-shipping flag. A null response skips the
            // check and still opens the history.
            if (type == 1 || type == 2 || type == 3 || type == 4) {
                intent.putExtra(JifenExchangeHistoryTabsFragment.EXTRA_CHECK_SHIPPING, true);
            }
        }
        startActivity(intent);
        // After launching the history screen, this page closes itself through goBack.
        goBack();
    }

    @Override
    protected SharePanel.ContentProvider createShareProvider() {
        return new ExchangeShareContentProvider(this);
    }

    private class CopyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only KeyValueItemView rows are copied. The copied value is the row's displayed
            // content text, which the toast echoes inside brackets.
            if (v instanceof KeyValueItemView) {
                String copyStr = ((KeyValueItemView)v).getContentView().getText().toString();
                UiHelper.copyToClipboard(activity, copyStr);
                showToast("【" + copyStr + "】已复制");
            }
        }
    }

    // 请求热门兑换商品
    private void loadHotGoods() {
        // Passing this as the error handler relies on the fragment being an ApiErrorHandler, which
        // the callback's constructor requires.
        addRequest(RequestFactory.createJiFenMallPickedGoodsRequest(1,
                new JifenHotGoodsCallback(this, this)));
    }

    class GoodItemClickListener implements View.OnClickListener {
        /**
         * The private constructor is still reachable from the outer class's field initializer,
         * because nested classes share private access.
         */
        private GoodItemClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Only slots that implement GoodIdProvider react. They open the goods detail with the
            // to-home flag set, then log the click with the static exchangeId and the goods id.
            if (v instanceof GoodIdProvider) {
                String goodId = ((GoodIdProvider)v).getGoodId();
                Intent intent = new Intent(activity, JifenGoodDetailActivity.class);
                intent.putExtra("com.sytera.app.key.GOOD_ID", goodId);
                intent.putExtra(JifenExchangeHistoryTabsFragment.EXTRA_TO_HOME, true);
                startActivity(intent);
                EventTracker.onJifenMallGoodsExchangeSuccessPageGoodsClicked(activity, exchangeId, goodId);
            }
        }
    }
}
