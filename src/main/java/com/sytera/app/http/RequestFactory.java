/*
 * Builds the HTTP requests the app sends to its backend. Each public static factory pairs one
 * fixed endpoint URL with a fresh parameter map and a response model class, and returns a Volley
 * Request. Nothing here sends the request; the caller queues it. The private helpers newParams,
 * idParams and pageParams build the maps, and because every call gets its own HashMap no parameter
 * state is shared between requests. Wire encoding and callback delivery belong to the request
 * class each factory picks: GetRequest, PostRequest, LoggingJsonRequest, LoggingPostRequest,
 * RepayPlanRequest or ImageRequest. The parsed result reaches the ApiCallback or CaptchaCallback
 * the caller passes in.
 */
package com.sytera.app.http;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.sytera.app.LApplication;
import com.sytera.app.m.AssetInfo;
import com.sytera.app.m.CalendarDayInfo;
import com.sytera.app.m.CalendarMonthInfo;
import com.sytera.app.m.CaptchaAccessInfo;
import com.sytera.app.m.CouponLanrenBuyListInfo;
import com.sytera.app.m.GlobalConfInfo;
import com.sytera.app.m.GrantCaptchaAccessInfo;
import com.sytera.app.m.Info;
import com.sytera.app.m.JifenAccountInfo;
import com.sytera.app.m.LanrenOrderResponseInfo;
import com.sytera.app.m.LingqianHomeInfo;
import com.sytera.app.m.OrderDetailInfo;
import com.sytera.app.m.RechargeAutoBuyInfo;
import com.sytera.app.m.ShareInfo;
import com.sytera.app.m.SimpleInfo;
import com.sytera.app.m.TradeDetailInfo;
import com.sytera.app.m.TradeListInfo;
import com.sytera.app.model.AccountInfo;
import com.sytera.app.model.AvaiableMoneyData;
import com.sytera.app.model.CouponListData;
import com.sytera.app.model.FeedbackListInfo;
import com.sytera.app.model.FreezeMoneyDetailData;
import com.sytera.app.model.InviteInfo;
import com.sytera.app.model.InviteRewardInfo;
import com.sytera.app.model.JiFenMainData;
import com.sytera.app.model.JifenHotGoods;
import com.sytera.app.model.JifenMallAddressListData;
import com.sytera.app.model.JifenMallAddressOptResultData;
import com.sytera.app.model.JifenMallBuyGoodResponseData;
import com.sytera.app.model.JifenMallGoodDetailData;
import com.sytera.app.model.JifenMallHomeData;
import com.sytera.app.model.JifenOrderHistoryListData;
import com.sytera.app.model.JifenTradeListData;
import com.sytera.app.model.LanrenBuyInfo;
import com.sytera.app.model.LanrenHomeInfo;
import com.sytera.app.model.LanrenNoticeInfo;
import com.sytera.app.model.LingqianBuyData;
import com.sytera.app.model.LingqianRecordListData;
import com.sytera.app.model.LingqianRedeemData;
import com.sytera.app.model.LingqianRedeemPostData;
import com.sytera.app.model.LingqianShareData;
import com.sytera.app.model.LingqianUserData;
import com.sytera.app.model.MonthlyBillData;
import com.sytera.app.model.OrderListData;
import com.sytera.app.model.PostImageListInfo;
import com.sytera.app.model.ProjectInfo;
import com.sytera.app.model.RechargeOrderData;
import com.sytera.app.model.RechargePostData;
import com.sytera.app.model.RechargeResponseData;
import com.sytera.app.model.RecordListData;
import com.sytera.app.model.RegisterSuccessData;
import com.sytera.app.model.RepayListInfo;
import com.sytera.app.model.RepayPlanInfo;
import com.sytera.app.model.ShakeInitData;
import com.sytera.app.model.ShakeResultData;
import com.sytera.app.model.ShakeRewardsData;
import com.sytera.app.model.ShakeRewardsGoodsDetailData;
import com.sytera.app.model.TiyanjinBuyListData;
import com.sytera.app.model.TiyanjinListData;
import com.sytera.app.model.TotalEarngingsData;
import com.sytera.app.model.TotalEarningsDetailData;
import com.sytera.app.model.UpdateCIDInfo;
import com.sytera.app.model.UpdateData;
import com.sytera.app.model.UserProfileInfo;
import com.sytera.app.model.VeriyRealnameData;
import com.sytera.app.model.WebContentInfo;
import com.sytera.app.model.WelPageInfo;
import com.sytera.app.model.WithdrawProcessingInfo;
import com.sytera.app.model.XiaoLanRemindeData;
import com.sytera.app.utils.AppUpdateUtil;
import com.sytera.app.utils.LogUtils;
import cn.com.valritra.ducbase.ChannelUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members and no mutable state, so the factories can be called from anywhere in
 * any order. Each call returns a new request object that is not tied to any earlier one.
 */
public class RequestFactory {

    /**
     * Every URL constant is built from this prefix except URL_VERIFY_GRANT and URL_CATPCHA_ACCESS,
     * which point at a second host. The inline URLs in createPostImageRequest and
     * createJiFenMallPickedGoodsRequest use it too. The prefix ends in a slash, so every path
     * appended to it starts without one.
     */
    private static final String BASE_URL = "https://android.invest-app.example/";

    // 用户信息
    private static final String URL_USER_INFO = BASE_URL + "api/user/detail";

    /**
     * Read by createLanrenHomeRequest with no parameters; the response is parsed into
     * LanrenHomeInfo.
     */
    private static final String URL_LANREN_HOME = BASE_URL + "api/project/home";
    // 项目详情
    private static final String URL_PROJECT = BASE_URL + "api/project/detail";
    /**
     * Queried by createLanrenBuyRequest with the project id under key id, not prj_id.
     */
    private static final String URL_LANREN_BUY = BASE_URL + "api/project/buy";
    // 优惠券列表
    private static final String URL_COUPON_LIST = BASE_URL + "api/coupon/list/valid_for_buy";
    // 提交购买订单
    private static final String URL_LANREN_ORDER_POST = BASE_URL + "api/project/buy/post";
    // 公告
    private static final String URL_LANREN_NOTICE = BASE_URL + "api/custom_post";
    // 资金记录交易
    private static final String URL_TRADE_LIST = BASE_URL + "api/user/trade";

    // 灵钱页面home
    private static final String URL_LINGQIAN_HOME = BASE_URL + "api/lqjh/home";
    /**
     * Hit by createLingqianVerityRequest with no parameters; only a SimpleInfo comes back.
     */
    private static final String URL_LINGQIAN_VERIFY = BASE_URL + "api/lqjh/user/verify";

    // 验证码授权校验
    private static final String URL_VERIFY_GRANT = "https://invest-app.example/captcha/verify_grant";

    // 获取验证码权限
    private static final String URL_GRANT_CAPTCHA_ACPRESS = BASE_URL + "api/captcha/access";

    // 充值详情
    private static final String URL_RECHARGE_DETAIL = BASE_URL + "api/user/recharge/detail";
    // 提现详情
    private static final String URL_WITHDRAW_DETAIL = BASE_URL + "api/user/withdraw/detail";
    /**
     * Fetched by createWelPageRequest through the four-argument GetRequest constructor with no
     * parameters.
     */
    private static final String URL_WEL_PAGE = BASE_URL + "api/startpage";
    /**
     * 积分币账户信息
     */
    private static final String URL_JIFEN_ACCOUNT_INFO = BASE_URL + "api/mall/user/jfaccount";

    // 积分币析流水
    private static final String URL_JIFEN_HISTORY = BASE_URL + "api/mall/user/trade";

    /**
     * Served by createJifenMallDataRequest; the separate home_v2 constant URL_JIFEN_MAIN serves
     * createJiFenMallRequest with a different model, JiFenMainData.
     */
    private static final String URL_JIFEN_HOME = BASE_URL + "api/mall/home";

    // 积分商城商品详情
    private static final String URL_JIFENMALL_GOOD_DETAIL = BASE_URL
            + "api/mall/goods/detail";

    /**
     * Paged list read by createInviteRewardDataRequest, 20 rows per page like every paged call in
     * this class.
     */
    private static final String URL_INVITE_REWARD_LIST = BASE_URL + "api/user/invite/rewardlist";
    /**
     * Read by createInviteRequest with no parameters and parsed as InviteInfo.
     */
    private static final String URL_INVITE_INFO = BASE_URL + "api/user/invite/info";

    // 积分兑换记录
    private static final String URL_JIFENMALL_EXCHANGE_LIST = BASE_URL
            + "api/mall/user/order/datalist";

    // 收货地址
    private static final String URL_MALL_ADDRESS_LIST = BASE_URL
            + "api/mall/user/address/datalist";

    // 购买商品
    private static final String URL_MALL_EXCHANGE_POST = BASE_URL
            + "api/mall/goods/buy/post";

    // 新增地址
    private static final String URL_ADD_ADDRESS = BASE_URL
            + "api/mall/user/address/add";
    // 删除地址
    private static final String URL_DELETE_ADDRESS = BASE_URL
            + "api/mall/user/address/delete";
    // 更新地址
    private static final String URL_UPDATE_ADDRESS = BASE_URL
            + "api/mall/user/address/update";

    /**
     * Queried by createRecharageAutoBuyRequest with the recharge id under key id.
     * URL_RECHARGE_AUTO_BUY_TOLINGQIAN takes the same key but returns only a SimpleInfo.
     */
    private static final String URL_RECHARGE_AUTO_BUY = BASE_URL
            + "api/user/recharge/get_app_bid_cache";

    // 提现进度
    private static final String URL_WITHDRAW_ORDERLIST = BASE_URL
            + "api/user/withdraw/orderlist";

    /**
     * Queried by createOrderDetailRequest with the order id placed through idParams, so a null id
     * goes out as 0.
     */
    private static final String URL_ORDER_DETAIL = BASE_URL
            + "api/user/order/detail";

    // 充值订单到灵钱 api/user/recharge/get_app_lqjh_bid_cache * id *
    private static final String URL_RECHARGE_AUTO_BUY_TOLINGQIAN = BASE_URL
            + "api/user/recharge/get_app_lqjh_bid_cache";

    // 订单历史记录
    private static final String URL_ORDER_HISTORY_LIST = BASE_URL
            + "api/user/order/datalist";

    /**
     * Fetched by createRegisterLicenseRequest. URL_REGISTER_PRIVACY is parsed into the same
     * WebContentInfo type, so one screen model serves both texts.
     */
    private static final String URL_REGISTER_LICENSE = BASE_URL+"api/about/agreement";
    /**
     * Paired with URL_REGISTER_LICENSE: same request shape and same response type, only the path
     * differs.
     */
    private static final String URL_REGISTER_PRIVACY = BASE_URL+"api/about/privacy";

    // 体验金列表
    private static final String URL_TIYANJIN_LIST = BASE_URL
            + "api/lqjh/tiyanjin/list/all";
    // 按类型获取优惠券 * page * size * type
    private static final String URL_COUPON_LIST_BY_TYPE = BASE_URL
            + "api/coupon/list/get_by_type";

    // 灵钱资金记录 type page
    private static final String URL_LINGQIAN_RECORD_LIST = BASE_URL
            + "api/lqjh/user/datalist";
    // 灵钱用户信息
    private static final String URL_LINGQIAN_USER = BASE_URL
            + "api/lqjh/user/info";
    // 还款计划
    private static final String URL_LINGQIAN_REPAY_PLAN = BASE_URL
            + "api/user/get_repay_plan";
    // 兑现信息
    private static final String URL_LINGQIAN_REDEEM = BASE_URL
            + "api/lqjh/redeem/info";
    // 兑现提交 * amount
    private static final String URL_LINGQIAN_REDEEM_POST = BASE_URL
            + "api/lqjh/redeem/post";

    // 积分商城首页
    private static final String URL_JIFEN_MAIN = BASE_URL
            + "api/mall/home_v2";

    // lqjh/buy/info 灵钱买入首页信息
    private static final String URL_LINGQIAN_BUY = BASE_URL
            + "api/lqjh/buy/info";
    // lqjh/tiyanjin/list/valid_for_buy 买入灵钱可用的体验金列表
    private static final String URL_TIYANJIN_LIST_BUY = BASE_URL
            + "api/lqjh/tiyanjin/list/valid_for_buy";
    // lqjh/buy/post * amount 灵钱买入提交
    private static final String URL_LINGQIAN_BUY_POST = BASE_URL
            + "api/lqjh/buy/post";

    // user/recharge/info 充值信息
    private static final String URL_RECHARGE_INFO = BASE_URL
            + "api/user/recharge/info";
    // 获取当前用户资料信息
    private static final String URL_USER_INFO_PROFILE = BASE_URL
            + "api/user/info/profile";

    // share_display
    private static final String URL_LINGQIAN_SHARE = BASE_URL
            + "api/user/info/share_display";

    // 充值发起支付 user/recharge/pay amount pay_channel bank_card
    private static final String URL_RECHARGE_ORDER = BASE_URL
            + "api/user/recharge/pay";

    // 充值提交信息
    private static final String URL_RECHARGE_POST = BASE_URL
            + "api/user/recharge/post";

    // 投标记录
    private static final String URL_PROJECT_RECORD = BASE_URL + "api/project/detail/record";

    // 是否有更新
    private static final String URL_CHECK_UPDATE = BASE_URL + "api/update/app";

    // 用户端cid更新
    private static final String URL_UPDATE_CID = BASE_URL + "api/user/update_cid";

    //拉新注册信息
    private static final String URL_REGISTER_INFO = BASE_URL + "api/register_reward";

    //实名认证信息
    private static final String URL_VERIFY_REALNAME = BASE_URL + "api/realname_reward";

    // 解绑cid
    private static final String URL_UNBIND_CID = BASE_URL + "api/uc/release_cid";

    // 反馈列表
    private static final String URL_FEEDBACK_LIST = BASE_URL + "api/feedback/list";

    // 发送反馈
    private static final String URL_SEND_FEEDBACK = BASE_URL + "api/feedback/new";

    // 兑换优惠券
    private static final String URL_EXCHANGE_COUPON = BASE_URL + "api/coupon/exchange";

    // 项目还款计划
    private static final String URL_PRJ_REPAY = BASE_URL
            + "api/project/detail/repay_plan";

    /**
     * Lives on the same second host as URL_VERIFY_GRANT rather than under BASE_URL. It is distinct
     * from URL_GRANT_CAPTCHA_ACPRESS, which sits under BASE_URL and is parsed into a different
     * model.
     */
    private static final String URL_CATPCHA_ACCESS = "https://invest-app.example/captcha/access";


    // 用户收益
    private static final String URL_ACCOUNT_PROFIT = BASE_URL
            + "api/user/profit";

    // 用户收益详情
    private static final String URL_ACCOUNT_PROFIT_DETAIL = BASE_URL
            + "api/user/profit/detail";
    // 用户账面额度
    private static final String URL_ACCOUNT_AVAIABLE_AMOUNT = BASE_URL
            + "api/user/info/account";

    // 用户冻结资金
    private static final String URL_ACCOUNT_FREEZE_AMOUNT_DETAIL = BASE_URL
            + "api/user/info/freeze";

    /**
     * Used by createMonthlyBillRequest, where year, month and direction are each optional and are
     * left out when empty or zero.
     */
    private static final String URL_ACCOUNT_MONTHLY_BILL = BASE_URL
            + "api/user/calendar/month";

    /**
     * Read by createAssetInfoRequest with no parameters; the calendar summary and day constants
     * below break the same data down by month and day.
     */
    private static final String URL_ASSETS_INFO = BASE_URL
            + "api/user/asset";
    // 用户日历表
    private static final String URL_ASSETS_CALENDAR_MONTH = BASE_URL
            + "api/user/calendar/summary";
    // 用户某天投资详情
    private static final String URL_ASSETS_CALENDAR_DETAIL = BASE_URL
            + "api/user/calendar/day";

    // 间隔收益
    private static final String URL_INTERVAL_PFOFIT = BASE_URL + "api/user/interval_profit";

    // 全局参数更新
    private static final String URL_GLOBAL_CONF_UPDATE = BASE_URL + "api/globalconf";
    // 点赞
    private static final String URL_GOODS_LIKE = BASE_URL + "api/mall/goods/like";
    // 分享
    private static final String URL_SHARE_INFO = BASE_URL + "api/post/shareinfo";

    //摇奖
    // 初始化数据
    private static final String URL_SHAKE_INIT = BASE_URL + "api/mall/shake";
    // 参与摇奖
    private static final String URL_SHAKE_ACTION = BASE_URL + "api/mall/shake/action";
    // 奖品列表
    private static final String URL_SHAKE_REWARDS = BASE_URL + "api/mall/shake/datalist";
    //  摇奖奖品详情
    private static final String URL_SHAKE_REWARDS_GOOD_DETAIL = BASE_URL + "api/mall/shake/goods_detail/";


    /**
     * Returns a new mutable HashMap on each call. This lets each factory add keys freely without
     * touching any map that another request already holds.
     */
    private static Map<String, String> newParams() {
        return new HashMap<>();
    }

    private static final String ID_KEY = "id";
    private static final String PRJ_ID_KEY = "prj_id";

    /**
     * Puts a single identifier under key id and replaces null with the string 0. For example,
     * idParams(null) gives {id=0} and idParams("42") gives {id=42}. createPrjRepayRequest builds
     * its id map by hand and does not get this null replacement.
     */
    private static Map<String, String> idParams(String id) {
        Map<String, String> params = newParams();
        params.put(ID_KEY, id == null ? "0" : id);
        return params;
    }

    /**
     * Both numbers are sent as decimal strings, so page 2 with size 20 becomes {page=2, size=20}.
     * Nothing checks the range here, so a zero or negative page reaches the server unchanged.
     */
    private static Map<String, String> pageParams(int page, int size) {
        Map<String, String> params = newParams();
        params.put("size", String.valueOf(size));
        params.put("page", String.valueOf(page));
        return params;
    }

    /**
     * Fixes the page size at 20. No factory in this class calls the two-argument form directly, so
     * every paged list here uses 20 rows.
     */
    private static Map<String, String> pageParams(int page) {
        return pageParams(page, 20);
    }

    /**
     * Takes no parameters; the callback receives the parsed AccountInfo.
     */
    public static Request createAccountRequest(ApiCallback<AccountInfo> callback) {
        return new GetRequest<>(URL_USER_INFO, null, false, callback, AccountInfo.class);
    }

    public static Request createLingqianVerityRequest(ApiCallback<SimpleInfo> callback) {
        return new GetRequest<>(URL_LINGQIAN_VERIFY, null, false, callback, SimpleInfo.class);
    }

    public static Request createLanrenHomeRequest(ApiCallback<LanrenHomeInfo> callback) {
        return new GetRequest<>(URL_LANREN_HOME, null, false, callback, LanrenHomeInfo.class);
    }

    /**
     * Sends the project id through idParams under key id, so a null prjId becomes 0. The coupon
     * and order factories below instead use the prj_id key for their project argument.
     */
    public static Request createProjectRequest(String prjId, ApiCallback<ProjectInfo> callback) {
        return new GetRequest<>(URL_PROJECT, idParams(prjId), false, callback, ProjectInfo.class);
    }

    /**
     * Uses the same id handling as createProjectRequest, including the 0 substitution for null.
     */
    public static Request createLanrenBuyRequest(String prjId, ApiCallback<LanrenBuyInfo> callback) {
        return new GetRequest<>(URL_LANREN_BUY, idParams(prjId), false, callback, LanrenBuyInfo.class);
    }

    /**
     * Builds a bare HashMap rather than using the helpers and uses the prj_id key. Unlike
     * idParams, a null prjId is stored as a null value, and how that is sent is left to
     * LoggingJsonRequest.
     */
    public static Request createCouponListForLanrenRequest(String prjId, ApiCallback<CouponLanrenBuyListInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put(PRJ_ID_KEY, prjId);
        return new LoggingJsonRequest<CouponLanrenBuyListInfo>(URL_COUPON_LIST, params, false, callback, CouponLanrenBuyListInfo.class);
    }

    /**
     * Posts a purchase. The amount is formatted by String.valueOf(double), so 500 becomes 500.0
     * and amounts of ten million or more come out in exponent form such as 1.0E7.
     */
    public static Request createLanrenOrderRequest(String prjId, double amount, String couponId, int couponType, ApiCallback<LanrenOrderResponseInfo> callback) {
        Map<String, String> params = newParams();
        params.put(PRJ_ID_KEY, prjId);
        params.put("amount", String.valueOf(amount));
        // coupon_id is added only when ParamUtils.validId accepts couponId; otherwise the order is
        // posted with no coupon key at all.
        if (ParamUtils.validId(couponId)) {
            params.put("coupon_id", couponId);
        }
        // A negative couponType, for example -1, leaves coupon_type out. Zero counts as a real
        // type and is sent.
        if (couponType >= 0) {
            params.put("coupon_type", String.valueOf(couponType));
        }
        return new PostRequest<>(URL_LANREN_ORDER_POST, params, callback, LanrenOrderResponseInfo.class);
    }

    public static Request createLanrenNoticeRequest(ApiCallback<LanrenNoticeInfo> callback) {
        return new GetRequest<>(URL_LANREN_NOTICE, null, callback, LanrenNoticeInfo.class);
    }

    /**
     * With tradeType 3 and page 1 the map is {page=1, size=20, type=3}. A tradeType of 0 or below
     * sends only page and size.
     */
    public static Request createTradeListRequest(int tradeType, int page, ApiCallback<TradeListInfo> callback) {
        Map<String, String> params = pageParams(page);
        if (tradeType > 0) {
            params.put("type", String.valueOf(tradeType));
        }
        return new GetRequest<>(URL_TRADE_LIST, params, callback, TradeListInfo.class);
    }

    public static Request createLingqianHomeRequest(ApiCallback<LingqianHomeInfo> callback) {
        return new GetRequest<>(URL_LINGQIAN_HOME, null, false, callback, LingqianHomeInfo.class);
    }

    /**
     * Wraps the error handler and the captcha callback in a GrantCaptchaCallback, which acts as
     * the ApiCallback for the GrantCaptchaAccessInfo response. How the captcha callback is then
     * driven is decided inside GrantCaptchaCallback, not here.
     */
    public static Request createGrantCaptchaRequest(ApiErrorHandler errorHandler, CaptchaCallback callback) {
        GrantCaptchaCallback apiCallback = new GrantCaptchaCallback(errorHandler, callback);
        return new GetRequest<>(URL_GRANT_CAPTCHA_ACPRESS, null, apiCallback, GrantCaptchaAccessInfo.class);
    }

    /**
     * Posts the user's answer as verify_code and the captcha code as _captcha_code to the second
     * host. createExchangeCouponRequest uses the same two keys but goes through GetRequest.
     */
    public static Request createVerifyGrantRequest(String res, String cCode, ApiCallback<SimpleInfo> callback) {
        Map<String, String> params = newParams();
        params.put("verify_code", res);
        params.put("_captcha_code", cCode);
        return new PostRequest<>(URL_VERIFY_GRANT, params, false, callback, SimpleInfo.class);
    }

    /**
     * Shares the TradeDetailInfo model with createWithdrawDetailRequest; only the endpoint
     * differs. The id goes through idParams.
     */
    public static Request createRechargeDetailRequest(String id, ApiCallback<TradeDetailInfo> callback) {
        return new GetRequest<>(URL_RECHARGE_DETAIL, idParams(id), false, callback, TradeDetailInfo.class);
    }

    /**
     * Same shape as createRechargeDetailRequest, so one detail screen model can show either kind
     * of record.
     */
    public static Request createWithdrawDetailRequest(String id, ApiCallback<TradeDetailInfo> callback) {
        return new GetRequest<>(URL_WITHDRAW_DETAIL, idParams(id), false, callback, TradeDetailInfo.class);
    }

    public static Request createJifenMallDataRequest(ApiCallback<JifenMallHomeData> callback) {
        return new GetRequest<>(URL_JIFEN_HOME, null, false, callback, JifenMallHomeData.class);
    }

    /**
     * The goods id goes out under key id through idParams, so null becomes 0.
     */
    public static Request createJifenMallGoodDetailDataRequest(String goodId, ApiCallback<JifenMallGoodDetailData> callback) {
        final Map<String, String> params = idParams(goodId);
        return new GetRequest<JifenMallGoodDetailData>(URL_JIFENMALL_GOOD_DETAIL, params, false, callback, JifenMallGoodDetailData.class);
    }

    /**
     * Paged at 20 rows with no filter key.
     */
    public static Request createJifenAccountTradeListRequest(int page, ApiCallback<JifenTradeListData> callback) {
        Map<String, String> params = pageParams(page);
        return new GetRequest<>(URL_JIFEN_HISTORY, params, false, callback, JifenTradeListData.class);
    }

    /**
     * shipping_status is always sent, even when status is 0. This differs from
     * createTradeListRequest, which drops a non-positive type filter.
     */
    public static Request createJifenExchangeHistoryRequest(int page, int status, ApiCallback<JifenOrderHistoryListData> callback) {
        Map<String, String> params = pageParams(page);
        params.put("shipping_status", String.valueOf(status));
        return new GetRequest<>(URL_JIFENMALL_EXCHANGE_LIST, params, false, callback, JifenOrderHistoryListData.class);
    }

    /**
     * Goes through LoggingJsonRequest with no parameter map.
     */
    public static Request createJifenMallAddressListRequest(ApiCallback<JifenMallAddressListData> callback) {
        return new LoggingJsonRequest<>(URL_MALL_ADDRESS_LIST, null, false, callback, JifenMallAddressListData.class);
    }

    /**
     * goods_id is sent as given, even if null. address_id is added only when ParamUtils.validId
     * accepts addressId, so an invalid address id posts the exchange with goods_id alone.
     */
    public static Request createExchangeGoodsRequest(String goodsId, String addressId, ApiCallback<JifenMallBuyGoodResponseData> callback) {
        Map<String, String> params = newParams();
        params.put("goods_id", goodsId);
        if (ParamUtils.validId(addressId)) {
            params.put("address_id", addressId);
        }
        return new PostRequest<>(URL_MALL_EXCHANGE_POST, params, false, callback, JifenMallBuyGoodResponseData.class);
    }

    /**
     * All three fields are posted as given, with no blank or null check here, so any validation
     * has to happen before this call.
     */
    public static Request createAddAddressRequest(String receiver, String phone, String address, ApiCallback<JifenMallAddressOptResultData> callback) {
        Map<String, String> params = newParams();
        params.put("receiver", receiver);
        params.put("phone", phone);
        params.put("address", address);

        return new PostRequest<>(URL_ADD_ADDRESS, params, false, callback, JifenMallAddressOptResultData.class);
    }

    /**
     * The address id goes through idParams under key id, so a null id is posted as 0.
     */
    public static Request createDelAddressRequest(String addressId, ApiCallback<JifenMallAddressOptResultData> callback) {
        Map<String, String> params = idParams(addressId);
        return new PostRequest<>(URL_DELETE_ADDRESS, params, false, callback, JifenMallAddressOptResultData.class);
    }

    /**
     * Starts from idParams so the record id sits under key id, then adds the same receiver, phone
     * and address keys as createAddAddressRequest. It uses LoggingPostRequest, whereas the add and
     * delete calls use PostRequest.
     */
    public static Request createUpdateAddressRequest(
            String id, String receviver, String phone, String address, ApiCallback<JifenMallAddressOptResultData> callback) {
        Map<String, String> params = idParams(id);
        params.put("receiver", receviver);
        params.put("phone", phone);
        params.put("address", address);
        return new LoggingPostRequest<>(URL_UPDATE_ADDRESS, params, false, callback, JifenMallAddressOptResultData.class);
    }

    /**
     * Looks up cached bid data for a finished recharge by its id, sent as key id.
     */
    public static Request createRecharageAutoBuyRequest(String rechargeId, ApiCallback<RechargeAutoBuyInfo> callback) {
        Map<String, String> params = idParams(rechargeId);
        return new GetRequest<>(URL_RECHARGE_AUTO_BUY, params, false, callback, RechargeAutoBuyInfo.class);
    }

    public static Request createOrderDetailRequest(String orderId, ApiCallback<OrderDetailInfo> callback) {
        Map<String, String> params = idParams(orderId);
        return new GetRequest<>(URL_ORDER_DETAIL, params, false, callback, OrderDetailInfo.class);
    }

    /**
     * Sends the recharge id under id to the lqjh bid-cache endpoint and expects only a SimpleInfo
     * result.
     */
    public static Request createLingqianRechargeBuyRequest(String rechargeId, ApiCallback<SimpleInfo> callback) {
        Map<String, String> params = idParams(rechargeId);
        return new GetRequest<>(URL_RECHARGE_AUTO_BUY_TOLINGQIAN, params, false, callback, SimpleInfo.class);
    }

    /**
     * Paged at 20 rows per page with no extra keys.
     */
    public static Request createOrderHistoryListRequest(int page, ApiCallback<OrderListData> callback) {
        Map<String, String> params = pageParams(page);
        return new GetRequest<>(URL_ORDER_HISTORY_LIST, params, false, callback, OrderListData.class);
    }

    /**
     * Takes no parameters and uses the four-argument GetRequest constructor; the body is parsed as
     * WebContentInfo.
     */
    public static Request createRegisterLicenseRequest(ApiCallback<WebContentInfo> callback) {
        return new GetRequest<>(URL_REGISTER_LICENSE, null, callback, WebContentInfo.class);
    }

    public static Request createRegisterPrivacyRequest(ApiCallback<WebContentInfo> callback) {
        return new GetRequest<>(URL_REGISTER_PRIVACY, null, callback, WebContentInfo.class);
    }

    /**
     * Paged at 20 rows per page.
     */
    public static Request createTiyanjinListRequest(int page, ApiCallback<TiyanjinListData> callback) {
        Map<String, String> params = pageParams(page);
        return new GetRequest<>(URL_TIYANJIN_LIST, params, false, callback, TiyanjinListData.class);
    }

    /**
     * type is always sent alongside page and size. For example, type 1 and page 2 give {page=2,
     * size=20, type=1}.
     */
    public static Request createCouponListByTypeRequest(int type, int page, ApiCallback<CouponListData> callback) {
        Map<String, String> params = pageParams(page);
        params.put("type", String.valueOf(type));
        return new GetRequest<>(URL_COUPON_LIST_BY_TYPE, params, false, callback, CouponListData.class);
    }

    public static Request createLingqianUserRequest(ApiCallback<LingqianUserData> callback) {
        return new GetRequest<>(URL_LINGQIAN_USER, null, false, callback, LingqianUserData.class);
    }

    /**
     * Unlike createTradeListRequest, type is sent even when it is 0 or negative.
     */
    public static Request createLingqianRecordListRequest(int type, int page, ApiCallback<LingqianRecordListData> callback) {
        Map<String, String> params = pageParams(page);
        params.put("type", String.valueOf(type));
        return new GetRequest<>(URL_LINGQIAN_RECORD_LIST, params, false, callback, LingqianRecordListData.class);
    }

    public static Request createLingqianRedeemRequest(ApiCallback<LingqianRedeemData> callback) {
        return new GetRequest<>(URL_LINGQIAN_REDEEM, null, false, callback, LingqianRedeemData.class);
    }

    /**
     * amount is formatted by String.valueOf(double), so 12.5 is sent as 12.5 and 100 as 100.0.
     */
    public static Request createLingqianRedeemPostRequest(double amount, ApiCallback<LingqianRedeemPostData> callback) {
        Map<String, String> params = newParams();
        params.put("amount", String.valueOf(amount));
        return new PostRequest<LingqianRedeemPostData>(URL_LINGQIAN_REDEEM_POST, params, false, callback, LingqianRedeemPostData.class);
    }

    /**
     * year and month are sent as decimal strings with no zero padding, so month 3 goes out as 3,
     * not 03. The request is handled by the dedicated RepayPlanRequest class.
     */
    public static Request createRepayPlanRequest(int year, int month, ApiCallback<RepayPlanInfo> callback) {
        Map<String, String> params = newParams();
        params.put("year", String.valueOf(year));
        params.put("month", String.valueOf(month));
        return new RepayPlanRequest(URL_LINGQIAN_REPAY_PLAN, params, callback, RepayPlanInfo.class);
    }

    public static Request createLingqianBuyRequest(ApiCallback<LingqianBuyData> callback) {
        return new GetRequest<>(URL_LINGQIAN_BUY, null, false, callback, LingqianBuyData.class);
    }

    /**
     * Goes through LoggingJsonRequest with no parameters; it lists the tiyanjin entries usable in
     * the createLingqianBuyPostRequest call.
     */
    public static Request createTiyanjinListToBuyRequest(ApiCallback<TiyanjinBuyListData> callback) {
        return new LoggingJsonRequest<>(URL_TIYANJIN_LIST_BUY, null, false, callback, TiyanjinBuyListData.class);
    }

    /**
     * Posts the amount and, optionally, the selected tiyanjin ids as one comma-joined string. A
     * null or empty list leaves tiyanjin_ids out of the map entirely.
     */
    public static Request createLingqianBuyPostRequest(double amount, List<String> tiyanjin_ids, ApiCallback<Info> callback) {
        Map<String, String> params = newParams();
        params.put("amount", String.valueOf(amount));
        if (tiyanjin_ids != null && !tiyanjin_ids.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < tiyanjin_ids.size(); i++) {
                builder.append(tiyanjin_ids.get(i) + ",");
            }
            // Removes the comma appended after the last id, so ["7","9"] becomes 7,9 and ["7"]
            // becomes 7. The non-empty check above keeps this from running on an empty builder,
            // where deleteCharAt(-1) would throw StringIndexOutOfBoundsException.
            builder.deleteCharAt(builder.length() - 1);
            params.put("tiyanjin_ids", builder.toString());
        }
        return new PostRequest<>(URL_LINGQIAN_BUY_POST, params, false, callback, Info.class);
    }

    public static Request createLingqianShareRequest(ApiCallback<LingqianShareData> callback) {
        return new GetRequest<>(URL_LINGQIAN_SHARE, null, callback, LingqianShareData.class);
    }

    /**
     * amount and pay_channel are always sent. amount is formatted like the other double amounts,
     * so 50 becomes 50.0.
     */
    public static Request createRechargeOrderRequest(double amount, int channel, String bankNumber, ApiCallback<RechargeOrderData> callback) {
        Map<String, String> params = newParams();
        params.put("amount", String.valueOf(amount));
        params.put("pay_channel", String.valueOf(channel));
        // TextUtils.isEmpty treats both null and "" as empty, so either value leaves bank_card out
        // of the payment request.
        if (!TextUtils.isEmpty(bankNumber)) {
            params.put("bank_card", bankNumber);
        }
        return new PostRequest<>(URL_RECHARGE_ORDER, params, false, callback, RechargeOrderData.class);
    }

    public static Request createUserInfoProfileRequest(ApiCallback<UserProfileInfo> callback) {
        return new GetRequest<>(URL_USER_INFO_PROFILE, null, false, callback, UserProfileInfo.class);
    }

    public static Request createRechargeRequest(ApiCallback<RechargeResponseData> callback) {
        return new GetRequest<>(URL_RECHARGE_INFO, null, false, callback, RechargeResponseData.class);
    }

    public static Request createRechargePostRequest(ApiCallback<RechargePostData> callback) {
        return new GetRequest<>(URL_RECHARGE_POST, null, false, callback, RechargePostData.class);
    }

    /**
     * The project id goes through idParams, so null becomes 0. The request uses LoggingJsonRequest
     * rather than GetRequest.
     */
    public static Request createPrjRecordRequest(String prjId, ApiCallback<RecordListData> callback) {
        Map<String, String> params = idParams(prjId);
        return new LoggingJsonRequest<>(URL_PROJECT_RECORD, params, false, callback, RecordListData.class);
    }

    /**
     * Reads the installed version name and the distribution channel code from the application
     * object returned by LApplication.getLApplication() when the request is built. Both values
     * reflect the moment this method is called.
     */
    public static Request createCheckUpdateRequest(ApiCallback<UpdateData> callback) {
        Map<String, String> params = newParams();
        String versionName = AppUpdateUtil.getCurrentVersionName(LApplication.getLApplication());
        String channelCode = ChannelUtils.getCurrentChannelCode(LApplication.getLApplication());
        params.put("version", versionName);
        params.put("channel_code", channelCode);
        return new GetRequest<>(URL_CHECK_UPDATE, params, false, callback, UpdateData.class);
    }

    /**
     * Posts the cid under key cid. createUnbindCIDRequest sends the same key and expects the same
     * UpdateCIDInfo type; only the endpoint differs.
     */
    public static Request createUpdateCIDRequest(String cid, ApiCallback<UpdateCIDInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        return new PostRequest<>(URL_UPDATE_CID, params, false, callback, UpdateCIDInfo.class);
    }

    /**
     * Mirrors createUpdateCIDRequest but targets the release endpoint.
     */
    public static Request createUnbindCIDRequest(String cid, ApiCallback<UpdateCIDInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        return new PostRequest<>(URL_UNBIND_CID, params, false, callback, UpdateCIDInfo.class);
    }

    /**
     * Takes no parameters and returns the list of withdrawals still in progress as
     * WithdrawProcessingInfo.
     */
    public static Request createWithdrawProcessingListRequest(ApiCallback<WithdrawProcessingInfo> callback) {
        return new GetRequest<>(URL_WITHDRAW_ORDERLIST, null, false, callback, WithdrawProcessingInfo.class);
    }

    /**
     * Paged at 20 rows per page and built with the four-argument GetRequest constructor.
     */
    public static Request createInviteRewardDataRequest(int page, ApiCallback<InviteRewardInfo> callback) {
        return new GetRequest<InviteRewardInfo>(URL_INVITE_REWARD_LIST,
                pageParams(page), callback, InviteRewardInfo.class);
    }

    public static Request createInviteRequest(ApiCallback<InviteInfo> callback) {
        return new GetRequest<InviteInfo>(URL_INVITE_INFO, null, callback, InviteInfo.class);
    }

    public static Request createWelPageRequest(ApiCallback<WelPageInfo> callback) {
        return new GetRequest<WelPageInfo>(URL_WEL_PAGE, null, callback, WelPageInfo.class);
    }

    /**
     * The URL is built inline from BASE_URL rather than from a constant, and the request goes
     * through LoggingJsonRequest with no parameters.
     */
    public static Request createPostImageRequest(ApiCallback<PostImageListInfo> callback) {
        return new LoggingJsonRequest<>(BASE_URL + "api/post/image", null, false, callback, PostImageListInfo.class);
    }

    /**
     * Paged at 20 rows per page.
     */
    public static Request createFeedbackRequest(int page, ApiCallback<FeedbackListInfo> callback) {
        Map<String, String> params = pageParams(page);
        return new GetRequest<>(URL_FEEDBACK_LIST, params, false, callback, FeedbackListInfo.class);
    }

    /**
     * Besides the feedback text, attaches the channel code and channel name read from the
     * application context when the request is built, so each feedback entry carries the channel it
     * came from.
     */
    public static Request createSendFeedbackRequest(String value, ApiCallback<SimpleInfo> callback) {
        Map<String, String> params = newParams();
        String content = value;
        params.put("content", content);

        Context context = LApplication.getLApplication();
        String channelCode = ChannelUtils.getCurrentChannelCode(context);
        String channelName = ChannelUtils.getCurrentChannelName(context);
        params.put("channel_code", channelCode);
        params.put("channel_name", channelName);

        return new PostRequest<>(URL_SEND_FEEDBACK, params, false, callback, SimpleInfo.class);
    }

    /**
     * Carries the same verify_code and _captcha_code keys as createVerifyGrantRequest, but it is
     * built with GetRequest instead of PostRequest.
     */
    public static Request createExchangeCouponRequest(String code, String verifyCode, String cCode,
                                                      ApiCallback<SimpleInfo> callback) {
        Map<String, String> params = newParams();
        params.put("code", code);
        params.put("verify_code", verifyCode);
        params.put("_captcha_code", cCode);
        return new GetRequest<>(URL_EXCHANGE_COUPON, params, callback, SimpleInfo.class);
    }

    /**
     * Builds the map by hand instead of using idParams. String.valueOf on a null String returns
     * the text null, so a null id is sent as null here, while idParams would send 0.
     */
    public static Request createPrjRepayRequest(String id, ApiCallback<RepayListInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        return new LoggingJsonRequest<>(URL_PRJ_REPAY, params, callback, RepayListInfo.class);
    }

    /**
     * Logs the url under tag ss, then stores code on the callback before creating the
     * ImageRequest, so the callback already holds the code when the image arrives. callback must
     * not be null, because setCaptchaCode is called on it directly.
     */
    public static  Request createCaptchaRequest(String url, String code, CaptchaCallback callback) {
        LogUtils.e("ss", url);
        callback.setCaptchaCode(code);
        return new ImageRequest(url, callback);
    }

    /**
     * Targets the second host rather than BASE_URL and parses the result as CaptchaAccessInfo.
     */
    public static Request createCaptchaAccessRequest(ApiCallback<CaptchaAccessInfo> callback) {
        return new GetRequest<>(URL_CATPCHA_ACCESS, null, callback, CaptchaAccessInfo.class);
    }

    /**
     * Uses LoggingJsonRequest with no parameters.
     */
    public static Request createTotalEarningsRequest(ApiCallback<TotalEarngingsData> callback) {
        return new LoggingJsonRequest<>(URL_ACCOUNT_PROFIT, null, callback, TotalEarngingsData.class);
    }

    /**
     * The filter key is action, not type, and "" + type gives the same text as String.valueOf. For
     * example, type 2 and page 1 give {page=1, size=20, action=2}.
     */
    public static Request createTotalEaringsDetailRequest(int type, int page, ApiCallback<TotalEarningsDetailData> callback) {
        Map<String, String> params = pageParams(page);
        params.put("action", "" + type);
        return new GetRequest<>(URL_ACCOUNT_PROFIT_DETAIL, params, callback, TotalEarningsDetailData.class);
    }

    public static Request createAvaiableMoneyRequest(ApiCallback<AvaiableMoneyData> callback) {
        return new GetRequest<>(URL_ACCOUNT_AVAIABLE_AMOUNT, null, callback,
                AvaiableMoneyData.class);
    }

    public static Request createFreezeMoneyDetailRequst(ApiCallback<FreezeMoneyDetailData> callback) {
        return new GetRequest<>(URL_ACCOUNT_FREEZE_AMOUNT_DETAIL, null, callback,
                FreezeMoneyDetailData.class);
    }

    /**
     * Each key is optional: empty or null year and month are dropped, and a direction of 0 is
     * dropped. With all three absent, the request goes out with an empty map.
     */
    public static Request createMonthlyBillRequest(String year, String month, int direction,ApiCallback<MonthlyBillData> callback) {
        Map<String, String> params = newParams();
        if (!TextUtils.isEmpty(year)) {
            params.put("year", year);
        }
        if (!TextUtils.isEmpty(month)) {
            params.put("month", month);
        }
        if (direction != 0) {
            params.put("direction", String.valueOf(direction));
        }
        return new GetRequest<>(URL_ACCOUNT_MONTHLY_BILL, params, callback,
                MonthlyBillData.class);
    }

    public static Request createRegisterSuccess(ApiCallback<RegisterSuccessData> callback) {
        return new GetRequest<>(URL_REGISTER_INFO, null, callback, RegisterSuccessData.class);
    }

    public static Request createVerifyRealNameSuccess(ApiCallback<VeriyRealnameData> callback) {
        return new GetRequest<>(URL_VERIFY_REALNAME, null, callback, VeriyRealnameData.class);
    }

    public static Request createAssetInfoRequest(ApiCallback<AssetInfo> callback) {
        return new GetRequest<>(URL_ASSETS_INFO, null, callback, AssetInfo.class);
    }

    /**
     * year and month are sent unpadded, like createRepayPlanRequest, but as ints rather than the
     * Strings that createMonthlyBillRequest takes.
     */
    public static Request createCalendarMonthInfoRequest(int year, int month, ApiCallback<CalendarMonthInfo> callback) {
        Map<String, String> params = newParams();
        params.put("year", String.valueOf(year));
        params.put("month", String.valueOf(month));
        return new GetRequest<>(URL_ASSETS_CALENDAR_MONTH, params, callback, CalendarMonthInfo.class);
    }

    /**
     * Adds day to the same year and month keys used by createCalendarMonthInfoRequest, so the
     * three values pick one calendar day.
     */
    public static Request createCalendarDayInfoRequest(int year, int month, int day, ApiCallback<CalendarDayInfo> callback) {
        Map<String, String> params = newParams();
        params.put("year", String.valueOf(year));
        params.put("month", String.valueOf(month));
        params.put("day", String.valueOf(day));
        return new GetRequest<>(URL_ASSETS_CALENDAR_DETAIL, params, callback, CalendarDayInfo.class);
    }

    /**
     * Reads the interval profit endpoint and parses it as XiaoLanRemindeData.
     */
    public static Request createXiaoLanReminder(ApiCallback<XiaoLanRemindeData> callback) {
        return new GetRequest<>(URL_INTERVAL_PFOFIT, null, callback, XiaoLanRemindeData.class);
    }

    /**
     * Sends the caller's current configuration version as a decimal string under key version.
     */
    public static Request createGlobalConfUpdateRequest(int version, ApiCallback<GlobalConfInfo> callback) {
        Map<String, String> params = newParams();
        params.put("version", String.valueOf(version));
        return new GetRequest<>(URL_GLOBAL_CONF_UPDATE, params, callback, GlobalConfInfo.class);
    }

    public static Request createJifenAccountRequest(ApiCallback<JifenAccountInfo> callback) {
        return new GetRequest<>(URL_JIFEN_ACCOUNT_INFO, null, callback, JifenAccountInfo.class);
    }

    /**
     * The goods id goes through idParams, so null becomes 0. The request is built with GetRequest.
     */
    public static Request createGoodsLikeRequest(String goodsId, ApiCallback<SimpleInfo> callback) {
        Map<String, String> params = idParams(goodsId);
        return new GetRequest<SimpleInfo>(URL_GOODS_LIKE, params, callback, SimpleInfo.class);
    }

    /**
     * The jsonUrl argument is sent unchanged under key jump_url.
     */
    public static Request createShareInfoRequest(String jsonUrl, ApiCallback<ShareInfo> callback) {
        Map<String, String> params = newParams();
        params.put("jump_url", jsonUrl);
        return new GetRequest<ShareInfo>(URL_SHARE_INFO, params, callback, ShareInfo.class);
    }

    public static Request createShakeInitRequest(ApiCallback<ShakeInitData> callback) {
        return new GetRequest<>(URL_SHAKE_INIT, null, callback, ShakeInitData.class);
    }

    public static Request createShakeRequest(ApiCallback<ShakeResultData> callback) {
        return new GetRequest<>(URL_SHAKE_ACTION, null, callback, ShakeResultData.class);
    }

    /**
     * Paged at 20 rows per page.
     */
    public static Request createShakeRewardsRequest(int page, ApiCallback<ShakeRewardsData> callback) {
        Map<String, String> params = pageParams(page);
        return new GetRequest<>(URL_SHAKE_REWARDS, params, callback, ShakeRewardsData.class);
    }

    public static Request createJiFenMallRequest(ApiCallback<JiFenMainData> callback) {
        return new GetRequest<JiFenMainData>(URL_JIFEN_MAIN, null, callback, JiFenMainData.class);
    }

    /**
     * The URL is built inline from BASE_URL and the list is paged at 20 rows per page.
     */
    public static Request createJiFenMallPickedGoodsRequest(int page, ApiCallback<JifenHotGoods> callback) {
        Map<String, String> params = pageParams(page);
        return new GetRequest<JifenHotGoods>(BASE_URL+"api/mall/hot",
                params, callback, JifenHotGoods.class);
    }

    /**
     * Unlike the other factories, this one returns the wildcard type Request<?>. Although the URL
     * constant ends with a slash, the goods id is not appended to the path; it is sent through
     * idParams under key id, so null becomes 0.
     */
    public static Request<?> createShakeRewardsDetailRequest(String goodsId, ApiCallback<ShakeRewardsGoodsDetailData> callback) {
        return new GetRequest<>(URL_SHAKE_REWARDS_GOOD_DETAIL, idParams(goodsId), callback, ShakeRewardsGoodsDetailData.class);
    }

}
