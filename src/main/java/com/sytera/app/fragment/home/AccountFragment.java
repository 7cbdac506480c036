/*
 * Shows the signed-in panel or the signed-out panel, and picks between them again on every resume.
 * On each resume a signed-in user gets an account request, whose callback is handed this fragment,
 * and may also get a reminder request that is held back by a timestamp kept in shared preferences.
 * Pulling down on the signed-in view sends the account request again. The signed-in view reports
 * status changes to onLpassStatusChange, and the action bar stays hidden while that status is
 * above zero.
 */
package com.sytera.app.fragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;

import com.sytera.app.R;
import com.sytera.app.fragment.base.SingleLayoutFragment;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.model.AccountInfo;
import com.sytera.app.ui.SettingActivity;
import com.sytera.app.utils.SharedPrefsUtils;
import com.sytera.app.utils.UserSession;
import com.sytera.app.v.AccountLoginView;
import com.sytera.app.v.AccountUnLoginView;
import com.sytera.app.v.ActionBarItem;
import com.sytera.app.v.KActionBar;
import com.sytera.app.v.pullrefresh.PullToRefreshBase;

public class AccountFragment extends SingleLayoutFragment implements AccountLoginView.LpassStatusListener,  
        PullToRefreshBase.OnRefreshListener<ScrollView> {
    /**
     * Preference key for the millisecond time of the reminder check. A stored value of zero is
     * read as "never checked".
     */
    public static String REMINDER_CHECK_TIME_KEY = "xiao_lan_reminder_last_check_time";
    public static String REMINDER_DATA_KEY = "xiao_lan_reminder_data";
    
    AccountLoginView loginView;
    private AccountUnLoginView unLoginView;
    
    AccountInfo accountInfo;

    private boolean lpassSet;
    
    @Override
    public int getLayoutId() {
        return R.layout.fragment_account;
    }
    
    @Override
    public void init(View rootView) {
        activity.setTitle(getString(R.string.title_fragment_account));
        bindViews(rootView);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserSession.isLogin(activity)) {
            checkXiaoLanReminder();
            // The loading indicator appears only while no account data is held, so later resumes
            // refresh behind the content already shown.
            if (accountInfo == null) {
                showLoading(true);
            }
            getData();
            showLoginView();
        } else {
            showUnloginView();
        }
    }
    
    private void showLoginView() {
        unLoginView.setVisibility(View.GONE);
        loginView.setVisibility(View.VISIBLE);
    }
    
    private void showUnloginView() {
        unLoginView.setVisibility(View.VISIBLE);
        loginView.setVisibility(View.GONE);
        
    }
    
    private void checkXiaoLanReminder() {
        long lastCheckTime = SharedPrefsUtils.getLong(activity, REMINDER_CHECK_TIME_KEY);
        // For example, a time stored one day ago gives 86,400,000 ms, which is below 259,200,000,
        // so no request is sent. A zero value always goes on to the request.
        if (lastCheckTime != 0 && System.currentTimeMillis() - lastCheckTime < 259200000) { // 3 days
            return;
        } else {
            // Only the first check writes the timestamp here, so the three-day window is counted
            // from that first request.
            if (lastCheckTime == 0) {
                SharedPrefsUtils.saveLong(activity, REMINDER_CHECK_TIME_KEY, 
                        System.currentTimeMillis());
            }
            addRequest(RequestFactory.createXiaoLanReminder(
                    new XiaoLanRemindCallback(this, null)));
        }
    }

    private void bindViews(View rootView) {
        loginView= (AccountLoginView) rootView.findViewById(R.id.layout_login);
        unLoginView = (AccountUnLoginView) rootView.findViewById(R.id.layout_unlogin);
        
        // Both listeners are attached in init, before any pull or status change can reach this
        // fragment.
        loginView.setOnRefreshListener(this);
        loginView.setAccountLpassStatusListener(this);
    }
    
    void showAccountInfo(AccountInfo info) {
        loginView.setData(info);
    }

    private void getData() {
        addRequest(RequestFactory.createAccountRequest(new AccountInfoCallback(this, this)));
    }
    
    @Override
    protected void setupActionBar(KActionBar bar) {
        bar.setTitle("我的账户");
        bar.setLeftItem(null);
        bar.setRightItem(new ActionBarItem("设置", 
                getResources().getDrawable(R.drawable.ab_ic_setting)));
    }
    
    /**
     * Returning false leaves the tap unhandled, which fits setupActionBar setting no left item.
     */
    @Override
    public boolean onLeftItemSelected(View view) {
        return false;
    }
    
    @Override
    public boolean onRightItemSelected(View view) {
        startActivity(new Intent(getActivity(), SettingActivity.class));
        return true;
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        getData();
    }
    
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {}
    
    /**
     * While lpassSet is true this returns false and the bar is hidden. onLpassStatusChange calls
     * invalidateKActionBar so that this method is asked again.
     */
    @Override
    protected boolean shouldShowActionBar() {
        return !lpassSet;
    }
    
    @Override
    public void onLpassStatusChange(int changedTo) {
        // For example, changedTo 1 sets lpassSet and hides the bar, while 0 or any negative value
        // shows it again.
        lpassSet = changedTo > 0;
        invalidateKActionBar();
    }
}
