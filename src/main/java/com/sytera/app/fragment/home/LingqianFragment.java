/*
 * Inflates the plan's content into a pull-to-refresh container and binds the logged-in and
 * logged-out layouts up front. updateViews() later shows one layout and hides the other. getData()
 * queues the home-info request with a LingqianHomeCallback built from this fragment. The buy,
 * redeem and detail clicks check login first and real-name verification second, and only then call
 * requestVerify(). requestVerify() sends a verify request with action code 1, 2 or 3. Each time
 * the open-time text is built it is also saved to LingqianPrefs, and the share action needs
 * homeInfo to be loaded.
 */
package com.sytera.app.fragment.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.fragment.base.SingleLayoutFragment;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.m.LingqianHomeInfo;
import com.sytera.app.share.SharePanel;
import com.sytera.app.tracking.EventTracker;
import com.sytera.app.ui.LingqianDescActivity;
import com.sytera.app.ui.WebGatewayActivity;
import com.sytera.app.utils.HighlightUtils;
import com.sytera.app.utils.LingqianPrefs;
import com.sytera.app.utils.LogUtils;
import com.sytera.app.utils.MoneyUtils;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.utils.UserSession;
import com.sytera.app.v.ActionBarItem;
import com.sytera.app.v.BannerImageView;
import com.sytera.app.v.KActionBar;
import com.sytera.app.v.pullrefresh.LingqianPullToRefresh;
import com.sytera.app.v.pullrefresh.PullToRefreshBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Plan home page. Shows either the logged-in or the logged-out layout, picked by isUserLoggedIn(),
 * and fills it from homeInfo in updateViews(). Data is requested again on every resume and every
 * pull-down.
 */
public class LingqianFragment extends SingleLayoutFragment implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<LinearLayout> {
    /**
     * Hosts both layouts: init() inflates the content layout into this widget's refreshable view.
     */
    LingqianPullToRefresh pullToRefresh;
    private View loginLayout, unloginLayout;
    /**
     * headerOpenTime and openTimeText share one view id but are looked up in different parents.
     * updateViews() gives both the same open-time text, but sets openTimeText only when logged
     * out.
     */
    private TextView recentEarningsTitle, openTimeText, yesterdayRepayPerWanTitle, headerOpenTime;

    private TextView annualRate, yesterdayEarnings, totalEarnings, totalAmount, openAmount, yesterdayRepayPerWan;

    //lingqian home data
    LingqianHomeInfo homeInfo;
    private TextView todaySellAmountTitle, todaySellAmount;
    private Button buyButton, redeemButton, buyTextButton;
    //咚钱的上方四位数字
    private ImageView[] rateImages = new ImageView[4];
    /**
     * Indexed by digit value, so rateDrawables[d] is the image for digit d. updateRateImages()
     * depends on this 0–9 order.
     */
    private int[] rateDrawables = new int[]{R.drawable.lingqian_rate_0, R.drawable.lingqian_rate_1, R.drawable.lingqian_rate_2,
            R.drawable.lingqian_rate_3, R.drawable.lingqian_rate_4, R.drawable.lingqian_rate_5, R.drawable.lingqian_rate_6,
            R.drawable.lingqian_rate_7, R.drawable.lingqian_rate_8, R.drawable.lingqian_rate_9};
    private ViewPager bannerPager;
    private RadioGroup bannerIndicator;
    /**
     * Set only in the logged-out branch of updateViews(). The placeholder adapter from
     * bindUnloginViews() is never stored here, so updateBannerIndicator() must not run before that
     * branch has run once.
     */
    private BannerAdapter bannerAdapter;
    private TextView profitRateText, userProfitTitle;

    /**
     * Clicking either wrapper opens the detail page, but only when isUserLoggedIn() holds.
     */
    private View loginRateWrapper, unloginRateWrapper;
    private TextView yesterdayTitle, userAmountTitle, totalSellTitle;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_lingqian;
    }

    @Override
    public void init(View rootView) {
        pullToRefresh = (LingqianPullToRefresh) rootView.findViewById(R.id.lingqian_pulltorefresh);
        // This lookup runs before the content layout is inflated in the next step. So it finds the
        // view with this id inside the pull-to-refresh widget itself, not the one in the
        // logged-out layout that shares the id.
        headerOpenTime = (TextView) pullToRefresh.findViewById(R.id.lingqian_open_time_tv);

        // With attachToRoot true, inflate returns the root passed in. contentView is therefore the
        // refreshable view, and both layouts below are found inside it.
        View contentView = activity.getLayoutInflater().inflate(R.layout.layout_fragment_lingqian_content, (ViewGroup) pullToRefresh.getRefreshableView(), true);

        pullToRefresh.setOnRefreshListener(this);
        //自由变换布局

        loginLayout = contentView.findViewById(R.id.layout_login);
        bindLoginViews(loginLayout);//登陆之后所显示的view的id
        unloginLayout = contentView.findViewById(R.id.layout_unlogin);

        bindUnloginViews(unloginLayout);//未登录时显示的view的id

    }

    @Override
    public void onResume() {
        super.onResume();
        // The loading indicator appears only on the first load. Once homeInfo holds data, a resume
        // refreshes quietly while the old values stay on screen.
        if (homeInfo == null) {
            showLoading(true);
        }
        getData();
    }

    private void bindLoginViews(View contentView) {
        recentEarningsTitle = (TextView) contentView.findViewById(R.id.tv_recent_earnings_title);
        annualRate = (TextView) contentView.findViewById(R.id.tv_nianhua);
        yesterdayEarnings = (TextView) contentView.findViewById(R.id.tv_yestoday_earnings);
        totalEarnings = (TextView) contentView.findViewById(R.id.tv_total_earnings);
        totalAmount = (TextView) contentView.findViewById(R.id.tv_total_amount);
        openAmount = (TextView) contentView.findViewById(R.id.tv_open_amount);
        redeemButton = (Button) contentView.findViewById(R.id.btn_redeem);
        buyTextButton = (Button) contentView.findViewById(R.id.btn_buy);
        yesterdayTitle = (TextView) contentView.findViewById(R.id.tv_title_yesterday);
        userProfitTitle = (TextView) contentView.findViewById(R.id.tv_title_user_profit);
        userAmountTitle = (TextView) contentView.findViewById(R.id.tv_title_user_amount);
        totalSellTitle = (TextView) contentView.findViewById(R.id.tv_title_total_sell);
        loginRateWrapper = contentView.findViewById(R.id.lingqian_home_login_rate_wrapper);
        loginRateWrapper.setOnClickListener(this);
        redeemButton.setOnClickListener(this);
        buyTextButton.setOnClickListener(this);
        contentView.findViewById(R.id.detail_list).setOnClickListener(this);
    }

    private void bindUnloginViews(View contentView) {

        // Array positions 0–3 are the four digit images from left to right, the order
        // updateRateImages() fills them in.
        rateImages[0] = (ImageView) contentView.findViewById(R.id.lingqian_rate_0);
        rateImages[1] = (ImageView) contentView.findViewById(R.id.lingqian_rate_1);
        rateImages[2] = (ImageView) contentView.findViewById(R.id.lingqian_rate_2);
        rateImages[3] = (ImageView) contentView.findViewById(R.id.lingqian_rate_3);
        buyButton = (Button) contentView.findViewById(R.id.lingqian_home_buy_button);
        buyButton.setOnClickListener(this);
        todaySellAmount = (TextView) contentView.findViewById(R.id.lingqian_today_sell_amount_tv);
        openTimeText = (TextView) contentView.findViewById(R.id.lingqian_open_time_tv);
        todaySellAmountTitle = (TextView) contentView.findViewById(R.id.lingqian_today_sell_amount_title);
        yesterdayRepayPerWan = (TextView) contentView.findViewById(R.id.lingqian_yesterday_repay_per_wan);
        profitRateText = (TextView) contentView.findViewById(R.id.lingqian_title_profit_rate);
        yesterdayRepayPerWanTitle = (TextView) contentView.findViewById(R.id.lingqian_yesterday_repay_per_wan_title);
        bannerPager = (ViewPager) contentView.findViewById(R.id.lingqian_banner_pager);
        bannerIndicator = (RadioGroup) contentView.findViewById(R.id.lingqian_banner_pager_indicator);
        unloginRateWrapper = contentView.findViewById(R.id.lingqian_home_unlogin_rate_wrapper);
        unloginRateWrapper.setOnClickListener(this);

        // Shows 0000 until real data arrives; updateRateImages() removes the dot before splitting
        // the digits.
        updateRateImages("00.00");

        ViewGroup.LayoutParams lp = bannerPager.getLayoutParams();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The banner height is 5.5/16 of the screen width. For example, a 1080 px wide screen
        // gives 1080*5.5/16 = 371.25, cast down to 371 px.
        lp.height = (int) (screenWidth * 5.5 / 16);
        bannerPager.setLayoutParams(lp);
        // homeInfo is still null here, so this adapter has a single placeholder page.
        // updateViews() replaces it.
        bannerPager.setAdapter(new BannerAdapter());
    }

    final void getData() {
        // Called from onResume() and onPullDownToRefresh(), so every resume and every pull-down
        // queues a new request. This fragment is passed as both constructor arguments of the
        // callback.
        addRequest(RequestFactory.createLingqianHomeRequest(new LingqianHomeCallback(this, this)));
    }

    /**
     * Drops the dot and draws the rate only when exactly four characters remain. "05.20" becomes
     * "0520" and sets the images for 0, 5, 2, 0. "5.2" becomes "52", and like null it leaves the
     * images as they were.
     */
    private void updateRateImages(String rate) {
        if (rate != null) {
            rate = rate.replace(".", "");
            if (rate.length() == 4) {
                int[] drawableIndex = new int[4];
                for (int i = 0; i < drawableIndex.length; i++) {
                    // Each character is parsed as a single digit and used directly as an index
                    // into rateDrawables.
                    int index = Integer.parseInt(rate.substring(i, i + 1));
                    rateImages[i].setImageResource(rateDrawables[index]);
                }
            }
        }
    }

    /**
     * Builds every page once, in the constructor, from homeInfo as it is at that moment. Later
     * banner changes need a new adapter, which updateViews() creates. With no banners there is one
     * page with no image. Every page opens LingqianDescActivity.
     */
    @SuppressLint("InflateParams")
    private class BannerAdapter extends PagerAdapter {
        public BannerAdapter() {
            // This check guarantees at least one view, so getCount() is never 0 and the pager
            // always has a page.
            if (LingqianFragment.this.homeInfo == null || LingqianFragment.this.homeInfo.getBanner() == null || LingqianFragment.this.homeInfo.getBanner().isEmpty()) {
                addBannerView(null);
                return;
            }
            for (int i = 0; i < LingqianFragment.this.homeInfo.getBanner().size(); i++) {
                // Each banner entry is cast to String and used as that page's image URL, in list
                // order.
                addBannerView((String) LingqianFragment.this.homeInfo.getBanner().get(i));
            }
        }

        /**
         * Every page gets the same DescClickListener. CENTER_CROP crops the image to fill the
         * pager height that bindUnloginViews() computed.
         */
        private void addBannerView(String imgUrl) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            BannerImageView bannerImage = new BannerImageView(LingqianFragment.this.getActivity());
            bannerImage.setLayoutParams(lp);
            bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A null URL produces the blank placeholder page that is used when there are no
            // banners.
            if (imgUrl != null) {
                bannerImage.setImageUrl(imgUrl);
            }
            bannerImage.setOnClickListener(clickListener);
            views.add(bannerImage);
        }

        /**
         * Field initializers run before the constructor body, so views and clickListener already
         * exist when the constructor calls addBannerView().
         */
        List<ImageView> views = new ArrayList<ImageView>();
        DescClickListener clickListener = new DescClickListener();

        @Override
        public int getCount() {
            // one page per view built in the constructor (a placeholder when there are no banners)
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The page objects are the ImageViews that instantiateItem() returns, so an identity
            // comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object item) {
            // Views are kept in views and never rebuilt. destroyItem() only detaches them, so
            // instantiateItem() can attach the same view again later.
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = views.get(position);
            container.addView(iv);
            return iv;
        }
    }

    private class DescClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Opens the description page with no login check, whatever banner was tapped.
            startActivity(new Intent(getActivity(), LingqianDescActivity.class));
        }

    }

    private void updateBannerIndicator() {
        // A single page (including the placeholder) hides the dots, but they are still rebuilt
        // below.
        if (bannerAdapter.getCount() > 1) {
            bannerIndicator.setVisibility(View.VISIBLE);
        } else {
            bannerIndicator.setVisibility(View.GONE);
        }
        bannerIndicator.removeAllViews();
        for (int i = 0; i < bannerAdapter.getCount(); i++) {
            RadioButton button = new RadioButton(getActivity());
            button.setButtonDrawable(com.sytera.app.R.drawable.post_indicator_selector);
            float density = getResources().getDisplayMetrics().density;
            // 24 dp converted to pixels; for example, density 2.0 gives 48 px square dots.
            int pointRadius = (int) (24 * density);
            button.setLayoutParams(new ViewGroup.LayoutParams(pointRadius, pointRadius));
            // Dot ids run 0..n-1 to match page positions. PageIndicatorListener.onPageSelected()
            // depends on this when it calls check(position).
            button.setId(i);
            // Checks the dot for whatever page the pager shows now, which is why updateViews()
            // resets to page 0 before this runs.
            if (i == bannerPager.getCurrentItem()) {
                button.setChecked(true);
            }
            // The dots only show position. Page swipes drive them, and tapping a dot does nothing.
            button.setFocusable(false);
            button.setClickable(false);
            bannerIndicator.addView(button);
        }
    }

    private class PageIndicatorListener implements ViewPager.OnPageChangeListener {
        private RadioGroup indicator;

        public PageIndicatorListener(RadioGroup group) {
            this.indicator = group;
            // In updateViews() this runs before updateBannerIndicator() rebuilds the dots, so it may
            // check an old dot. updateBannerIndicator() then marks the current page itself.
            if (this.indicator.getChildCount() > 0) {
                this.indicator.check(0);
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // Checks by id, so this works only because updateBannerIndicator() gave each dot its
            // page position as its id.
            indicator.check(position);
        }
    }

    protected void updateViews() {
        // homeInfo is dereferenced at once, so this must only run after homeInfo has been loaded.
        LogUtils.d(this, homeInfo.toString());
        if (isUserLoggedIn()) {
            loginLayout.setVisibility(View.VISIBLE);
            unloginLayout.setVisibility(View.GONE);
            String profitRate = homeInfo.getProfitRate();
            // Removes one leading zero for display: "05.20" becomes "5.20", but "00.50" only
            // becomes "0.50".
            profitRate = profitRate.startsWith("0") ? profitRate.substring(1) : profitRate;

            yesterdayTitle.setText(homeInfo.getPredayProfitTitle());
            userProfitTitle.setText(homeInfo.getTotalProfitTitle());
            userAmountTitle.setText(homeInfo.getTotalAmountTitle());
            totalSellTitle.setText(homeInfo.getUserTotalSellAmountTitle());

            recentEarningsTitle.setText(homeInfo.getRecent_rate_title());
            annualRate.setText(HighlightUtils.createHighlightString("", profitRate, "%",
                    annualRate.getCurrentTextColor(), 3.5f, true));
            yesterdayEarnings.setText(homeInfo.getPredayProfit());
            totalEarnings.setText(MoneyUtils.formatMoney(homeInfo.getAccountTotalProfit()));
            totalAmount.setText(MoneyUtils.formatMoney(homeInfo.getAccountTotalAmount()));
            openAmount.setText(homeInfo.getUserTotalSellAmount2());
            buyTextButton.setEnabled(homeInfo.getIsCanBuy());
            // When buying is disabled the label also switches to out-of-stock. The logged-out
            // button instead takes its label straight from getButtonName().
            if(!homeInfo.getIsCanBuy()){
                buyTextButton.setText(R.string.out_of_stock);
            }else{
                buyTextButton.setText(R.string.lq_buy);
            }

        } else {
            loginLayout.setVisibility(View.GONE);
            unloginLayout.setVisibility(View.VISIBLE);
            // A new adapter is needed each time because BannerAdapter reads homeInfo only in its
            // constructor.
            bannerAdapter = new BannerAdapter();
            bannerPager.setAdapter(bannerAdapter);
            bannerPager.setOnPageChangeListener(new PageIndicatorListener(bannerIndicator));
            // updateBannerIndicator() checks the dot for getCurrentItem(), so the reset to page 0
            // must come first.
            bannerPager.setCurrentItem(0);
            updateBannerIndicator();
            // An empty text keeps whatever the profit-rate title already shows.
            if (!TextUtils.isEmpty(homeInfo.getProfitRateText())) {
                profitRateText.setText(homeInfo.getProfitRateText());
            }
            // The value is formatted to four decimals in the default locale; for example, 1.23456
            // shows as 1.2346.
            String repayPerWan = String.format(Locale.getDefault(), "%1$.4f",
                    homeInfo.getProfitPerWan());
            String yesterdayRepayPerWanTitle2 = homeInfo.getProfitPerWanText();
            yesterdayRepayPerWanTitle.setText(yesterdayRepayPerWanTitle2);
            yesterdayRepayPerWan.setText(repayPerWan);
            buyButton.setEnabled(homeInfo.getIsCanBuy());
            buyButton.setText(homeInfo.getButtonName());
            String title = homeInfo.getTotalSellAmountText();
            todaySellAmountTitle.setText(title);
            todaySellAmount.setText(homeInfo.getTotalSellAmount2());
            // Gets the raw rate with its leading zero, unlike the logged-in branch. "05.20"
            // therefore fills all four digit images.
            updateRateImages(homeInfo.getProfitRate());
            openTimeText.setText(buildOpenTimeSpan());
        }
      // Runs in both states, and each buildOpenTimeSpan() call parses and saves the open time
      // again. When logged out, that happens twice per update.
      headerOpenTime.setText(buildOpenTimeSpan());
    }

    /**
     * 如果成功拿到了开始抢购时间，就更新并保存它。
     *
     * @return 格式化后的开始抢购时间。
     */
    final String getOpenTimeText() {
        // Returned as it is in two cases. If homeInfo is null, nothing is saved. If the start time
        // fails to parse, "00:00" is saved.
        String openTime = "00:00";
        if (homeInfo != null) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            Date startTime = null;
            try {
                // Expects HH:mm:ss, so "10:30:00" ends up as "10:30". A parse failure is caught
                // and leaves startTime null.
                startTime = format.parse(homeInfo.getStartTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (startTime != null) {
                format = new SimpleDateFormat("HH:mm", Locale.getDefault());
                openTime = format.format(startTime);
            }
            // Saved on every call, even when the value has not changed.
            LingqianPrefs.saveLingqianOpenTime(activity, openTime);
        }
        return openTime;
    }

    private SpannableString buildOpenTimeSpan() {
        final String openTime = getOpenTimeText();
        SpannableString span = null;
        if (openTime != null) {
            // The prefix 每日 is two characters, so the time starts at index 2. For "10:30" the
            // spans cover indices 2 to 7 and colour, bold and size only the time.
            span = new SpannableString("每日" + openTime + "准时开抢");
            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), 2, 2 + openTime.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new StyleSpan(Typeface.BOLD), 2, 2 + openTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The second argument true makes the 16 a size in density-independent pixels, not
            // pixels.
            span.setSpan(new AbsoluteSizeSpan(16, true), 2, 2 + openTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        return span;
    }

    @Override
    public boolean onLeftItemSelected(View title) {
        // Returns false so the left item is left to default handling.
        return false;
    }

    @Override
    public boolean onRightItemSelected(View title) {
        // homeInfo is null until the first load succeeds, so sharing then only shows a toast.
        if (homeInfo == null) {
            showToast("暂无数据，请刷新后重试");
        } else {
            SharePanel panel = new SharePanel(activity, new LingqianShareContentProvider(this));
            panel.show();
        }
        return true;
    }

    final String getShareUrl() {
        // A fixed address that does not depend on homeInfo or on the user.
        return "https://lending.example/lingqianjihua";
    }

    @Override
    protected void setupActionBar(KActionBar bar) {
        bar.setTitle("零钱计划");
        // Removes the left action-bar item; the right item is the share button that
        // onRightItemSelected() handles.
        bar.setLeftItem(null);
        bar.setRightItem(new ActionBarItem("分享", getAppResources().getDrawable(R.drawable.ic_share)));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<LinearLayout> refreshView) {
        // Only the pull-down gesture refetches; pull-up does nothing.
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<LinearLayout> refreshView) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lingqian_home_login_rate_wrapper:
            // Both wrappers share one case, so the same detail page opens from either layout.
            case R.id.lingqian_home_unlogin_rate_wrapper:
                if (isUserLoggedIn()) {
                    UiHelper.gotoLingqianDetailPage(activity);
                }
                break;
            case R.id.detail_list://查看明细
                onDetailClick();
                break;

            case R.id.btn_redeem://赎回
                onRedeemClick();
                // The event is tracked after onRedeemClick() returns, whether the user was sent to
                // login, to verification or on to the request; the buy case does the same.
                EventTracker.onLingqianWithdraw(activity);
                break;
            case R.id.btn_buy://购买
            // The logged-in text button and the logged-out button both lead to the same checks and
            // the same action code.
            case R.id.lingqian_home_buy_button:
                onBuyClick();
                EventTracker.onLingqianBuy(activity);
                break;
            default:
                break;
        }
    }

    /**
     * 查看明细页面
     */
    private void onDetailClick() {
        // Checks in order. A user who is not logged in goes to login. A logged-in user without
        // real-name verification gets a toast and the verification page. Otherwise a verify
        // request is sent with action code 3.
        if (!UserSession.isLogin(getActivity())) {
            UiHelper.gotoLogin(getActivity());
        } else if (!UserSession.isRealnameVerified(getActivity())) {
            UiHelper.toast(getActivity(), "您尚未完成实名认证，请先进行实名认证~");
            UiHelper.gotoRealnameVerify(getActivity());
        } else {
            requestVerify(3);
        }
    }

    public void gotoLingqianAgreement() {
        Intent intent = new Intent(getActivity(), WebGatewayActivity.class);
        // The integer extra "action" selects what WebGatewayActivity shows: 14 here, 11 in
        // gotoEpayAuthorize().
        intent.putExtra("action", 14);
        startActivity(intent);
    }

    public void gotoEpayAuthorize() {
        Intent intent = new Intent(getActivity(), WebGatewayActivity.class);
        intent.putExtra("action", 11);
        startActivity(intent);
    }

    /**
     * 如果已经登录了，直接进行验证，
     */
    private void onBuyClick() {
        // Runs the same checks as onDetailClick(), but ends with action code 1.
        if (!UserSession.isLogin(getActivity())) {
            UiHelper.gotoLogin(getActivity());
        } else if (!UserSession.isRealnameVerified(getActivity())) {
            UiHelper.toast(getActivity(), "您尚未完成实名认证，请先进行实名认证~");
            UiHelper.gotoRealnameVerify(getActivity());
        } else {
            requestVerify(1);
        }
    }

    /**
     * 如果已经登录了 并且实名了，直接进行验证
     */
    private void onRedeemClick() {
        // Runs the same checks again, ending with action code 2.
        if (!UserSession.isLogin(activity)) {
            UiHelper.gotoLogin(activity);
        } else if (!UserSession.isRealnameVerified(getActivity())) {
            UiHelper.toast(getActivity(), "您尚未完成实名认证，请先进行实名认证~");
            UiHelper.gotoRealnameVerify(getActivity());
        } else {
            requestVerify(2);
        }
    }

    /**
     * 进行验证
     */
    private void requestVerify(int action) {
        // startLoading() is called before the request is queued. The action code is handed to
        // LingqianActionCallback along with this fragment.
        startLoading();
        addRequest(RequestFactory.createLingqianVerityRequest(new LingqianActionCallback(this, this, action)));
    }

    /**
     * 当前用户是否处于登录状态.
     *
     * @return true表示处于登录状态
     */
    private boolean isUserLoggedIn() {
        // Before homeInfo loads, the session alone decides. Afterwards the server's isLogin() must
        // agree too, so a session the server rejects gets the logged-out layout.
        return UserSession.isLogin(activity) && (homeInfo == null || homeInfo.isLogin());
    }

}
