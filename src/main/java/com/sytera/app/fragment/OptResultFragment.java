/*
 * Shows the result screen after an operation. A newInstance factory packs the arguments,
 * parseArguments reads them into fields, and onViewCreated binds them to a title, an optional
 * message, a logo and up to two buttons. Each button click passes its configured action code to
 * doAction, which picks a navigation target. result 1 selects the success icon and result 0
 * enables the service button. operation chooses the analytics page started in onStart and the
 * share event logged. ShareContentProvider2 reads allEarn, forShareRegisterDays, result and
 * operation from this fragment and may call createShareImage.
 */
package com.sytera.app.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.fragment.base.ServiceFragment;
import com.sytera.app.http.ParamUtils;
import com.sytera.app.tracking.EventTracker;
import com.sytera.app.share.SharePanel;
import com.sytera.app.ui.BuyActivity;
import com.sytera.app.ui.LingqianRecordActivity;
import com.sytera.app.ui.MainActivity;
import com.sytera.app.ui.OrderDetailActivity;
import com.sytera.app.ui.WebGatewayActivity;
import com.sytera.app.ui.WithdrawProcessingListActivity;
import com.sytera.app.utils.AssetImageUtils;
import com.sytera.app.utils.LogUtils;
import com.sytera.app.utils.MoneyUtils;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.v.KActionBar;

import java.util.HashMap;

public class OptResultFragment extends ServiceFragment implements View.OnClickListener {

    public static final String KEY_RETURN_PAGE = "com.sytera.app.key.RETURN_PAGE";

    public static final String KEY_RESULT = "com.sytera.app.key.RESULT";
    public static final String KEY_PAGE_TITLE = "com.sytera.app.key.PAGE_TITLE";
    public static final String KEY_RESULT_TITLE = "com.sytera.app.key.RESULT_TITLE";
    public static final String KEY_RESULT_MESSAGE = "com.sytera.app.key.RESULT_MESSAGE";
    public static final String KEY_RESULT_BUTTON_NAME = "com.sytera.app.key.RESULT_BUTTON_NAME";
    public static final String KEY_RESULT_SECONDARY_NAME = "com.sytera.app.key.RESULT_SECONDARY_NAME";
    public static final String KEY_MAIN_ACTION = "com.sytera.app.key.MAIN_ACTION";
    public static final String KEY_SECONDARY_ACTION = "com.sytera.app.key.SECONDARY_ACTION";
    public static final String KEY_PARAMS = "com.sytera.app.key.PARAMS";
    /**
     * Only the second factory writes this key, so fragments from the first factory read operation
     * as 0. Operation 0 matches no case in onStart or showShareDialog.
     */
    public static final String KEY_OPERATION = "com.sytera.app.key.OPERATION";

    private String resultButtonName;
    private String resultSecondaryName;

    private String pageTitle;
    private CharSequence resultTitle;
    private CharSequence resultMessage;
    /**
     * Starts at -1, which goToBuyPage treats as no target and answers with goToHome.
     */
    private int buyId = -1;
    /**
     * Stays empty unless params carry a non-empty order_id. goToOrderDetail checks it with
     * ParamUtils.validId before using it.
     */
    private String orderId = "";

    /**
     * Package-private so ShareContentProvider2 can read it; it stays 0 when params lack all_earn.
     */
    double allEarn;
    int forShareRegisterDays;
    private TextView titleView;
    private TextView messageView;
    private ImageView logoView;
    private Button mainButton;
    private Button secondaryButton;

    private int mainAction;
    private int secondaryAction;

    private HashMap<String, String> params;

    /**
     * Defaults to -1 when absent. Only 1 is treated as success, and only 0 enables the service
     * button.
     */
    int result;
    protected int operation;

    /**
     * Leaves KEY_OPERATION unset, so analytics in onStart and the share event in showShareDialog
     * are skipped for this screen.
     */
    public static OptResultFragment newInstance(int result, String pageTitle, CharSequence resultTitle,
                                                CharSequence resultMessage, String resultButtonName,
                                                String resultSecondButtonName, int mainAction,
                                                int secondaryAction, HashMap<String, String> params) {
        OptResultFragment fragment = new OptResultFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(KEY_RESULT, result);
        bundle.putString(KEY_PAGE_TITLE, pageTitle);
        bundle.putCharSequence(KEY_RESULT_TITLE, resultTitle);
        bundle.putCharSequence(KEY_RESULT_MESSAGE, resultMessage);
        bundle.putString(KEY_RESULT_BUTTON_NAME, resultButtonName);
        bundle.putString(KEY_RESULT_SECONDARY_NAME, resultSecondButtonName);
        bundle.putInt(KEY_MAIN_ACTION, mainAction);
        bundle.putInt(KEY_SECONDARY_ACTION, secondaryAction);
        bundle.putSerializable(KEY_PARAMS, params);

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Same arguments as the other factory, plus operation. Operation drives the page names in
     * onStart, the share events, and the content branch in ShareContentProvider2.
     */
    public static OptResultFragment newInstance(int operation, int result, String pageTitle, CharSequence
            resultTitle, CharSequence resultMessage, String resultButtonName,
                                                String resultSecondButtonName, int mainAction,
                                                int secondaryAction, HashMap<String, String> params) {
        OptResultFragment fragment = new OptResultFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(KEY_OPERATION, operation);
        bundle.putInt(KEY_RESULT, result);
        bundle.putString(KEY_PAGE_TITLE, pageTitle);
        bundle.putCharSequence(KEY_RESULT_TITLE, resultTitle);
        bundle.putCharSequence(KEY_RESULT_MESSAGE, resultMessage);
        bundle.putString(KEY_RESULT_BUTTON_NAME, resultButtonName);
        bundle.putString(KEY_RESULT_SECONDARY_NAME, resultSecondButtonName);
        bundle.putInt(KEY_MAIN_ACTION, mainAction);
        bundle.putInt(KEY_SECONDARY_ACTION, secondaryAction);
        bundle.putSerializable(KEY_PARAMS, params);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void parseArguments(@android.support.annotation.NonNull Bundle arguments) {
        super.parseArguments(arguments);

        operation = arguments.getInt(KEY_OPERATION, 0);
        result = arguments.getInt(KEY_RESULT, -1);
        resultMessage = arguments.getCharSequence(KEY_RESULT_MESSAGE);
        pageTitle = arguments.getString(KEY_PAGE_TITLE);
        resultTitle = arguments.getCharSequence(KEY_RESULT_TITLE);
        mainAction = arguments.getInt(KEY_MAIN_ACTION, -1);
        secondaryAction = arguments.getInt(KEY_SECONDARY_ACTION, -1);
        resultButtonName = arguments.getString(KEY_RESULT_BUTTON_NAME);
        resultSecondaryName = arguments.getString(KEY_RESULT_SECONDARY_NAME);
        // The factories may store null here, in which case the fields below keep their defaults.
        params = (HashMap<String, String>) arguments.getSerializable(KEY_PARAMS);
        if (params != null) {
            final String O_ALL_EARN = "all_earn";
            final String O_FOR_SHARE_REGISTER_DAYS = "for_share_register_days";
            final String O_ORDER_ID = "order_id";

            String allEarnStr = params.get(O_ALL_EARN);
            String forShareRegisterDaysStr = params.get(O_FOR_SHARE_REGISTER_DAYS);

            // A non-numeric all_earn makes parseDouble throw NumberFormatException; an empty or
            // missing one leaves allEarn at 0.
            if (!TextUtils.isEmpty(allEarnStr)) {
                allEarn = Double.parseDouble(allEarnStr);
            }

            if (!TextUtils.isEmpty(forShareRegisterDaysStr)) {
                // Same rule for the register-days count: empty keeps 0, and a non-integer value
                // throws NumberFormatException.
                forShareRegisterDays = Integer.parseInt(forShareRegisterDaysStr);
            }

            String tempOrderId = params.get(O_ORDER_ID);

            if (!TextUtils.isEmpty(tempOrderId)) {
                orderId = tempOrderId;
            }
        }
    }

    @Override
    protected void setupActionBar(KActionBar actionBar) {
        super.setupActionBar(actionBar);

        actionBar.setLeftItem(null);

        // A null pageTitle becomes an empty string here.
        actionBar.setTitle(pageTitle != null ? pageTitle : "");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResource(), container, false);
    }

    /**
     * Subclasses may swap the layout, but it must keep opt_result_title and opt_result_logo,
     * because those views are used without null checks. The message view and both buttons are
     * optional.
     */
    protected int getLayoutResource() {
        return R.layout.activity_opt_result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView = (TextView) findContentView(R.id.opt_result_title);
        messageView = (TextView) findContentView(R.id.opt_result_message);
        logoView = (ImageView) findContentView(R.id.opt_result_logo);
        mainButton = (Button) findContentView(R.id.opt_result_bt_main);
        secondaryButton = (Button) findContentView(R.id.opt_result_bt_secondary);

        getActionBar2().setTitle(pageTitle);

        titleView.setText(resultTitle);

        // The message is shown only when non-empty; a null or empty message hides the view
        // entirely.
        if (messageView != null) {
            if (!TextUtils.isEmpty(resultMessage)) {
                messageView.setText(resultMessage);
            } else {
                messageView.setVisibility(View.GONE);
            }
        }

        if (mainButton != null) {
            mainButton.setText(resultButtonName);
            mainButton.setOnClickListener(this);
        }

        if (secondaryButton != null) {
            LogUtils.d(this, "2nd " + secondaryAction);
            secondaryButton.setText(resultSecondaryName);
            secondaryButton.setOnClickListener(this);
        }

        // result 1 means success
        logoView.setImageResource(result == 1 ? getSuccessIconRes() : getFailureIconRes());

        invalidateKActionBar();
    }

    @Override
    protected boolean hasServiceButton() {
        // The service button appears only for result 0; the -1 default does not show it.
        return result == 0;
    }

    protected int getSuccessIconRes() {
        return R.drawable.face_success;
    }

    protected int getFailureIconRes() {
        return R.drawable.face_error;
    }

    @Override
    protected boolean handleBack() {
        return true;
    }

    private void goToHome() {
        UiHelper.gotoHomeClearTop(activity, getHomeTabIndex());
    }

    /**
     * Tab used by goToHome, the fallback for unknown actions, a negative buyId and the default
     * branch.
     */
    protected int getHomeTabIndex() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by view id, so both can share this fragment as their listener.
        switch (v.getId()) {
            case R.id.opt_result_bt_secondary:
                doAction(secondaryAction);
                break;
            case R.id.opt_result_bt_main:
                doAction(mainAction);
                break;
        }
    }

    /**
     * Maps an action code to a navigation step. Most targets also finish the hosting activity.
     * goToHome, goToAccount and case 14 leave it open. Cases 12 and 13 both go to the lingqian tab
     * and finish, while 14 opens the same tab without finishing. Codes with no case, such as -1,
     * 1, 10 or 15, fall to goToHome.
     */
    public void doAction(int action) {
        switch (action) {
            case 2:
                goToMainPage();
                break;
            case 3:
                goToOrderDetail();
                break;
            case 4:
                goToBuyPage();
                break;
            case 5:
                goToRealnameVerify();
                break;
            case 6:
                goToAccount();
                break;
            case 7:
                LogUtils.d(this, "finish");
                activity.finish();
                break;
            case 8:
                goToLogin();
                break;
            case 9:
                showShareDialog();
                break;
            case 11:
                goToLingqianRecord(2);
                break;
            case 12:
                goToHomeTabOne();
                break;
            case 13:
                goToHomeTabOne();
                break;
            case 14:
                UiHelper.gotoHomeClearTop(activity, MainActivity.TAB_LINGQIAN);
                break;
            case 16:
                goToWithdraw3();
                break;
            case 17:
                goToWithdraw4();
                break;
            case 18:
                goToWithdrawProcessingList();
                break;
            case 19:
                goToHomeTabTwo();
                break;
            default:
                goToHome();
        }
    }

    private void goToHomeTabTwo() {
        UiHelper.gotoHomeClearTop(activity, MainActivity.TAB_JIFEN);
    }

    private void goToWithdrawProcessingList() {
        // CLEAR_TOP brings an existing list activity forward instead of stacking a new one; this
        // screen then finishes.
        Intent intent = new Intent(activity, WithdrawProcessingListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        activity.finish();
    }

    private void goToWithdraw3() {
        Intent intent = new Intent(activity, WebGatewayActivity.class);
        // goToWithdraw3 and goToWithdraw4 differ only in this action extra passed to
        // WebGatewayActivity.
        intent.putExtra("action", 12);
        intent.putExtra("com.sytera.app.key.TO_HOME", true);
        startActivity(intent);

        activity.finish();
    }

    private void goToWithdraw4() {
        Intent intent = new Intent(activity, WebGatewayActivity.class);
        intent.putExtra("action", 13);
        intent.putExtra("com.sytera.app.key.TO_HOME", true);
        startActivity(intent);

        activity.finish();
    }

    private void goToHomeTabOne() {
        UiHelper.gotoHomeClearTop(activity, MainActivity.TAB_LINGQIAN);
        activity.finish();
    }

    /**
     * Reached only from action 11 with listType 2. CLEAR_TOP plus TO_HOME are forwarded to the
     * record screen.
     */
    private void goToLingqianRecord(int listType) {
        Intent intent = new Intent();
        intent.setClass(activity, LingqianRecordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("com.sytera.app.key.TO_HOME", true);
        intent.putExtra("com.sytera.app.key.LIST_TYPE", listType);
        startActivity(intent);

        activity.finish();
    }

    /**
     * The panel is shown first, then a tracking event is logged, but only for operations 1 and 5.
     */
    private void showShareDialog() {
        SharePanel shareController = new SharePanel(activity, createShareProvider());
        shareController.show();

        switch (operation) {
            case 1:
                EventTracker.onJifenMallGoodsSuccessPageShareClicked(activity);
                break;
            case 5:
                EventTracker.onPrjInviteClicked(activity);
                break;
        }
    }

    protected SharePanel.ContentProvider createShareProvider() {
        // The formatted amount feeds the share text and image, while the provider's URL uses the
        // raw allEarn.
        String t = MoneyUtils.formatMoney(allEarn);

        return new ShareContentProvider2(this, t);
    }

    /**
     * Draws the amount onto an asset image as one centred block: the number at size 86, a 6 px
     * gap, then the unit at size 64, all on baseline y 510.
     */
    Bitmap createShareImage(String content) {
        Bitmap bitmap = AssetImageUtils.getImageFromAssetsFile(activity, "invest_sucess_share_image.png");
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.theme_color));
        paint.setAntiAlias(true);
        paint.setTextSize(86);
        paint.setFakeBoldText(true);

        // Both widths must be measured at the sizes they are drawn with, so the size is switched
        // between measurements. With t 300 and unit 60, the block width a is 366.
        float t = paint.measureText(content);
        paint.setTextSize(64);
        float unit = paint.measureText("元");
        float a = t + (6 + unit);

        // The size is restored to 86 because measuring the unit left the paint at 64.
        paint.setTextSize(86);
        // Example: with a bitmap width of 750, (750 - 366) / 2 = 192, so the number spans 192 to
        // 492.
        canvas.drawText(content, (bitmap.getWidth() - a) / 2, 510, paint);
        paint.setTextSize(64);
        // The unit starts at a + left - unit = 366 + 192 - 60 = 498, ending at the block's right
        // edge and leaving the 6 px gap after the number.
        canvas.drawText("元", a + (bitmap.getWidth() - a) / 2 - unit, 510, paint);

        return bitmap;
    }


    private void goToLogin() {
        UiHelper.gotoLogin(activity, true);
        activity.finish();
    }

    private void goToAccount() {
        UiHelper.gotoAccountClearTop(activity);
    }

    private void goToBuyPage() {
        // A negative buyId means there is no product to reopen, so the user goes home instead.
        if (buyId < 0) {
            goToHome();
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, BuyActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("com.sytera.app.key.ID", buyId);
            startActivity(intent);
            activity.finish();
        }
    }

    private void goToOrderDetail() {
        LogUtils.e(this, "order id " + orderId);
        // An order id rejected by validId falls back to goToMainPage rather than opening an empty
        // detail screen.
        if (!ParamUtils.validId(orderId)) {
            goToMainPage();
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, OrderDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("com.sytera.app.key.ID", orderId);
            startActivity(intent);
            activity.finish();
        }
    }

    private void goToMainPage() {
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("page", 2);
        startActivity(intent);
        activity.finish();
    }

    private void goToRealnameVerify() {
        UiHelper.gotoRealnameVerify(activity);
        activity.finish();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Only result 1 counts as success; 0 and the -1 default both log the failure page name.
        boolean success = result == 1;

        // Operation 1 logs only on success, operation 6 logs the same name whatever the result,
        // and operation 0 or any unlisted value logs nothing.
        switch (operation) {
            case 5:
                if (success) {
                    EventTracker.onPageStart(activity, "投资成功页面");
                } else {
                    EventTracker.onPageStart(activity, "投资失败页面");
                }
                break;
            case 2:
                if (success) {
                    EventTracker.onPageStart(activity, "充值成功页面");
                } else {
                    EventTracker.onPageStart(activity, "充值失败页面");
                }
                break;
            case 3:
                if (success) {
                    EventTracker.onPageStart(activity, "提现成功页面");
                } else {
                    EventTracker.onPageStart(activity, "提现失败页面");
                }
                break;
            case 1:
                if (success) {
                    EventTracker.onPageStart(activity, "兑换成功页面");
                }
                break;
            case 4:
                if (success) {
                    EventTracker.onPageStart(activity, "认购成功页面");
                } else {
                    EventTracker.onPageStart(activity, "认购失败页面");
                }
                break;
            case 6:
                EventTracker.onPageStart(activity, "赎回成功页面");
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventTracker.onPageEnd(activity, "投资成功页面");
    }
}
