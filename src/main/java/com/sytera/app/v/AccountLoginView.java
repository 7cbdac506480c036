/*
 * Shows the logged-in account screen as a pull-to-refresh panel that is built once in the
 * constructor and filled by each call to setData. initViews inflates the outer layout, puts the
 * content layout inside the scroll view, looks up every widget and sends their clicks to onClick.
 * bindData reads the stored AccountInfo, writes the greeting, amounts and alert, and then picks
 * one of two header modes from the vip fields. onClick maps view ids to screens and tracking
 * events, and some of those routes depend on the postType and lpassActive state that bindData
 * leaves behind. Callers that set a refresh listener end the pull animation with finishRefresh.
 */
package com.sytera.app.v;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.model.AccountInfo;
import com.sytera.app.tracking.EventTracker;
import com.sytera.app.ui.AssetActivity;
import com.sytera.app.ui.AvaiableMoneyActivity;
import com.sytera.app.ui.CouponActivity;
import com.sytera.app.ui.InviteActivity;
import com.sytera.app.ui.JifenExchangeHistoryActivity;
import com.sytera.app.ui.MainActivity;
import com.sytera.app.ui.PersonalInfoActivity;
import com.sytera.app.ui.RepayPlanActivity;
import com.sytera.app.ui.SettingActivity;
import com.sytera.app.ui.TotalEarningsActivity;
import com.sytera.app.ui.WebGatewayActivity;
import com.sytera.app.ui.WithdrawProcessingListActivity;
import com.sytera.app.utils.HighlightUtils;
import com.sytera.app.utils.MoneyUtils;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.utils.UserSession;
import com.sytera.app.v.pullrefresh.PullToRefreshBase;
import com.sytera.app.v.pullrefresh.PullToRefreshScrollView;

public class AccountLoginView extends RelativeLayout implements View.OnClickListener {

    /**
     * Last value given to setData; bindData reads it without a null check, so bindData only runs
     * after this has been set.
     */
    private AccountInfo accountInfo;
    private ImageView lpassHeaderImg;
    private TextView helloText;
    private TextView totalRankText;
    private TextView totalOrderText;
    private TextView totalEarningsText;
    private TextView totalAmountText;
    private TextView availableAmountText;
    private View alertView;
    private TextView postContentText;
    private PullToRefreshScrollView refreshScrollView;
    private Button lpassButton;
    private LpassStatusListener lpassStatusListener;
    private ImageView lpassIcon;
    private View accountLayout;
    private View earningsLayout;
    private View lpassHeader;
    /**
     * Post type from the most recent bindData that had non-empty post content; a later bind that
     * hides the alert leaves the old value here.
     */
    private int postType;
    private View lpassAmountWrapper;
    private TextView assetAmountText;
    private TextView balanceText;
    private TextView profitText;
    private TextView levelNameText;
    private TextView memberInfoText;
    /**
     * True only when the vip feature is open and the vip level is above 0; it decides whether the
     * lpass icon and button open personal info or the vip page.
     */
    private boolean lpassActive;

    public AccountLoginView(Context context) {
        super(context);
        initViews();
    }

    public AccountLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AccountLoginView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Hands the listener straight to the pull-to-refresh scroll view, which calls it when the user
     * pulls down.
     */
    public void setOnRefreshListener(PullToRefreshBase.OnRefreshListener<ScrollView> listener) {
        if (refreshScrollView != null) {
            refreshScrollView.setOnRefreshListener(listener);
        }
    }

    /**
     * Ends the pull-down refresh state, so callers should call this once their reload has
     * finished.
     */
    public void finishRefresh() {
        if (refreshScrollView != null) {
            refreshScrollView.onPullDownRefreshComplete();
        }
    }

    public void setAccountLpassStatusListener(LpassStatusListener listener) {
        lpassStatusListener = listener;
    }

    /**
     * Replaces the data and redraws every bound widget at once.
     */
    public void setData(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
        bindData();
    }

    private void initViews() {
        // Attaching to this view means findViewById on this view also finds the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_login_account, this, true);
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.account_content_container);
        // The content layout goes into the scroll view's inner view, so this must run after
        // refreshScrollView is found; its ids are still reachable through this view's
        // findViewById.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_account_content, (ViewGroup) refreshScrollView.getRefreshableView(), true);
        // Only pull-down refresh stays active; pulling up to load more is turned off.
        refreshScrollView.setPullLoadEnabled(false);
        helloText = (TextView) findViewById(R.id.account_content_tv_hello);
        totalOrderText = (TextView) findViewById(R.id.account_header_tv_radio_total_order);
        totalRankText = (TextView) findViewById(R.id.account_header_tv_radio_total_paiming);
        totalEarningsText = (TextView) findViewById(R.id.tv_total_earnings);
        totalAmountText = (TextView) findViewById(R.id.tv_total_amount);
        availableAmountText = (TextView) findViewById(R.id.tv_available_amount);
        postContentText = (TextView) findViewById(R.id.account_post_content);
        alertView = findViewById(R.id.account_alert);
        alertView.setOnClickListener(this);
        findViewById(R.id.account_lpass_setting_bt).setOnClickListener(this);
        accountLayout = findViewById(R.id.my_account_layout);
        lpassHeader = findViewById(R.id.account_lpass_header);
        lpassAmountWrapper = findViewById(R.id.account_lpass_amount_wrapper);
        levelNameText = (TextView) findViewById(R.id.account_lpass_level_name);
        memberInfoText = (TextView) findViewById(R.id.account_lpass_mem_info);
        lpassHeaderImg = (ImageView) findViewById(R.id.account_lpass_header_img);
        assetAmountText = (TextView) findViewById(R.id.account_lpass_amount_asset);
        balanceText = (TextView) findViewById(R.id.account_lpass_amount_balance);
        profitText = (TextView) findViewById(R.id.account_lpass_amount_profit);
        assetAmountText.setOnClickListener(this);
        balanceText.setOnClickListener(this);
        profitText.setOnClickListener(this);
        lpassButton = (Button) findViewById(R.id.lpass_btn);
        lpassButton.setOnClickListener(this);
        lpassHeaderImg.setOnClickListener(this);
        findViewById(R.id.account_bt_recharge).setOnClickListener(this);
        findViewById(R.id.account_bt_withdraw).setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        lpassIcon = (ImageView) findViewById(R.id.account_lpass_icon);
        lpassIcon.setOnClickListener(this);
        earningsLayout = findViewById(R.id.total_earnings_layout);
        earningsLayout.setOnClickListener(this);
        findViewById(R.id.account_item_bt_lqjh).setOnClickListener(this);
        findViewById(R.id.account_item_bt_hkrl).setOnClickListener(this);
        findViewById(R.id.account_item_bt_coupon).setOnClickListener(this);
        findViewById(R.id.invite_btn).setOnClickListener(this);
        findViewById(R.id.jifen_exchange_btn).setOnClickListener(this);
        totalAmountText.setOnClickListener(this);
        availableAmountText.setOnClickListener(this);

        // The view starts in plain account mode until bindData decides whether the lpass header
        // should show.
        showAccountContent();
    }

    /**
     * This and showAccountContent switch the same four views in opposite ways, so exactly one of
     * the two header modes is visible.
     */
    private void showLpassHeader() {
        accountLayout.setVisibility(View.GONE);
        earningsLayout.setVisibility(View.GONE);
        lpassHeader.setVisibility(View.VISIBLE);
        lpassAmountWrapper.setVisibility(View.VISIBLE);
    }

    private void showAccountContent() {
        accountLayout.setVisibility(View.VISIBLE);
        earningsLayout.setVisibility(View.VISIBLE);
        lpassHeader.setVisibility(View.GONE);
        lpassAmountWrapper.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_btn:
                UiHelper.gotoRegister(getContext(), false);
                break;
            case R.id.login_btn:
                UiHelper.gotoLogin(getContext());
                break;
            case R.id.account_not_login_secure_enter:
                UiHelper.gotoSecurePage(getContext());
                break;
            case R.id.account_alert:
                // post type 1: real-name verification needed, 2: withdrawals in progress
                if (postType == 1) {
                    verifyRealname();
                } else if (postType == 2) {
                    // The boolean extra under the TO_HOME key goes with the opened withdrawal list
                    // screen.
                    Intent intent = new Intent(getContext(), WithdrawProcessingListActivity.class);
                    intent.putExtra("com.sytera.app.key.TO_HOME", true);
                    getContext().startActivity(intent);
                }

                break;
            case R.id.account_lpass_header_img:
                openVipPage();
                break;
            case R.id.account_lpass_setting_bt:
                getContext().startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            // The lpass amount row and the plain account content each have an id here, so the
            // asset, balance and profit clicks lead to the same screen in both modes.
            case R.id.account_lpass_amount_asset:
            case R.id.tv_total_amount:
                openAssets();
                EventTracker.onTotalAssetsClicked(getContext());
                break;
            case R.id.account_lpass_amount_balance:
            case R.id.tv_available_amount:
                getContext().startActivity(new Intent(getContext(), AvaiableMoneyActivity.class));
                EventTracker.onAccountAvaiableMoney(getContext());
                break;
            case R.id.account_lpass_amount_profit:
            case R.id.total_earnings_layout:
                getContext().startActivity(new Intent(getContext(), TotalEarningsActivity.class));
                EventTracker.onTotalProfitClicked(getContext());
                break;
            case R.id.my_account_layout:
                EventTracker.onPersonalInfoClicked(getContext());
                getContext().startActivity(new Intent(getContext(), PersonalInfoActivity.class));
                break;
            case R.id.account_lpass_icon:
            case R.id.lpass_btn:
                // lpassActive comes from the last bindData; before any bind it is false, so these
                // clicks open the vip page.
                if (lpassActive) {
                    EventTracker.onPersonalInfoClicked(getContext());
                    getContext().startActivity(new Intent(getContext(), PersonalInfoActivity.class));
                } else {
                    openVipPage();
                }
                break;
            case R.id.account_bt_withdraw:
                // The withdraw event is tracked before the verification check, and recharge below
                // is tracked after it; both are tracked whether or not the user is verified.
                EventTracker.onWithdraw(getContext());
                if (UserSession.isRealnameVerified(getContext())) {
                    startWithdraw();
                } else {
                    UiHelper.toast(getContext(), "您尚未完成实名认证，请先进行实名认证~");
                    verifyRealname();
                }
                break;
            case R.id.account_bt_recharge:
                if (UserSession.isRealnameVerified(getContext())) {
                    openRecharge();
                } else {
                    UiHelper.toast(getContext(), "您尚未完成实名认证，请先进行实名认证~");
                    verifyRealname();
                }
                EventTracker.onRecharge(getContext());
                break;
            case R.id.jifen_exchange_btn:
                getContext().startActivity(new Intent(getContext(), JifenExchangeHistoryActivity.class));
                break;
            case R.id.account_item_bt_hkrl:
                EventTracker.onLanrenCalendar(getContext());
                openRepayPlan();
                break;
            case R.id.account_item_bt_lqjh:
                // When MainActivity hosts this view the tab changes in place; otherwise home is
                // restarted on tab 1 with the activities above it cleared.
                if (getContext() instanceof MainActivity) {
                    ((MainActivity) getContext()).changeTab(1);
                } else {
                    UiHelper.gotoHomeClearTop(getContext(), 1);
                }
                break;
            case R.id.account_item_bt_coupon:
                openCoupons();
                break;
            case R.id.invite_btn:
                getContext().startActivity(new Intent(getContext(), InviteActivity.class));
                EventTracker.onInviteFriends(getContext());
                break;
        }
    }

    private void bindData() {
        // The session decides the greeting; every other field comes from accountInfo whether or
        // not the user is logged in.
        if (!UserSession.isLogin(getContext())) {
            helloText.setText("未登录");
        } else {
            helloText.setText(getContext().getString(R.string.account_content_hello) + UserSession.getCurrentUser(getContext()).getName());
        }
        totalOrderText.setText(MoneyUtils.formatMoney(accountInfo.getTotalInvestAmount()));
        // The rank value is shown as given, followed by a percent sign, for example 85 becomes
        // "85%".
        totalRankText.setText(accountInfo.getTotalInvestPercentAhead() + "%");
        String postContent = null;
        // A null post and a post with empty content both end in the hidden alert branch.
        if (accountInfo.getPost() != null) {
            postContent = accountInfo.getPost().getContent();
        }
        if (!TextUtils.isEmpty(postContent)) {
            alertView.setVisibility(View.VISIBLE);
            postContentText.setText(postContent);
            // postType changes only when the alert is shown, so a click on the alert always sees
            // the type of the visible post.
            postType = accountInfo.getPost().getType();
        } else {
            alertView.setVisibility(View.GONE);
        }
        // The total-assets figure comes from getBalance and the balance figure from
        // getAvailableAmount; each is formatted once and used twice.
        String totalEarnings = MoneyUtils.formatMoney(accountInfo.getRepaySumAlready());
        String availableAmount = MoneyUtils.formatMoney(accountInfo.getAvailableAmount());
        String totalAmount = MoneyUtils.formatMoney(accountInfo.getBalance());
        totalEarningsText.setText(totalEarnings);
        totalAmountText.setText("资产总计（元）\n" + totalAmount);
        availableAmountText.setText("账户余额（元）\n" + availableAmount);
        // The same formatted amounts are written again as highlighted text for the lpass amount
        // row, so both modes show the same numbers.
        assetAmountText.setText(HighlightUtils.createHighlightString("总资产\n", "￥" + totalAmount, "", false));
        profitText.setText(HighlightUtils.createHighlightString("累计收益\n", "￥" + totalEarnings, "", false));
        balanceText.setText(HighlightUtils.createHighlightString("账户余额\n", "￥" + availableAmount, "", false));
        // There are three outcomes: vip closed disables the button and hides the icon; vip open
        // with a level above 0 shows the lpass header; vip open with a level of 0 or less keeps
        // the account content and offers the lpass button.
        if (accountInfo.isVipOpen()) {
            if (lpassStatusListener != null) {
                // The listener gets the raw level, which can be 0 here even though the vip feature
                // is open.
                lpassStatusListener.onLpassStatusChange(accountInfo.getVipLevel());
            }

            lpassButton.setEnabled(true);
            lpassIcon.setVisibility(View.VISIBLE);
            if (accountInfo.getVipLevel() > 0) {
                lpassActive = true;
                showLpassHeader();
                levelNameText.setText(accountInfo.getLevelName());
                memberInfoText.setText(UserSession.getCurrentUser(getContext()).getName() + "\nMemeber Since " + accountInfo.getRegisterYear());
                // Levels 4 and above get the platinum image and color, and levels 1 to 3 get the
                // gold ones.
                if (accountInfo.getVipLevel() > 3) {
                    lpassHeaderImg.setImageResource(R.drawable.lpass_account_header_platinum);
                    memberInfoText.setTextColor(getResources().getColor(R.color.lpass_platinum));
                } else {
                    lpassHeaderImg.setImageResource(R.drawable.lpass_account_header);
                    memberInfoText.setTextColor(getResources().getColor(R.color.lpass_gold));
                }
                lpassIcon.setImageResource(R.drawable.lpass_normal);
                Drawable drawable = getResources().getDrawable(R.drawable.account_item_icon_zhanghu_selector);
                assert drawable != null;
                // setCompoundDrawables uses the drawable's own bounds, so they are set to its
                // intrinsic size first or the icon would not show.
                drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
                lpassButton.setCompoundDrawables(null, drawable, null, null);
                lpassButton.setText(R.string.account_account);
            } else {
                lpassActive = false;
                showAccountContent();
                // Both vip-open branches set the same icon image; only the button drawable and
                // text differ.
                lpassIcon.setImageResource(R.drawable.lpass_normal);
                Drawable drawable = getResources().getDrawable(R.drawable.account_item_icon_lpass_selector);
                assert drawable != null;
                drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
                lpassButton.setCompoundDrawables(null, drawable, null, null);
                lpassButton.setText(R.string.account_lpass);
            }
        } else {
            // The listener is told 0 here, the same value a caller would see for vip open at level
            // 0.
            showAccountContent();
            if (lpassStatusListener != null) {
                lpassStatusListener.onLpassStatusChange(0);
            }

            lpassButton.setEnabled(false);
            lpassIcon.setVisibility(View.GONE);
            // Clearing the compound drawables removes any icon an earlier vip-open bind put on the
            // button.
            lpassButton.setCompoundDrawables(null, null, null, null);
            lpassButton.setText(R.string.account_for_more);
        }
    }

    /**
     * Opens the web gateway with a page address under the URL key and action code 17 under the
     * ACTION key.
     */
    private void openVipPage() {
        Intent intent = new Intent(getContext(), WebGatewayActivity.class);
        intent.putExtra("com.sytera.app.key.URL", "https://invest-portal.example/vip");
        intent.putExtra("com.sytera.app.key.ACTION", 17);
        getContext().startActivity(intent);
    }

    private void openCoupons() {
        getContext().startActivity(new Intent(getContext(), CouponActivity.class));
    }

    private void openAssets() {
        getContext().startActivity(new Intent(getContext(), AssetActivity.class));
    }

    /**
     * Recharge and withdraw open the same web gateway and pass only an action code, 12 or 13,
     * under the plain "action" key.
     */
    private void openRecharge() {
        Intent intent = new Intent(getContext(), WebGatewayActivity.class);
        intent.putExtra("action", 12);
        getContext().startActivity(intent);
    }

    private void openWithdraw() {
        Intent intent = new Intent(getContext(), WebGatewayActivity.class);
        intent.putExtra("action", 13);
        getContext().startActivity(intent);
    }

    /**
     * Withdrawal after the verification check goes through here to openWithdraw.
     */
    private void startWithdraw() {
        openWithdraw();
    }

    private void openRepayPlan() {
        Intent intent = new Intent(getContext(), RepayPlanActivity.class);
        getContext().startActivity(intent);
    }

    private void verifyRealname() {
        UiHelper.gotoRealnameVerify(getContext());
    }

    /**
     * Called on each bindData with the vip level, or with 0 when the vip feature is closed.
     */
    public interface LpassStatusListener {
        public void onLpassStatusChange(int vipLevel);
    }
}
