/*
 * Static wrappers that report user actions to the TalkingData SDK through TCAgent. The two page
 * methods forward a page name chosen by the caller. Every other public method sends a fixed event
 * id and label from TrackingLabels, grouped by feature: register, verify name, activity, new plan,
 * lazy plan, my account, lingqian plan and points mall. Four methods also attach a parameter map:
 * the activity share sends a url and three points-mall methods send goods ids. The class stores
 * nothing, and each call is passed straight to TCAgent.
 */
package com.sytera.app.tracking;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * TalkingData SDK
 */
public class EventTracker {
    /**
     * The page string is forwarded unchanged; onPageEnd below forwards it the same way, so callers
     * should pass the same name to both.
     */
    public static void onPageStart(Context context, String page) {
        TCAgent.onPageStart(context, page);
    }

    /**
     * Closes the page started by onPageStart, matched by the page string the caller supplies.
     */
    public static void onPageEnd(Context context, String page) {
        TCAgent.onPageEnd(context, page);
    }

    /**
     * 注册(点击获取验证码按钮)
     */
    public static void onVerifyPhoneNumClicked(Context context) {
        // The three register methods share EVENT_REGISTER and differ only in their label, so a new
        // register step needs just a new label constant.
        TCAgent.onEvent(context, TrackingLabels.EVENT_REGISTER, TrackingLabels.LABEL_GET_VERIFY_CODE_CLICKED);
    }

    /**
     * 注册(点击完成)
     */
    public static void onFinishRegisterBtnClicked(Context context) {
        TCAgent.onEvent(context, TrackingLabels.EVENT_REGISTER, TrackingLabels.LABEL_FINISH_CLICKED);
    }

    /*
    * 注册(点击成功浮窗的实名认证按钮)
    * */
    public static void onFuchuangVerifyNameClicked(Context context) {
        // Sent under the register event even though it opens name verification; the verify-name
        // event is only sent by the methods below.
        TCAgent.onEvent(context, TrackingLabels.EVENT_REGISTER, TrackingLabels.LABEL_POPUP_VERIFY_NAME_CLICKED);
    }

    /**
     * 实名认证(点击马上开通)
     */
    public static void onKaitongClicked(Context context) {
        // Five methods report under EVENT_VERIFY_NAME: this click, account opening success, ID
        // card binding failure, account opening failure and the popup share.
        TCAgent.onEvent(context, TrackingLabels.EVENT_VERIFY_NAME, TrackingLabels.LABEL_OPEN_NOW_CLICKED);
    }

    /**
     * 实名认证(实名认证易宝开户成功)
     */
    public static void onEbaoKaihuSuccess(Context context) {
        TCAgent.onEvent(context, TrackingLabels.EVENT_VERIFY_NAME, TrackingLabels.LABEL_OPEN_ACCOUNT_SUCCESS);
    }

    /**
     * 实名认证(实名认证绑定身份证失败)
     */
    public static void onVerifyNameFailure(Context context) {
        // The ID card binding failure and the account opening failure use separate labels, so the
        // two failures are counted apart.
        TCAgent.onEvent(context, TrackingLabels.EVENT_VERIFY_NAME, TrackingLabels.LABEL_BIND_ID_CARD_FAILURE);
    }

    /**
     * 实名认证(实名认证易宝开户失败)
     */
    public static void onEbaoKaihuFailure(Context context) {
        TCAgent.onEvent(context, TrackingLabels.EVENT_VERIFY_NAME, TrackingLabels.LABEL_OPEN_ACCOUNT_FAILURE);
    }


    /**
     * 实名认证(点击浮窗分享)
     */
    public static void onEventPopShare(Context context) {
        // This share is reported under the verify-name event, not under EVENT_ACTIVITY like the
        // activity share below.
        TCAgent.onEvent(context, TrackingLabels.EVENT_VERIFY_NAME, TrackingLabels.LABEL_POPUP_SHARE_CLICKED);
    }

    /**
     * 活动(分享活动)
     */
    public static void onHuoDongShare(Context context, String url) {
        // A new map is built on each call, holding one entry keyed "url"; HashMap allows a null
        // value, so a null url is stored as null rather than rejected here.
        Map params = new HashMap();
        params.put("url", url);
        TCAgent.onEvent(context, TrackingLabels.EVENT_ACTIVITY, TrackingLabels.LABEL_SHARE_ACTIVITY, params);
    }

    /**
     * 新计划(点击新计划按钮)
     */
    public static void onXinjihuaClicked(Context context) {
        // The new plan event has only this one label.
        TCAgent.onEvent(context, TrackingLabels.EVENT_NEW_PLAN, TrackingLabels.LABEL_NEW_PLAN_CLICKED);
    }

    /**
     * 懒人计划(点击项目详情马上投资)
     */
    public static void onPrjDetailBuy(Context context) {
        // Six methods report under EVENT_LAZY_PLAN: detail invest click, detail share, confirm
        // invest, invest success, success share and invest failure.
        TCAgent.onEvent(context, TrackingLabels.EVENT_LAZY_PLAN, TrackingLabels.LABEL_PROJECT_DETAIL_INVEST_CLICKED);
    }

    /**
     * 懒人计划(点击项目详情分享)
     */
    public static void onPrjDetailShare(Context context) {
        TCAgent.onEvent(context, TrackingLabels.EVENT_LAZY_PLAN, TrackingLabels.LABEL_PROJECT_DETAIL_SHARE_CLICKED);
    }

    /**
     * 懒人计划(点击确认投资按钮)
     */
    public static void onPrjInvestConfirm(Context context) {
        TCAgent.onEvent(context, TrackingLabels.EVENT_LAZY_PLAN, TrackingLabels.LABEL_CONFIRM_INVEST_CLICKED);
    }

    /**
     * 懒人计划(投资成功)
     */
    public static void onPrjInvestSuccess(Context context) {
        TCAgent.onEvent(context, TrackingLabels.EVENT_LAZY_PLAN, TrackingLabels.LABEL_INVEST_SUCCESS);
    }

    /**
     * 懒人计划(点击投资成功分享)
     */
    public static void onPrjInviteClicked(Context context) {
        // Despite the invite in its name, this sends the invest-success share label.
        TCAgent.onEvent(context, TrackingLabels.EVENT_LAZY_PLAN, TrackingLabels.LABEL_INVEST_SUCCESS_SHARE_CLICKED);
    }

    /**
     * 懒人计划(投资失败)
     */
    public static void onPrjInvestFailure(Context context) {
        TCAgent.onEvent(context, TrackingLabels.EVENT_LAZY_PLAN, TrackingLabels.LABEL_INVEST_FAILURE);
    }

    /**
     * 我的账户(点击个人信息)
     */
    public static void onPersonalInfoClicked(Context context) {
        // The my-account event covers clicks on account items plus recharge and withdraw outcomes,
        // thirteen labels in all, the most of any event here.
        TCAgent.onEvent(context, TrackingLabels.EVENT_MY_ACCOUNT, TrackingLabels.LABEL_PERSONAL_INFO_CLICKED);
    }

    /**
     * 我的账户(点击累计收益)
     */
    public static void onTotalProfitClicked(Context context) {
        TCAgent.onEvent(context, TrackingLabels.EVENT_MY_ACCOUNT, TrackingLabels.LABEL_TOTAL_PROFIT_CLICKED);
    }

    /**
     * 我的账户(点击资产总计)
     */
    public static void onTotalAssetsClicked(Context context) {
        TCAgent.onEvent(context, TrackingLabels.EVENT_MY_ACCOUNT, TrackingLabels.LABEL_TOTAL_ASSETS_CLICKED);
    }

    /**
     * 我的账户(点击资产总计-定期项目)
     */
    public static void onTotalAssetsDingQiClicked(Context context) {
        TCAgent.onEvent(context, TrackingLabels.EVENT_MY_ACCOUNT, TrackingLabels.LABEL_TOTAL_ASSETS_FIXED_TERM_CLICKED);
    }

    /**
     * 我的账户(点击账户余额)
     */
    public static void onAccountAvaiableMoney(Context context) {
        // Reports a click on the account balance.
        TCAgent.onEvent(context, TrackingLabels.EVENT_MY_ACCOUNT, TrackingLabels.LABEL_ACCOUNT_BALANCE_CLICKED);
    }

    /**
     * 我的账户(点击懒人日历)
     */
    public static void onLanrenCalendar(Context context) {
        TCAgent.onEvent(context, TrackingLabels.EVENT_MY_ACCOUNT, TrackingLabels.LABEL_CALENDAR_CLICKED);
    }

    /**
     * 我的账户(点击邀请好友)
     */
    public static void onInviteFriends(Context context) {
        TCAgent.onEvent(context, TrackingLabels.EVENT_MY_ACCOUNT, TrackingLabels.LABEL_INVITE_FRIENDS_CLICKED);
    }

    /**
     * 我的账户(点击充值)
     */
    public static void onRecharge(Context context) {
        TCAgent.onEvent(context, TrackingLabels.EVENT_MY_ACCOUNT, TrackingLabels.LABEL_RECHARGE_CLICKED);
    }
    /**
     * 我的账户(充值成功)
     */
    public static void onRechargeSuccess(Context context) {
        // Recharge and withdraw each send one click label and separate success and failure labels,
        // so the outcome methods must be called after the result is known.
        TCAgent.onEvent(context, TrackingLabels.EVENT_MY_ACCOUNT, TrackingLabels.LABEL_RECHARGE_SUCCESS);
    }

    /**
     * 我的账户(充值失败)
     */
    public static void onRechargeFailure(Context context) {
        TCAgent.onEvent(context, TrackingLabels.EVENT_MY_ACCOUNT, TrackingLabels.LABEL_RECHARGE_FAILURE);
    }

    /**
     * 我的账户(点击提现)
     */
    public static void onWithdraw(Context context) {
        TCAgent.onEvent(context, TrackingLabels.EVENT_MY_ACCOUNT, TrackingLabels.LABEL_WITHDRAW_CLICKED);
    }

    /**
     * 我的账户(提现申请成功)
     */
    public static void onWithdrawSuccess(Context context) {
        // Sends the withdraw-apply success label, which marks that the request was accepted rather
        // than that the money was paid out.
        TCAgent.onEvent(context, TrackingLabels.EVENT_MY_ACCOUNT, TrackingLabels.LABEL_WITHDRAW_APPLY_SUCCESS);
    }

    /**
     * 我的账户(提现申请失败)
     */
    public static void onWithdrawFailure(Context context) {
        TCAgent.onEvent(context, TrackingLabels.EVENT_MY_ACCOUNT, TrackingLabels.LABEL_WITHDRAW_APPLY_FAILURE);
    }

    /**
     * 零钱计划(点击赎回)
     */
    public static void onLingqianWithdraw(Context context) {
        // In the lingqian methods, Withdraw in a method name maps to the redeem labels and Buy
        // maps to the subscribe labels.
        TCAgent.onEvent(context, TrackingLabels.EVENT_LINGQIAN_PLAN, TrackingLabels.LABEL_REDEEM_CLICKED);
    }

    /**
     * 零钱计划(点击认购)
     */
    public static void onLingqianBuy(Context context) {
        TCAgent.onEvent(context, TrackingLabels.EVENT_LINGQIAN_PLAN, TrackingLabels.LABEL_SUBSCRIBE_CLICKED);
    }

    /**
     * 零钱计划(认购成功)
     */
    public static void onLingqianBuySuccess(Context context) {
        TCAgent.onEvent(context, TrackingLabels.EVENT_LINGQIAN_PLAN, TrackingLabels.LABEL_SUBSCRIBE_SUCCESS);
    }

    /**
     * 零钱计划(认购失败)
     */
    public static void onLingqianBuyFailure(Context context) {
        TCAgent.onEvent(context, TrackingLabels.EVENT_LINGQIAN_PLAN, TrackingLabels.LABEL_SUBSCRIBE_FAILURE);
    }

    /**
     * 零钱计划(赎回成功)
     */
    public static void onLingqianWithdrawSuccess(Context context) {
        TCAgent.onEvent(context, TrackingLabels.EVENT_LINGQIAN_PLAN, TrackingLabels.LABEL_REDEEM_SUCCESS);
    }

    /**
     * 零钱计划(赎回失败)
     */
    public static void onLingqianWithdrawFailure(Context context) {
        TCAgent.onEvent(context, TrackingLabels.EVENT_LINGQIAN_PLAN, TrackingLabels.LABEL_REDEEM_FAILURE);
    }
    

    /**
     * Builds a fresh single-entry map keyed "goodsID" on each call, shared by the two goods
     * methods below so that both use the same key spelling.
     */
    private static Map goodsParams(String goodsId) {
        Map params = new HashMap();
        params.put("goodsID", goodsId);
        return params;
    }

    /**
     * 积分商城(点击商品, 商品ID)
     */
    public static void onJifenMallGoodsClicked(Context context, String goodsId) {
        // Same event as the three methods below; the goods id travels in the parameter map, not in
        // the label.
        TCAgent.onEvent(context, TrackingLabels.EVENT_POINTS_MALL, TrackingLabels.LABEL_GOODS_CLICKED, goodsParams(goodsId));
    }

    /**
     * 积分商城(兑换成功, 商品ID)
     */
    public static void onJifenMallGoodsExchangeSuccess(Context context, String goodsId) {
        TCAgent.onEvent(context, TrackingLabels.EVENT_POINTS_MALL, TrackingLabels.LABEL_EXCHANGE_SUCCESS, goodsParams(goodsId));
    }

    /**
     * 积分商城(点击兑换成功页面商品)
     */
    public static void onJifenMallGoodsExchangeSuccessPageGoodsClicked(Context context, String exchangeGoodsId, String clickGoodsId) {
        // The exchanged goods and the clicked goods go under separate keys, so both ids stay apart
        // in one event.
        Map params = new HashMap();
        params.put("exchangeGoodsID", exchangeGoodsId);
        params.put("clickGoodsID", clickGoodsId);
        TCAgent.onEvent(context, TrackingLabels.EVENT_POINTS_MALL, TrackingLabels.LABEL_EXCHANGE_SUCCESS_PAGE_GOODS_CLICKED, params);
    }

    /**
     * 积分商城(点击兑换成功页面分享)
     */
    public static void onJifenMallGoodsSuccessPageShareClicked(Context context) {
        // Unlike the other three points-mall methods, this one sends no goods id.
        TCAgent.onEvent(context, TrackingLabels.EVENT_POINTS_MALL, TrackingLabels.LABEL_EXCHANGE_SUCCESS_PAGE_SHARE_CLICKED);
    }
}
