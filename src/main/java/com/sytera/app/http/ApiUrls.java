/*
 * Holds the full endpoint strings that HTTP requests are sent to, with one named constant per
 * server route. They cover user accounts and assets, the mall and its addresses, orders and shake
 * routes, the lingqian and lqjh routes, coupons, captcha, recharge, projects and app settings.
 * Nothing here builds or changes a URL, so each caller reads a constant and adds its own
 * parameters. Java inlines constant strings into the code that reads them, so a changed value
 * reaches a caller only when that caller is rebuilt.
 */
package com.sytera.app.http;

/**
 * Fields declared in an interface are public, static and final whether or not the modifiers are
 * written. Any class can read them by naming the interface, without implementing it.
 */
public interface ApiUrls {
    /**
     * All constants except captchaVerifyGrant and captchaAccessWeb share one host and the api path
     * prefix. Nothing composes them from a common base, so moving the service means editing every
     * string.
     */
    public static final String inviteRewardList = "https://android.invest-app.example/api/user/invite/rewardlist";
    public static final String updateCid = "https://android.invest-app.example/api/user/update_cid";
    public static final String releaseCid = "https://android.invest-app.example/api/uc/release_cid";
    public static final String withdrawDetail = "https://android.invest-app.example/api/user/withdraw/detail";
    public static final String withdrawOrderList = "https://android.invest-app.example/api/user/withdraw/orderlist";
    public static final String mallHome = "https://android.invest-app.example/api/mall/home";
    public static final String mallGoodsDetail = "https://android.invest-app.example/api/mall/goods/detail";
    public static final String mallAddressList = "https://android.invest-app.example/api/mall/user/address/datalist";
    public static final String mallUserTrade = "https://android.invest-app.example/api/mall/user/trade";
    public static final String mallAddressAdd = "https://android.invest-app.example/api/mall/user/address/add";
    public static final String mallAddressUpdate = "https://android.invest-app.example/api/mall/user/address/update";
    public static final String mallAddressDelete = "https://android.invest-app.example/api/mall/user/address/delete";
    public static final String mallGoodsBuy = "https://android.invest-app.example/api/mall/goods/buy/post";
    public static final String mallOrderList = "https://android.invest-app.example/api/mall/user/order/datalist";
    /**
     * These lingqian constants point under the lqjh path. The buy and redeem routes each come as
     * an info route and a post route side by side.
     */
    public static final String lingqianHome = "https://android.invest-app.example/api/lqjh/home";
    public static final String lingqianUserInfo = "https://android.invest-app.example/api/lqjh/user/info";
    public static final String lingqianBuyInfo = "https://android.invest-app.example/api/lqjh/buy/info";
    public static final String lingqianBuyPost = "https://android.invest-app.example/api/lqjh/buy/post";
    public static final String lingqianRedeemInfo = "https://android.invest-app.example/api/lqjh/redeem/info";
    public static final String lingqianRedeemPost = "https://android.invest-app.example/api/lqjh/redeem/post";
    public static final String lingqianUserList = "https://android.invest-app.example/api/lqjh/user/datalist";
    /**
     * These two differ only in the final segment, all versus valid_for_buy. couponListValid below
     * uses the same valid_for_buy suffix under the coupon path.
     */
    public static final String lingqianExperienceListAll = "https://android.invest-app.example/api/lqjh/tiyanjin/list/all";
    public static final String lingqianExperienceListValid = "https://android.invest-app.example/api/lqjh/tiyanjin/list/valid_for_buy";
    /**
     * Sits under the user recharge path rather than lqjh. Its last segment differs from
     * rechargeBidCache only by the lqjh part.
     */
    public static final String rechargeLingqianBidCache = "https://android.invest-app.example/api/user/recharge/get_app_lqjh_bid_cache";
    public static final String lingqianUserVerify = "https://android.invest-app.example/api/lqjh/user/verify";
    public static final String couponListValid = "https://android.invest-app.example/api/coupon/list/valid_for_buy";
    public static final String userDetail = "https://android.invest-app.example/api/user/detail";
    public static final String mallHot = "https://android.invest-app.example/api/mall/hot";
    /**
     * The only constant that ends in a slash, so text appended to it becomes a further path
     * segment. A value that starts with its own slash would produce a double slash.
     */
    public static final String mallShakeGoodsDetail = "https://android.invest-app.example/api/mall/shake/goods_detail/";
    public static final String couponListByType = "https://android.invest-app.example/api/coupon/list/get_by_type";
    public static final String rechargeInfo = "https://android.invest-app.example/api/user/recharge/info";
    public static final String rechargeBidCache = "https://android.invest-app.example/api/user/recharge/get_app_bid_cache";
    public static final String captchaAccess = "https://android.invest-app.example/api/captcha/access";
    /**
     * Unlike captchaAccess above, this and captchaAccessWeb use a different host and have no api
     * segment. Changing the shared prefix will not move them.
     */
    public static final String captchaVerifyGrant = "https://invest-app.example/captcha/verify_grant";
    public static final String userProfit = "https://android.invest-app.example/api/user/profit";
    public static final String userProfitDetail = "https://android.invest-app.example/api/user/profit/detail";
    public static final String userInfoAccount = "https://android.invest-app.example/api/user/info/account";
    public static final String userInfoFreeze = "https://android.invest-app.example/api/user/info/freeze";
    public static final String userInvite = "https://android.invest-app.example/api/user/invite";
    public static final String calendarMonth = "https://android.invest-app.example/api/user/calendar/month";
    public static final String registerReward = "https://android.invest-app.example/api/register_reward";
    public static final String realnameReward = "https://android.invest-app.example/api/realname_reward";
    public static final String userAsset = "https://android.invest-app.example/api/user/asset";
    public static final String calendarSummary = "https://android.invest-app.example/api/user/calendar/summary";
    public static final String calendarDay = "https://android.invest-app.example/api/user/calendar/day";
    public static final String userIntervalProfit = "https://android.invest-app.example/api/user/interval_profit";
    public static final String mallJfAccount = "https://android.invest-app.example/api/mall/user/jfaccount";
    public static final String userInfoShareDisplay = "https://android.invest-app.example/api/user/info/share_display";
    public static final String mallGoodsLike = "https://android.invest-app.example/api/mall/goods/like";
    public static final String postShareInfo = "https://android.invest-app.example/api/post/shareinfo";
    public static final String mallShake = "https://android.invest-app.example/api/mall/shake";
    public static final String mallShakeAction = "https://android.invest-app.example/api/mall/shake/action";
    public static final String mallShakeList = "https://android.invest-app.example/api/mall/shake/datalist";
    public static final String globalConfig = "https://android.invest-app.example/api/globalconf";
    /**
     * mallHome and mallHomeV2 differ only in the last segment and reach separate server routes. A
     * response parsed for one must be checked against the other before switching.
     */
    public static final String mallHomeV2 = "https://android.invest-app.example/api/mall/home_v2";
    public static final String projectDetail = "https://android.invest-app.example/api/project/detail";
    public static final String projectHome = "https://android.invest-app.example/api/project/home";
    public static final String projectBuy = "https://android.invest-app.example/api/project/buy";
    public static final String customPost = "https://android.invest-app.example/api/custom_post";
    public static final String projectDetailRecord = "https://android.invest-app.example/api/project/detail/record";
    public static final String projectRepayPlan = "https://android.invest-app.example/api/project/detail/repay_plan";
    public static final String orderList = "https://android.invest-app.example/api/user/order/datalist";
    public static final String orderDetail = "https://android.invest-app.example/api/user/order/detail";
    public static final String userTrade = "https://android.invest-app.example/api/user/trade";
    public static final String userInfoProfile = "https://android.invest-app.example/api/user/info/profile";
    /**
     * Adds a post segment to projectBuy's path, the same trailing post used by mallGoodsBuy and
     * the lqjh buy and redeem routes.
     */
    public static final String projectBuyPost = "https://android.invest-app.example/api/project/buy/post";
    /**
     * Every recharge route differs from the others only in its last segment. A typo there compiles
     * fine and just reaches another path.
     */
    public static final String rechargePay = "https://android.invest-app.example/api/user/recharge/pay";
    public static final String couponExchange = "https://android.invest-app.example/api/coupon/exchange";
    public static final String feedbackNew = "https://android.invest-app.example/api/feedback/new";
    public static final String feedbackList = "https://android.invest-app.example/api/feedback/list";
    public static final String rechargeDetail = "https://android.invest-app.example/api/user/recharge/detail";
    public static final String captchaAccessWeb = "https://invest-app.example/captcha/access";
    public static final String postImage = "https://android.invest-app.example/api/post/image";
    public static final String aboutAgreement = "https://android.invest-app.example/api/about/agreement";
    public static final String aboutPrivacy = "https://android.invest-app.example/api/about/privacy";
    public static final String updateApp = "https://android.invest-app.example/api/update/app";
    public static final String startPage = "https://android.invest-app.example/api/startpage";
    public static final String rechargePost = "https://android.invest-app.example/api/user/recharge/post";
    public static final String userRepayPlan = "https://android.invest-app.example/api/user/get_repay_plan";
    /**
     * Adding a constant affects no existing caller. Renaming or removing one breaks every class
     * that names it at compile time.
     */
    public static final String inviteInfo = "https://android.invest-app.example/api/user/invite/info";

}
