/*
 * Constant strings that EventTracker passes to TCAgent as event ids (EVENT_ prefix), labels
 * (LABEL_ prefix) and page names (PAGE_ prefix). The values are sent as they are, so an edited
 * string is reported as a different event or label. Fields of an interface are implicitly public
 * static final, so every constant here is fixed at compile time, and the order of declaration has
 * no effect.
 */
package com.sytera.app.tracking;

/**
 * tracking event names, labels and page names
 */
public interface TrackingLabels {
    public static final String PAGE_WITHDRAW_SUCCESS = "提现成功页面";
    public static final String PAGE_WITHDRAW_FAILURE = "提现失败页面";
    /**
     * Labels from here through the withdraw-apply failure are sent under EVENT_MY_ACCOUNT, which
     * is declared near the end of the interface.
     */
    public static final String LABEL_PERSONAL_INFO_CLICKED = "点击个人信息";
    public static final String LABEL_TOTAL_PROFIT_CLICKED = "点击累计收益";
    public static final String LABEL_TOTAL_ASSETS_CLICKED = "点击资产总计";
    public static final String LABEL_TOTAL_ASSETS_FIXED_TERM_CLICKED = "点击资产总计-定期项目";
    public static final String LABEL_ACCOUNT_BALANCE_CLICKED = "点击账户余额";
    public static final String LABEL_CALENDAR_CLICKED = "点击懒人日历";
    public static final String LABEL_INVITE_FRIENDS_CLICKED = "点击邀请好友";
    public static final String LABEL_RECHARGE_CLICKED = "点击充值";
    public static final String LABEL_RECHARGE_SUCCESS = "充值成功";
    public static final String LABEL_RECHARGE_FAILURE = "充值失败";
    public static final String LABEL_WITHDRAW_CLICKED = "点击提现";
    public static final String LABEL_WITHDRAW_APPLY_SUCCESS = "提现申请成功";
    public static final String LABEL_WITHDRAW_APPLY_FAILURE = "提现申请失败";
    /**
     * Lingqian plan event; its six redeem and subscribe labels follow the three page names below.
     */
    public static final String EVENT_LINGQIAN_PLAN = "零钱计划";
    public static final String PAGE_SUBSCRIBE_SUCCESS = "认购成功页面";
    public static final String PAGE_SUBSCRIBE_FAILURE = "认购失败页面";
    public static final String PAGE_REDEEM_SUCCESS = "赎回成功页面";
    public static final String LABEL_REDEEM_CLICKED = "点击赎回";
    public static final String LABEL_SUBSCRIBE_CLICKED = "点击认购";
    public static final String LABEL_SUBSCRIBE_SUCCESS = "认购成功";
    public static final String LABEL_SUBSCRIBE_FAILURE = "认购失败";
    public static final String LABEL_REDEEM_SUCCESS = "赎回成功";
    public static final String LABEL_REDEEM_FAILURE = "赎回失败";
    /**
     * Points-mall event; its four labels start at LABEL_GOODS_CLICKED, and EventTracker sends
     * three of them with goods ids.
     */
    public static final String EVENT_POINTS_MALL = "积分商城";
    /**
     * Register event; its three labels run from LABEL_GET_VERIFY_CODE_CLICKED to
     * LABEL_POPUP_VERIFY_NAME_CLICKED.
     */
    public static final String EVENT_REGISTER = "注册";
    public static final String PAGE_EXCHANGE_SUCCESS = "兑换成功页面";
    public static final String LABEL_GOODS_CLICKED = "点击商品";
    public static final String LABEL_EXCHANGE_SUCCESS = "兑换成功";
    public static final String LABEL_EXCHANGE_SUCCESS_PAGE_GOODS_CLICKED = "点击兑换成功页面商品";
    public static final String LABEL_EXCHANGE_SUCCESS_PAGE_SHARE_CLICKED = "点击兑换成功页面分享";
    public static final String LABEL_GET_VERIFY_CODE_CLICKED = "点击获取验证码按钮";
    public static final String LABEL_FINISH_CLICKED = "点击完成";
    public static final String LABEL_POPUP_VERIFY_NAME_CLICKED = "点击成功浮窗的实名认证按钮";
    /**
     * Verify-name event with five labels, including the popup share label, which EventTracker
     * reports under this event.
     */
    public static final String EVENT_VERIFY_NAME = "实名认证";
    public static final String LABEL_OPEN_NOW_CLICKED = "点击马上开通";
    /**
     * The success label and the two failure labels all differ in text, so each outcome is counted
     * on its own.
     */
    public static final String LABEL_OPEN_ACCOUNT_SUCCESS = "实名认证易宝开户成功";
    public static final String LABEL_BIND_ID_CARD_FAILURE = "实名认证绑定身份证失败";
    public static final String LABEL_OPEN_ACCOUNT_FAILURE = "实名认证易宝开户失败";
    public static final String LABEL_POPUP_SHARE_CLICKED = "点击浮窗分享";
    /**
     * Activity event, used only with the share label that follows, whose call also carries a url
     * parameter.
     */
    public static final String EVENT_ACTIVITY = "活动";
    public static final String LABEL_SHARE_ACTIVITY = "分享活动";
    /**
     * New plan event with a single click label.
     */
    public static final String EVENT_NEW_PLAN = "新计划";
    public static final String LABEL_NEW_PLAN_CLICKED = "点击新计划按钮";
    /**
     * Lazy plan event; the six labels after the two page names cover detail invest, detail share,
     * confirm, success, success share and failure.
     */
    public static final String EVENT_LAZY_PLAN = "懒人计划";
    public static final String PAGE_INVEST_SUCCESS = "投资成功页面";
    public static final String PAGE_INVEST_FAILURE = "投资失败页面";
    public static final String LABEL_PROJECT_DETAIL_INVEST_CLICKED = "点击项目详情马上投资";
    public static final String LABEL_PROJECT_DETAIL_SHARE_CLICKED = "点击项目详情分享";
    public static final String LABEL_CONFIRM_INVEST_CLICKED =  "点击确认投资按钮";
    public static final String LABEL_INVEST_SUCCESS = "投资成功";
    public static final String LABEL_INVEST_SUCCESS_SHARE_CLICKED =  "点击投资成功分享";
    public static final String LABEL_INVEST_FAILURE = "投资失败";

    /**
     * My account event, paired in EventTracker with the labels declared near the top of the
     * interface.
     */
    public static final String EVENT_MY_ACCOUNT = "我的账户";
    public static final String PAGE_RECHARGE_SUCCESS = "充值成功页面";
    public static final String PAGE_RECHARGE_FAILURE = "充值失败页面";
}
