/*
 * Settings screen: login or logout, change password, local password, feedback, market rating, push
 * toggle and update check. Feedback, change password and local password go to the login screen
 * when no user is logged in. The logout button label, and in some paths the change-password row,
 * follow login state and are refreshed on resume, unhide and visibility hints. In the update flow,
 * showUpdateDialog attaches DownloadConfirmListener, and showDownloadDialog registers a
 * DownloadObserver. The observer posts percentages to UpdateHandler, which shares downloadDialog,
 * progressBar, progressText and downloadObserver with this class.
 */
package com.sytera.app.fragment;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.valritra.ducbase.ChannelUtils;

import com.kyleduo.switchbutton.SwitchButton;
import com.sytera.app.R;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.model.UpdateData;
import com.sytera.app.ui.AboutActivity;
import com.sytera.app.ui.FeedbackActivity;
import com.sytera.app.ui.LocalpassManageActivity;
import com.sytera.app.ui.UpdatePassActivity;
import com.sytera.app.utils.AppDialog;
import com.sytera.app.utils.AppUpdateUtil;
import com.sytera.app.utils.SharedPrefsUtils;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.utils.UserSession;
import com.sytera.app.v.DownloadProgressBar;
import com.sytera.app.v.KActionBar;

import java.util.List;

/**
 * 更多fragment
 */
@SuppressLint("InflateParams")
public class MoreFragment extends BaseFragment implements View.OnClickListener{

	private static final String TAG = "MoreFragment";

    /**
     * UpdateHandler compares against the literals 100 and 101, so these values must stay equal to
     * those.
     */
    private static final int MSG_PROGRESS = 100;
    private static final int MSG_DISMISS = 101;
	
	private View aboutItem;
	private View feedbackItem;
    private View changeItem;
    private View commentWrapper;
    private View updateItem;
    private View localpassItem;
    private View commentItem;
    private Button logoutButton; //退出登录
    private TextView updateCurrent;
    SwitchButton pushSwitch;
    private View changeWrapper;

    /**
     * Read and dismissed by UpdateHandler and by DownloadObserver.
     */
    AppDialog downloadDialog;
    DownloadProgressBar progressBar;
    TextView progressText;
    /**
     * At most one is registered at a time; it is replaced in showDownloadDialog and unregistered
     * at 100% by UpdateHandler or in onDestroy.
     */
    DownloadObserver downloadObserver;

	@Override
	protected void setupActionBar(KActionBar actionBar) {
		super.setupActionBar(actionBar);
		actionBar.setTitle(getString(R.string.title_fragment_more));
	}
	
	/**
	 * DownloadObserver is constructed with this handler, so its progress messages reach
	 * UpdateHandler.
	 */
	@SuppressLint("HandlerLeak")
    private Handler handler = new UpdateHandler(this);

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_more, container,false);
		
		aboutItem = view.findViewById(R.id.more_item_about);
		feedbackItem = view.findViewById(R.id.more_item_feedback);
        localpassItem = view.findViewById(R.id.more_item_localpass);
        logoutButton = (Button) view.findViewById(R.id.more_item_logout);
        changeItem = view.findViewById(R.id.more_item_change);
        commentItem = view.findViewById(R.id.more_item_comment);
        changeWrapper = view.findViewById(R.id.more_item_change_wrapper);
        commentWrapper = view.findViewById(R.id.more_item_comment_wrapper);
        // The rating row appears only if some installed app resolves the market URI.
        if (isMarketAvailable()) {
            commentWrapper.setVisibility(View.VISIBLE);
        } else {
            commentWrapper.setVisibility(View.GONE);
        }
		updateItem = view.findViewById(R.id.more_item_update);
        pushSwitch = (SwitchButton) view.findViewById(R.id.more_item_push_sb);
        
        updateCurrent = (TextView) view.findViewById(R.id.more_item_update_current);
        String versionName = AppUpdateUtil.getCurrentVersionName(getActivity());
        String channelName = ChannelUtils.getCurrentChannelName(getActivity());
        // The channel name is displayed only for "ltest"; the empty check also guards the equals
        // call against null.
        if (!TextUtils.isEmpty(channelName) && channelName.equals("ltest")) {
        	updateCurrent.setText(String.format(getString(R.string.more_update_curr), versionName, channelName));
        } else {
        	updateCurrent.setText(String.format(getString(R.string.more_update_curr_nochannel), versionName));
        }
		
		aboutItem.setOnClickListener(this);
		feedbackItem.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        changeItem.setOnClickListener(this);
        updateItem.setOnClickListener(this);
        localpassItem.setOnClickListener(this);
        commentItem.setOnClickListener(this);

        // Restores the saved state, true when unset, before the listener is attached on the next
        // line, so restoring it fires no change handling.
        pushSwitch.setCheckedImmediatelyNoEvent(SharedPrefsUtils.getBoolean(getActivity(), "push_on", true));
        pushSwitch.setOnCheckedChangeListener(new PushSwitchListener(this));

		return view;
	}

    @Override
    public void onResume() {
        super.onResume();
        updateLoginButton();
    }

    /**
     * Without this, the content resolver would keep calling onChange on a fragment that is gone.
     */
    @Override
    public void onDestroy() {
        if (downloadObserver != null) {
            downloadObserver.context.getContentResolver().unregisterContentObserver(downloadObserver);
            downloadObserver = null;
        }
        super.onDestroy();
    }

    /**
     * Show and hide transactions do not call onResume, so the label is refreshed here when the
     * fragment becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateLoginButton();
        }
    }

    /**
     * Sets only the button label; the change-password row is left as it is.
     */
    private void updateLoginButton() {
        if (UserSession.isLogin(getActivity())) {
            //已登录，显示退出登录
            logoutButton.setText("退出登录");
        } else {
            logoutButton.setText("登录");
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before createContentView has run, when the views are still null.
        if (logoutButton == null || changeWrapper == null) {
            return;
        }
        // Unlike updateLoginButton, this also toggles the change-password row.
        if(UserSession.isLogin(getActivity())){
            //已登录，显示退出登录
            logoutButton.setText("退出登录");
            changeWrapper.setVisibility(View.VISIBLE);
        }else {
            logoutButton.setText("登录");
            changeWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * Same toggling as setUserVisibleHint but without the null guard, so it must only be called
     * after the views exist.
     */
    public void onPageStart() {
        if(UserSession.isLogin(getActivity())){
            //已登录，显示退出登录
            logoutButton.setText("退出登录");
            changeWrapper.setVisibility(View.VISIBLE);
        }else {
            logoutButton.setText("登录");
            changeWrapper.setVisibility(View.GONE);
        }
    }

    @Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.more_item_change:
			openChangePassword();
			break;

        case R.id.more_item_localpass:
            openLocalPass();
            break;

        case R.id.more_item_about:
            Intent intent = new Intent(getActivity(), AboutActivity.class);
            startActivity(intent);
            break;
        case R.id.more_item_feedback:
        	if (UserSession.isLogin(activity)) {
				Intent intent2 = new Intent(getActivity(), FeedbackActivity.class);
				startActivity(intent2) ;
			}else{
				UiHelper.gotoLogin(activity,false);
			}
            break;
        case R.id.more_item_comment:
            openMarket();
            break;
        case R.id.more_item_update:
        	checkUpdate();
        	break;
        // The logged-in path logs out, toasts, and returns home clearing the back stack; it then
        // falls into default, which only breaks.
        case R.id.more_item_logout:
            if(UserSession.isLogin(getActivity())){
                UserSession.logout(getActivity());
                UiHelper.toast(getActivity(), "已退出登录");
                UiHelper.gotoHomeClearTop(getActivity(),0);
            }else {
                UiHelper.gotoLogin(getActivity());
            }
        default:
            break;
        }
	}

    private void openMarket() {
        // Rechecks availability at click time; if no market app resolves now, the row is hidden
        // instead of launching.
        if (isMarketAvailable()) {
            Uri uri = Uri.parse("market://details?id=com.sytera.app");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(goToMarket);
        } else {
            commentWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * 判断是否有满足跳转的市场App
     * @return boolean
     */
    private boolean isMarketAvailable() {
        // Query flags are 0; true only when at least one activity can handle the market URI.
        Uri uri = Uri.parse("market://details?id=com.sytera.app");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        PackageManager packageManager = getActivity().getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        return activities != null && activities.size() > 0;
    }

    private void openLocalPass() {
        if (UserSession.isLogin(activity)) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), LocalpassManageActivity.class);
            startActivity(intent);
        } else {
            UiHelper.gotoLogin(activity, false);
        }
    }

    /**
     * 检查APP更新
     */
	private void checkUpdate() {
		// Loading is shown before the request is queued; UpdateCheckCallback gets a null error
		// handler.
		startLoading();
		addRequest(RequestFactory.createCheckUpdateRequest(new UpdateCheckCallback(this, null)));
	}
	
	/**
	 * 显示是否更新对话框
	 * @param data
	 */
	void showUpdateDialog(UpdateData data) {
		AppDialog.Builder builder = new AppDialog.Builder(getActivity());
		builder.setTitle("检测到新版本")
			.setMessage(TextUtils.isEmpty(data.getContent()) ? 
				"检测到新版本，建议您立刻更新。":data.getContent())
			.setPositiveButton("立刻更新", new DownloadConfirmListener(this, data));
		// Optional updates get a dismiss button and clear the stored force-update record. Forced
		// updates cannot be cancelled by back or an outside touch, and their version, content, URL
		// and channel are saved.
		if (!data.isForceUpdate()) {
		    builder.setNegativeButton("暂不更新", null);
		    AppUpdateUtil.clearForceUpdate(getActivity());
		} else {
            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(false);
            AppUpdateUtil.saveForceUpdate(getActivity(), data.getVersion(), data.getContent(), data.getUrl(), data.getChannelCode(), data.getChannelName());
        }
		AppDialog dialog = builder.create();
		dialog.show();
	}
	
    void showDownloadDialog(long downloadId, String version) {
        // Non-positive ids show nothing and register no observer.
        if (downloadId > 0) {
            AppDialog.Builder builder = new AppDialog.Builder(getActivity())
                    .setContentView(R.layout.layout_download_content)
                    .setTitle("小懒正在更新……")
                    .setTitleTextColor(Color.WHITE)
                    .setTitleBackground(getResources().getColor(R.color.theme_color))
                    .setShowTitleBottom(true)
                    .setCancelable(false);
            downloadDialog = builder.create();
            progressBar = (DownloadProgressBar) builder.findViewById(R.id.download_progress);
            progressText = (TextView) builder.findViewById(R.id.download_progress_text);
            TextView versionText = (TextView) builder.findViewById(R.id.download_version_tv);
            versionText.setText(String.format(getResources().getString(R.string.download_new_version), version));
            downloadDialog.show();

            // Any earlier observer is unregistered first, so only one observer reports progress to
            // the dialog.
            if (downloadObserver == null) {
                downloadObserver = new DownloadObserver(handler, getActivity(), downloadId);
            } else {
                getActivity().getContentResolver().unregisterContentObserver(downloadObserver);
                downloadObserver = new DownloadObserver(handler, getActivity(), downloadId);
            }
            // Descendant notifications are on, so any change under the downloads URI calls
            // onChange, which then filters by this download id.
            getActivity().getContentResolver().registerContentObserver(Uri.parse("content://downloads/"),
					true, downloadObserver);

        }
    }
	
	/**
	 * 进入修改密码页面
	 */
	private void openChangePassword() {
		if (UserSession.isLogin(activity)) {
			Intent intent = new Intent(getActivity(), UpdatePassActivity.class);
			startActivity(intent);
		} else {
			UiHelper.gotoLogin(activity,false);
		}
	}

    /**
     * Inner class, so it reads the fragment's downloadDialog directly when the download row
     * disappears.
     */
    class DownloadObserver extends ContentObserver {

        private Handler handler;
        private long downloadId;
        private Context context;

        public DownloadObserver(Handler handler, Context context, long id) {
            super(handler);
            this.handler = handler;
            this.downloadId = id;
            this.context = context;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor cursor = dm.query(query);
            // No row for the id means the download is gone, so the dialog is closed.
            if (!cursor.moveToFirst() ){
                if(downloadDialog != null && downloadDialog.isShowing()){
                    downloadDialog.dismiss();
                }
            }else {
                int sofar = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                int total = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                // Unknown or zero total skips the update. Example: 30,000,000 of 60,000,000 bytes
                // gives 3,000,000,000 / 60,000,000 = 50.
                if(total > 0){
                    // long multiplication keeps large downloads from overflowing
                    int progress = (int) (sofar * 100L / total);
                    Message message = handler.obtainMessage(MSG_PROGRESS);
                    message.arg1 = progress;
                    handler.sendMessage(message);
                }
            }
            // Closed on both branches once the row has been read.
            cursor.close();
        }
    }
}
