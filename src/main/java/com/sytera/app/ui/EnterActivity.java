/*
 * Launch screen that shows an optional splash image from SplashUtils with a three-second
 * countdown, then routes to the intro, the gesture-password check or the main screen. onCreate
 * uses the stored last_version to tell whether this is a first run or a new version, then records
 * the current version. It then either schedules a force-update check after two seconds, or starts
 * the countdown and sends the welcome-page request. A static WelcomeHandler drives both timers.
 * Tapping a splash that has a jump URL skips the countdown and opens EventActivity.
 */
package com.sytera.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.model.ForceUpdateInfo;
import com.sytera.app.push.PushHelper;
import com.sytera.app.utils.AppUpdateUtil;
import com.sytera.app.utils.GesturePassword;
import com.sytera.app.utils.HttpRequestUtil;
import com.sytera.app.utils.SharedPrefsUtils;
import com.sytera.app.utils.SplashUtils;
import com.sytera.app.utils.UserSession;

import cn.com.valritra.ducbase.ChannelUtils;

import java.lang.ref.WeakReference;

@SuppressLint("HandlerLeak")
public class EnterActivity extends Activity implements View.OnClickListener {

    private static final int MSG_FORCE_UPDATE = 5;
    private static final int MSG_COUNTDOWN = 1;

    ImageView splashView;
    private TextView countdownView;

    long startTime = -1;
    /**
     * Set only when a splash image exists; while it is null or empty, taps on the splash do
     * nothing.
     */
    String splashJumpUrl;
    /**
     * True when the intro must show regardless of first_open: after a first run or a version
     * change, or when no user is logged in.
     */
    private boolean introPending = false;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.event_iv) {
            // 启动图
            if (!TextUtils.isEmpty(splashJumpUrl)) {
                onSplashClicked();
            }
        }
    }

    /**
     * Static and holding only a weak reference, so delayed messages waiting in the queue do not
     * keep a strong reference to the activity.
     */
    static class WelcomeHandler extends Handler {
        private WeakReference<EnterActivity> activityRef;

        WelcomeHandler(WeakReference<EnterActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FORCE_UPDATE:
                    activityRef.get().checkForceUpdate();
                    break;

                // 倒计时
                case MSG_COUNTDOWN:
                    // countdownSeconds starts at 3 and is decremented after formatting. The first
                    // tick therefore shows 3 at once, then 2 and 1 follow a second apart. The
                    // fourth tick, about three seconds in, finds 0 and moves on.
                    if (activityRef.get().countdownSeconds > 0) {
                        activityRef.get().countdownView.setText(String.format(
                                activityRef.get().getString(R.string.welcome_page_time_countdown),
                                activityRef.get().countdownSeconds--));
                        sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                    } else {
                        activityRef.get().goToNextScreen();
                    }
                    break;
                case 3:
                    sendEmptyMessageDelayed(MSG_COUNTDOWN, 2500);
                    break;

                default:
                    break;
            }
        }
    }

    WelcomeHandler handler = new WelcomeHandler(new WeakReference<>(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        setContentView(R.layout.activity_enter);
        splashView = (ImageView) findViewById(R.id.event_iv);
        countdownView = (TextView) findViewById(R.id.tv_countdown);

        // A missing last_version counts as an update, so a fresh install is treated like a new
        // version; otherwise compareVersion on the stored and current names decides.
        boolean isUpdate = false;
        String versionName = AppUpdateUtil.getCurrentVersionName(this);
        String lastVersionName = SharedPrefsUtils.getString(this, "last_version");
        if (!TextUtils.isEmpty(lastVersionName)) {
            isUpdate = AppUpdateUtil.compareVersion(this, lastVersionName, versionName);
        } else {
            isUpdate = true;
        }

        if (isUpdate) {
            // 第一次启动，或者进入新版本后，打开引导页
            introPending = true;
        } else {
            // The same version but no logged-in user still sends the user through the intro.
            if (!UserSession.isLogin(this)) {
                introPending = true;
            }
        }

        // goToNextScreen reads first_open with a default of true as well, so on that count only a
        // stored false skips the intro.
        if (isUpdate) {
            // 版本有更新过
            SharedPrefsUtils.saveBoolean(this, "first_open", true);
        }

        // Must come after the isUpdate check above: it overwrites last_version with the current
        // name, after which the same comparison would no longer report an update.
        recordVersion();
        splashView.setOnClickListener(this);
        Bitmap bitmap = SplashUtils.getSplashImage(this);
        // Without an image, the countdown label is hidden and the splash is made invisible, but
        // the timer still runs its three seconds.
        if (bitmap != null) {
            splashJumpUrl = SplashUtils.getSplashJumpUrl(this);
            countdownView.setVisibility(View.VISIBLE);
            splashView.setImageBitmap(bitmap);
        } else {
            countdownView.setVisibility(View.GONE);
            splashView.setVisibility(View.INVISIBLE);
        }

        // On the force-update path, the countdown, the welcome request and the countdown's click
        // listener are all left unset; navigation then comes from checkForceUpdate.
        if (AppUpdateUtil.hasForceUpdate(this)) {
            // 有强制更新, 2秒后进入更新界面
            handler.sendEmptyMessageDelayed(MSG_FORCE_UPDATE, 2000);
        } else {
            requestWelcomePage();
            handler.sendEmptyMessage(MSG_COUNTDOWN);
            startTime = System.currentTimeMillis();
            countdownView.setOnClickListener(new EnterClickListener(this));
        }
    }

    /**
     * From KitKat on, immersive-sticky flags hide both the status and navigation bars and lay the
     * content out beneath them. Older versions only get the window's fullscreen flag.
     */
    private void setFullScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
                            | android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Repeats the version comparison on its own. On a change it saves a push tag made from the
     * current channel code and stores the version name, so the next launch sees no update.
     */
    private void recordVersion() {
        boolean isUpdate = false;
        String versionName = AppUpdateUtil.getCurrentVersionName(this);
        String lastVersionName = SharedPrefsUtils.getString(this, "last_version");
        if (!TextUtils.isEmpty(lastVersionName)) {
            isUpdate = AppUpdateUtil.compareVersion(this, lastVersionName, versionName);
        } else {
            isUpdate = true;
        }

        if (isUpdate) {
            // 版本有更新过
            // 设置渠道推送标签
            PushHelper.saveTag(this, "channel-" + ChannelUtils.getCurrentChannelCode(this));
            SharedPrefsUtils.saveString(this, "last_version", versionName);
        }
    }

    private void requestWelcomePage() {
        HttpRequestUtil.addRequest(RequestFactory.createWelPageRequest(new EnterWelPageCallback(this, null)));
    }

    final void downloadSplash(String imageUrl) {
        SplashUtils.downloadSplash(this, imageUrl, new EnterSplashListener(this));
    }

    private void checkForceUpdate() {
        // If needUpdate no longer holds for the stored version and channel, the stored info is
        // cleared and startup continues. Otherwise the update screen opens in forced mode, and
        // NO_HISTORY keeps it out of the back stack once the user leaves it.
        ForceUpdateInfo info = AppUpdateUtil.getForceUpdateInfo(this);
        boolean update = AppUpdateUtil.needUpdate(this, info.version, info.channelCode);

        if (!update) {
            // 强制升级解决: 当前版本已经不满足更新条件, 清除强制升级信息, 进入下一界面
            AppUpdateUtil.clearForceUpdate(this);
            goToNextScreen();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, UpdateReceiverActivity.class);
            intent.putExtra("url", info.url);
            intent.putExtra("desc", info.desc);
            intent.putExtra("version", info.version);
            intent.putExtra("force", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
            finish();
        }
    }

    final void goToNextScreen() {
        // The intro wins whenever first_open is stored true or missing, or introPending is set.
        // Otherwise a set gesture password is checked before the main screen. Every branch then
        // finishes this activity with a fade transition.
        boolean isFirstOpen = SharedPrefsUtils.getBoolean(this, "first_open", true);
        isFirstOpen = isFirstOpen || introPending;
        if (isFirstOpen) {
            Intent intent = new Intent(this, IntroActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            // 判断是否设置了手势密码
            if (GesturePassword.hasPass(this)) {
                Intent intent = new Intent(this, GesturePassActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("action",1);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
        overridePendingTransition(R.anim.fragment_fadein, R.anim.fragment_fadeout);
        finish();
    }

    private void onSplashClicked() {
        // A pending force-update check takes priority, so the tap is ignored.
        if (handler.hasMessages(MSG_FORCE_UPDATE)) {
            return;
        }
        // Stops the countdown from also calling goToNextScreen after this activity has already
        // moved on.
        handler.removeMessages(MSG_COUNTDOWN);

        if (GesturePassword.hasPass(this)) {
            Intent intent = new Intent(this, GesturePassActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("action",1);

            Intent eventIntent = new Intent(EnterActivity.this, EventActivity.class);
            eventIntent.putExtra("com.sytera.app.key.ACTION", 4);
            eventIntent.putExtra("com.sytera.app.key.TO_HOME", true);
            eventIntent.putExtra("com.sytera.app.key.URL", splashJumpUrl);
            eventIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The event page is wrapped in a PendingIntent and handed to the gesture screen as
            // VERIFY_INTENT. FLAG_CANCEL_CURRENT replaces any earlier one with request code 0, so
            // the current URL is the one carried.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, eventIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            intent.putExtra("com.sytera.app.key.VERIFY_INTENT", pendingIntent);
            startActivity(intent);
        } else {
            Intent eventIntent = new Intent(EnterActivity.this, EventActivity.class);
            eventIntent.putExtra("com.sytera.app.key.ACTION", 4);
            eventIntent.putExtra("com.sytera.app.key.TO_HOME", true);
            eventIntent.putExtra("com.sytera.app.key.URL", splashJumpUrl);
            eventIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(eventIntent);
        }

        finish();
    }

    private int countdownSeconds = 3;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            // 启动页面消耗掉back和menu按键
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
