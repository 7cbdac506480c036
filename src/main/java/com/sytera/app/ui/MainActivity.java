/*
 * Hosts the four-tab home screen. onCreate starts the push SDK and builds one FragmentTabHost tab
 * for each slot of the parallel title, icon and fragment-class arrays. It then selects the tab
 * named in the launching intent and may offer a re-login after a forced logout. Each tab is tagged
 * with its resolved title, so onTabChanged maps the tag back to an index through findTabIndex and
 * stores it in lastTabIndex, which onResume reapplies. onResume also launches a one-shot reward
 * screen from per-user preference flags, and onKeyUp works with ExitHandler so that back must be
 * pressed twice to exit.
 */
package com.sytera.app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import cn.com.valritra.uc.model.UserTokenInfo;

import com.igexin.sdk.PushManager;
import com.sytera.app.R;
import com.sytera.app.fragment.RewardAchieveFragment;
import com.sytera.app.fragment.base.SingleLayoutFragment;
import com.sytera.app.fragment.home.AccountFragment;
import com.sytera.app.fragment.home.JifenMallFragment;
import com.sytera.app.fragment.home.LanrenFragment;
import com.sytera.app.fragment.home.LingqianFragment;
import com.sytera.app.ui.base.BaseActivity;
import com.sytera.app.utils.AppDialog;
import com.sytera.app.utils.LogUtils;
import com.sytera.app.utils.SharedPrefsUtils;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.utils.UserSession;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.lang.ref.WeakReference;

@SuppressLint("HandlerLeak")
public class MainActivity extends BaseActivity implements View.OnClickListener, TabHost.OnTabChangeListener {

    /**
     * Static so onKeyUp can post to it; it is reassigned in every onCreate, and the handler holds
     * the activity only weakly.
     */
    private static Handler exitHandler;

    public static final String EXTRA_TAB = "com.sytera.app.key.KEY_TAB";

    public static final String EXTRA_FORCE_LOGOUT = "com.sytera.app.key.FORCE_LOGOUT";

    /**
     * Tab indices; they must follow the order of tabTitleIds, tabIconIds and tabFragmentClasses,
     * which hold one entry per tab.
     */
    public static final int TAB_LANREN = 0;
    public static final int TAB_LINGQIAN = 1;
    public static final int TAB_JIFEN = 2;
    public static final int TAB_ACCOUNT = 3;

    private FragmentTabHost tabHost;

    private final int[] tabTitleIds = new int[] {
            R.string.title_fragment_main, R.string.title_fragment_lingqian,
            R.string.title_fragment_jifen, R.string.title_fragment_account
    };
    /**
     * Filled from tabTitleIds in onCreate before any tab is added, because each title doubles as
     * its tab's tag for findTabIndex.
     */
    private final String[] tabTitles = new String[tabTitleIds.length];

    private final int[] tabIconIds = new int[] {
            R.drawable.home_icon_lanren_selector, R.drawable.home_icon_lingqian_selector,
            R.drawable.home_icon_mall_selector, R.drawable.home_icon_account_selector
    };

    private final Class[] tabFragmentClasses = new Class[] {
            LanrenFragment.class, LingqianFragment.class, JifenMallFragment.class,
            AccountFragment.class
    };

    private final UMSocialService socialService = UMServiceFactory
            .getUMSocialService("懒投资", RequestType.SOCIAL);

    private SingleLayoutFragment[] tabFragmentInstances = new SingleLayoutFragment[tabFragmentClasses.length];

    /**
     * True during the two-second window after a first back press; a second back press while it is
     * set finishes the activity.
     */
    private boolean needFinish = false;

    /**
     * Index of the last selected tab, written by onTabChanged and reapplied by onResume when the
     * host shows a different tab.
     */
    private int lastTabIndex = 0;

    public void setNeedFinish(boolean needFinish) {
        this.needFinish = needFinish;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        exitHandler = new ExitHandler(new WeakReference<MainActivity>(this));

        // 初始化个推
        PushManager.getInstance().initialize(getApplicationContext());

        // Push stays on unless the stored "push_on" preference is false; a missing key counts as
        // on.
        if (!SharedPrefsUtils.getBoolean(this, "push_on", true)) {
            PushManager.getInstance().turnOffPush(this);
        }

        LogUtils.d(this, "cid: " + PushManager.getInstance().getClientid(this));

        // Start tab from the intent, 0 when absent; unlike onNewIntent, this value is not
        // range-checked.
        int tab = getIntent().getIntExtra(EXTRA_TAB, 0);

        for (int i = 0; i < tabTitleIds.length; i++) {
            tabTitles[i] = getString(tabTitleIds[i]);
        }

        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);

        // Tab fragments are placed in home_tab_content through the support fragment manager; setup
        // must run before addTab.
        tabHost.setup(this, getSupportFragmentManager(), R.id.home_tab_content);

        tabHost.getTabWidget().setDividerDrawable(null);

        tabHost.setOnTabChangedListener(this);

        // One tab per array slot, tagged with its title and shown with the indicator from
        // createTabView; the tab host creates the fragment from its class, with null arguments.
        for (int i = 0; i < tabTitleIds.length; i++) {

            View view = createTabView(i);

            tabHost.addTab(tabHost.newTabSpec(tabTitles[i]).setIndicator(view),
                    tabFragmentClasses[i], null);
        }

        changeTab(tab);

        // The re-login dialog appears only when the intent asks for a forced logout and the
        // activity was opened from a push; the positive button goes through MainLoginListener and
        // cancel just closes it.
        boolean forceLogout = getIntent().getBooleanExtra(EXTRA_FORCE_LOGOUT, false);
        LogUtils.d(this, "forceLogout: " + forceLogout + " from push: " + fromPush);
        if (forceLogout && fromPush) {
            new AppDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setMessage("您的帐号在其它移动设备上已登录，是否重新登录？如非本人操作，请尽快更换登录密码。")
                    .setPositiveButton("重新登录", new MainLoginListener(this))
                    .setNegativeButton("取消", null).create().show();
        }
    }

    // 切换tab
    public void changeTab(int tab) {

        // tabHost is null after onDestroy, so a late call does nothing.
        if (tabHost != null) {
            tabHost.setCurrentTab(tab);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reselects the remembered tab on return, except when the activity came from a push, so
        // that a pushed tab choice is kept.
        if (tabHost.getCurrentTab() != lastTabIndex && !isFromPush()) {
            changeTab(lastTabIndex);
        }

        if (UserSession.isLogin(this)) {
            UserTokenInfo user = UserSession.getCurrentUser(this);
            // Both flags are stored per user id, so one account's pending reward is not shown to
            // another.
            boolean firstRegister = SharedPrefsUtils.getBoolean(this, "first_register_" + user.getId());
            boolean openAccountSucc = SharedPrefsUtils.getBoolean(this, "open_account_success_" + user.getId());
            // True when either flag is set. Registration wins: with both set, this resume shows
            // the registration reason and clears only that flag, and the next resume shows the
            // real-name reason.
            boolean needRewardActivity = !(!firstRegister && !openAccountSucc);

            Intent rewardIntent = new Intent(this, RewardAchieveActivity.class);

            if (firstRegister) {
                rewardIntent.putExtra("com.sytera.app.key.REWARD_REASON", RewardAchieveFragment.REASON_REGISTER);
                // Clearing the flag makes each reward screen appear once.
                SharedPrefsUtils.saveBoolean(this, "first_register_" + user.getId(), false);

            }else if(openAccountSucc){
                rewardIntent.putExtra("com.sytera.app.key.REWARD_REASON", RewardAchieveFragment.REASON_REAL_NAME);
                SharedPrefsUtils.saveBoolean(this, "open_account_success_" + user.getId(), false);
            }

            if(needRewardActivity){
                startActivity(rewardIntent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the host; changeTab checks for null after this point.
        tabHost = null;
    }

    /**
     * Builds a tab indicator: the title text with the tab's selector icon drawn above it.
     */
    private View createTabView(int index) {
        View view = getLayoutInflater().inflate(R.layout.layout_tab_indicator, null);
        TextView tv = (TextView) view.findViewById(R.id.tab);
        tv.setText(tabTitleIds[index]);
        Drawable topDraw = getResources().getDrawable(tabIconIds[index]);
        tv.setCompoundDrawablesWithIntrinsicBounds(null, topDraw, null, null);
        return view;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The default is -1 when the extra is absent; only 0 to 3, the four tab indices, switch
        // tabs, so any other value leaves the current tab.
        int tab = intent.getIntExtra(EXTRA_TAB, -1);
        LogUtils.d(this, "new intent: " + tab);
        if (tab >= 0 && tab <= 3) {
            changeTab(tab);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back presses are consumed by returning true; other keys go to the superclass.
        boolean done = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (needFinish) {
                finish();
            }else{
                // First press: warn, arm needFinish and post message 100, which ExitHandler turns
                // back to false after 2000 ms. Example: presses 1.5 s apart exit, while presses
                // 2.5 s apart only show the toast again.
                UiHelper.toast(this, "再次按下返回键退出");
                needFinish = true;
                exitHandler.sendEmptyMessageDelayed(100, 2000L);
            }
        }else{
            done = super.onKeyUp(keyCode, event);
        }

        return done;
    }

    public void reset(){
        LogUtils.d(this, "reset");
        this.tabHost.setCurrentTab(TAB_LANREN);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.slide_tel:
            // Starts a call to the support line, passing the dial title and content strings to
            // UiHelper.dialPhone.
            UiHelper.dialPhone(this, "4001234567", getString(R.string.dial_kefu_title), getString(R.string.dial_kefu_content));
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the social service's SSO handler for this request code, if one
        // exists, so an authorization started from this screen can complete.
        com.umeng.socialize.a.d ssoHandler = socialService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            Log.d("", "#### ssoHandler.authorizeCallBack");

        }
    }

    /**
     * Holds the activity through a WeakReference so a pending delayed message does not keep a
     * destroyed activity alive; if it is gone, the message is ignored.
     */
    private static class ExitHandler extends Handler {

        private WeakReference<MainActivity> activityRef;

        ExitHandler(WeakReference<MainActivity> rf) {
            activityRef = rf;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // Message 100 is the one posted by onKeyUp; it closes the exit window.
            case 100:
                if (activityRef.get() != null) {
                    activityRef.get().setNeedFinish(false);
                }
                break;
            }
        }
    }

    @Override
    public void onTabChanged(String tabStr) {
        LogUtils.e(this, tabStr);
        if(tabStr.equals(getString(tabTitleIds[TAB_ACCOUNT]))){
            if (!UserSession.isLogin(this)) {
                LogUtils.d(this, "temp: " + lastTabIndex);
                lastTabIndex = findTabIndex(tabStr);
            }else{
                lastTabIndex = findTabIndex(tabStr);
            }
        }else{
            lastTabIndex = findTabIndex(tabStr);
        }
    }

    /**
     * Linear search of tabTitles; a tag with no match yields 0, the first tab.
     */
    private int findTabIndex(String tabStr){
        int index = 0;
        for (int i = 0; i < tabTitles.length; i++) {
            String title = tabTitles[i];
            if (title.equals(tabStr)) {
                index = i;
                break;
            }
        }
        return index;
    }
}
