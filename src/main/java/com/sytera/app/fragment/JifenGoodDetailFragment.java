/*
 * Shows the detail screen for one mall item, identified by the id stored in the fragment
 * arguments. The views are bound once the view exists, and every resume sends a detail request
 * whose callback is given this fragment. bindData fills in the title, prices, tag, stock, HTML
 * description and an optional countdown from goodDetail. Tapping exchange requires a login, then
 * branches on the item type to a confirm screen, a confirm dialog or a direct exchange request.
 * The like flag is kept per item id in shared preferences, and the countdown timer is cancelled on
 * detach.
 */
package com.sytera.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.http.ParamUtils;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.model.JifenMallGoodDetailData;
import com.sytera.app.share.SharePanel;
import com.sytera.app.ui.JifenExchangeConfirmActivity;
import com.sytera.app.ui.MainActivity;
import com.sytera.app.utils.AppDialog;
import com.sytera.app.utils.HtmlImageLoader;
import com.sytera.app.utils.JifenUtils;
import com.sytera.app.utils.SharedPrefsUtils;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.utils.UserSession;
import com.sytera.app.v.ActionBarItem;
import com.sytera.app.v.CountdownSpan;
import com.sytera.app.v.KActionBar;
import com.squareup.picasso.Picasso;

/**
 * 积分商城-商品详情界面
 */
public class JifenGoodDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Key for the item id in both the fragment arguments and the intent extras;
     * openExchangeConfirm reuses it when starting the confirm activity.
     */
    public static final String KEY_GOOD_ID = "com.sytera.app.key.GOOD_ID";
    //back to home
    public static final String KEY_TO_HOME = "com.sytera.app.key.TO_HOME";
    /**
     * Falls back to an empty string when the argument is absent, and initContent checks it with
     * ParamUtils.validId before any view is bound.
     */
    String goodId;
    /**
     * Null until detail data has arrived; onResume, the share item, the exchange listener and
     * requestLike all test it before using the item.
     */
    JifenMallGoodDetailData goodDetail;
    /**
     * Read from shared preferences under "goods_like_" plus the item id; once it is true, the like
     * button is disabled.
     */
    private boolean liked;
    private Button exchangeButton;
    private ImageView imageView;
    private TextView titleText; //标题
    private TextView jifenText; //积分
    private TextView jifenOriginText; //原价
    private TextView leftText; //库存
    private TextView descText; //描述
    private TextView tagText; // 标签
    private TextView countdownText;
    /**
     * Holds at most one live timer, because startCountDown cancels the previous one before
     * creating another.
     */
    private CountDownTimer countDownTimer;
    ImageButton likeButton;

    /**
     * Stores the id in the arguments bundle so that parseArguments can read it back, including
     * when Android recreates the fragment from its arguments.
     */
    public static JifenGoodDetailFragment newInstance(String id) {
        JifenGoodDetailFragment fragment = new JifenGoodDetailFragment();
        Bundle args = new Bundle();
        args.putString(KEY_GOOD_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseArguments(@android.support.annotation.NonNull Bundle args) {
        super.parseArguments(args);
        goodId = args.getString(KEY_GOOD_ID, "");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_good_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initContent();
    }

    // 初始化内容部分
    private void initContent() {
        // An invalid id shows an error toast and finishes the host activity instead of binding the
        // views.
        if (ParamUtils.validId(goodId)) {
            initViews();
        } else {
            UiHelper.toast(activity, "数据错误！");
            activity.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The loading indicator appears only while no data exists yet, so later resumes refresh
        // over the content already shown.
        if (goodDetail == null) {
            showLoading(true);
        }
        // Runs on every resume, so coming back from the confirm screen or the login screen also
        // triggers a new fetch.
        getData();
    }

    @Override
    protected void setupActionBar(KActionBar actionBar) {
        super.setupActionBar(actionBar);
        actionBar.setRightItem(new ActionBarItem("分享", getResources().getDrawable(R.drawable.ic_share)));
    }

    @Override
    public boolean onRightItemSelected(View item) {
        // Sharing needs the item name, so it is refused with a toast until data has loaded.
        if (goodDetail == null) {
            showToast("别着急，数据还没准备好呢~");
        } else {
            final String name = goodDetail.getName();
            SharePanel shareDialog = new SharePanel(activity, new GoodsShareContentProvider(this, name));
            shareDialog.show();
        }
        return true;
    }

    // 初始化视图
    private void initViews() {
        titleText = (TextView) findContentView(R.id.good_detail_tv_title);
        jifenText = (TextView) findContentView(R.id.good_detail_tv_jifen);
        leftText = (TextView) findContentView(R.id.good_detail_tv_left);
        descText = (TextView) findContentView(R.id.good_detail_tv_desc);
        imageView = (ImageView) findContentView(R.id.goods_detail_image);
        jifenOriginText = (TextView) findContentView(R.id.good_detail_tv_jifen_origin);
        tagText = (TextView) findContentView(R.id.good_detail_tv_tag);
        countdownText = (TextView) findContentView(R.id.good_detail_countdown);
        likeButton = (ImageButton) findContentView(R.id.good_detail_like);
        likeButton.setOnClickListener(this);
        DisplayMetrics dm = getAppResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // Keeps the banner at a 750:282 width-to-height ratio of the screen width; for example, a
        // 1080 px wide screen gives 1080*282/750 = 406 px after integer division.
        int height = width * 282 / 750;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = height;
        imageView.setLayoutParams(params);
        exchangeButton = (Button) findContentView(R.id.good_detail_bt_exchange);
        // Stays disabled until bindData has data to show.
        exchangeButton.setEnabled(false);
        exchangeButton.setOnClickListener(new ExchangeClickListener());
        liked = SharedPrefsUtils.getBoolean(activity, "goods_like_" + goodId, false);
        updateLikeState();
    }

    /**
     * When liked, shows the filled icon and disables the button so that a second like cannot be
     * sent; the other branch only swaps the icon and does not re-enable the button.
     */
    final void updateLikeState() {
        if (liked) {
            likeButton.setImageResource(R.drawable.mall_goods_like_liked);
            likeButton.setEnabled(false);
        } else {
            likeButton.setImageResource(R.drawable.mall_goods_like_normal);
        }
    }

    @Override
    protected int getHomeTarget() {
        return MainActivity.TAB_JIFEN;
    }

    /**
     * time is in seconds and is converted to milliseconds with one-second ticks; the timer is
     * given this fragment.
     */
    private void startCountDown(long time) {
        cancelCountDown();
        countDownTimer = new GoodDetailCountDownTimer(this, time * 1000L, 1000L);
        countDownTimer.start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Takes milliseconds and renders whole seconds with truncation; for example, 3,599,500 ms
     * becomes 3599 s and shows as 00:59:59.
     */
    final void updateCountDown(long time) {
        long second = time / 1000L;
        renderCountDown(second);
    }

    private void renderCountDown(long second) {
        // Hours are not wrapped at 24, so 90000 s prints as 25:00:00, while minutes and seconds
        // are each taken modulo 60.
        String text = String.format("剩余时间：%1$02d:%2$02d:%3$02d", second / 3600L, second / 60 % 60, second % 60);
        SpannableString span = new SpannableString(text);
        // The five-character prefix is followed by digit pairs separated by colons, so with a
        // two-digit hour the spans cover indexes 5-6, 8-9 and 11-12.
        for (int i = 0; i < 3; i++) {
            span.setSpan(new CountdownSpan(getResources().getDisplayMetrics().density), 5 + i * 3, 5 + i * 3 + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        countdownText.setText(span);
    }

    /**
     * Shows 00:00:00.
     */
    final void resetCountDown() {
        renderCountDown(0);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the timer so that it does not keep ticking after the fragment leaves its activity.
        cancelCountDown();
    }

    // 更新数据
    final void bindData() {
        if (goodDetail != null) {
            String tag = goodDetail.getTag();
            if (!TextUtils.isEmpty(tag)) {
                tagText.setVisibility(View.VISIBLE);
                tagText.setText(tag);
                // mutate() gives this view its own drawable state, so recolouring it does not
                // change other views that share the background resource.
                GradientDrawable d = (GradientDrawable) tagText.getBackground().mutate();
                int c;
                // A null or malformed colour string throws here, and the theme colour is used
                // instead.
                try {
                    c = Color.parseColor(goodDetail.getTagColor());
                } catch (Exception e) {
                    e.printStackTrace();
                    c = getResources().getColor(R.color.theme_color);
                }
                d.setColor(c);
                d.invalidateSelf();
            } else {
                tagText.setVisibility(View.GONE);
            }
            exchangeButton.setEnabled(true);
            Picasso.with(activity)
                    .load(Uri.parse(goodDetail.getImg()))
                    .placeholder(R.drawable.jifen_mall_banner_image_holder)
                    .error(R.drawable.jifen_mall_banner_image_holder)
                    .into(imageView);
            titleText.setText(goodDetail.getName());
            jifenText.setText(JifenUtils.formatSimpleJifen(goodDetail.getJifen()));
            double jifenOrigin = goodDetail.getJifenOrigin();
            // The original price is shown struck through only when it is positive and differs from
            // the current price; for example, an original price of 500 against a current price of
            // 300 shows a crossed-out 500.
            if (jifenOrigin > 0 && jifenOrigin != goodDetail.getJifen()) {
                jifenOriginText.setVisibility(View.VISIBLE);
                String text = JifenUtils.formatSimpleJifen(jifenOrigin);
                SpannableString sps = new SpannableString(text);
                sps.setSpan(new StrikethroughSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                jifenOriginText.setText(sps, TextView.BufferType.SPANNABLE);
            } else {
                jifenOriginText.setVisibility(View.GONE);
            }
            // Only display type 3 shows a countdown, and leftTime is handed to renderCountDown as
            // seconds.
            if (goodDetail.getDisplayType() == 3) {
                countdownText.setVisibility(View.VISIBLE);
                long leftTime = goodDetail.getLeftTime();
                renderCountDown(leftTime);
                // A zero or negative remaining time shows zeros and starts no timer.
                if (leftTime <= 0) {
                    resetCountDown();
                } else {
                    startCountDown(leftTime);
                }
            } else {
                countdownText.setVisibility(View.GONE);
            }
            leftText.setText(String.format(getString(R.string.good_detail_left), goodDetail.getLeftNum()));
            if (!TextUtils.isEmpty(goodDetail.getDesc())) {
                // Tabs are stripped before the HTML is parsed, and images in the description are
                // fetched through the image getter bound to descText; an empty description leaves
                // the previous text in place.
                Spanned span = Html.fromHtml(goodDetail.getDesc().replace("\t", ""),
                        new HtmlImageLoader(descText, activity), null);
                descText.setText(span);
            }
            // This runs after the unconditional enable above, so zero stock or a false canBuy flag
            // keeps the button disabled.
            if (goodDetail.getLeftNum() == 0 || !goodDetail.isCanBuy()) {
                exchangeButton.setEnabled(false);
            }
            // The label sent by the server replaces the layout's label only when it is non-empty.
            if(!TextUtils.isEmpty(goodDetail.getButtonName())){
                exchangeButton.setText(goodDetail.getButtonName());
            }
        }
    }

    // 获取数据
    final void getData() {
        // Each call queues a fresh request through addRequest, and the callback is given this
        // fragment as both of its arguments.
        addRequest(RequestFactory.createJifenMallGoodDetailDataRequest(
                goodId, new GoodDetailCallback(this, this)));
    }

    // 兑换按钮点击事件
    private class ExchangeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Does nothing until data has loaded; a logged-out user is sent to login, and the
            // exchange is not resumed by this method afterwards.
            if (goodDetail != null && ParamUtils.validId(goodId)) {
                if (!UserSession.isLogin(activity)) {
                    UiHelper.gotoLogin(activity);
                    return;
                }
                handleExchange();
            }
        }
    }

    // 根据商品类型选择兑换方式
    private void handleExchange() {
        // Type 0 opens the confirm screen, types 1 to 4 ask in a dialog and type 6 exchanges at
        // once; type 5 and any other value do nothing.
        switch (goodDetail.getType()) {
            case 0:
                openExchangeConfirm();
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                showExchangeConfirm();
                break;
            case 6:
                requestExchange();
                break;
            default:
                break;
        }
    }

    private void showExchangeConfirm(){
        // The confirm button's listener is given this fragment, and the cancel button has no
        // listener.
        new AppDialog.Builder(activity).setTitle("确认兑换").setMessage("是否确认使用" + JifenUtils.formatSimpleJifen(goodDetail.getJifen()) + "积分兑换商品：" + goodDetail.getName() + "？").setPositiveButton("确认兑换", new GoodDetailDialogListener(this)).setNegativeButton("取消", null).create().show();
    }

    final void requestExchange(){
        startLoading();
        // Shows loading before sending; the item id comes from goodDetail, so this needs loaded
        // data, and the second argument is sent as an empty string.
        addRequest(RequestFactory.createExchangeGoodsRequest(goodDetail.getId(), "", new BuyGoodCallback(this, this)));
    }

    /**
     * Both cancel paths are switched off on the builder, leaving the choice to the two buttons;
     * the positive listener is given this fragment.
     */
    final void showNotWonDialog() {
        new AppDialog.Builder(activity)
                .setTitle("很遗憾")
                .setMessage("没有中奖\n投资享乐计划也可以拥有此产品")
                .setPositiveButton("去享乐看看", new EnjoyGatewayDialogListener(this))
                .setNegativeButton("确定", null)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create().show();
    }

    private void openExchangeConfirm() {
        if (goodDetail != null) {
            // Passes the id, name, price, stock and thumbnail as extras; the id reuses
            // KEY_GOOD_ID, while the others use literal keys.
            Intent i = new Intent(activity, JifenExchangeConfirmActivity.class);
            i.putExtra(KEY_GOOD_ID, goodDetail.getId());
            i.putExtra("com.sytera.app.key.GOOD_NAME", goodDetail.getName());
            i.putExtra("com.sytera.app.key.GOOD_JIFEN", goodDetail.getJifen());
            i.putExtra("com.sytera.app.key.GOOD_LEFT", goodDetail.getLeftNum());
            i.putExtra("com.sytera.app.key.GOOD_THUMB", goodDetail.getThumb());
            startActivity(i);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.good_detail_like:
                // When already liked, only disables the button and sends nothing.
                if (liked) {
                    likeButton.setEnabled(false);
                    return;
                }
                // The icon switches to liked before the request is sent; neither liked nor the
                // stored preference is changed here.
                likeButton.setImageResource(R.drawable.mall_goods_like_liked);
                requestLike();
                break;
        }
    }

    private void requestLike() {
        // Needs goodDetail for the item id; the callback is given this fragment and null.
        if (goodDetail != null) {
            addRequest(RequestFactory.createGoodsLikeRequest(goodDetail.getId(), new GoodLikeCallback(this, null)));
        }
    }
}
