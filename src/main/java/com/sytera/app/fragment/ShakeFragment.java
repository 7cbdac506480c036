/*
 * Shake-to-win screen: a strong accelerometer reading either shows a one-time warning that further
 * shakes cost points or sends a shake request whose callback opens the result screen. Shared state
 * ties the pieces together: shaking blocks triggers while a request runs, chance keeps the last
 * free-shake count, and needAlert, also saved per user in preferences, marks the warning as due.
 * The sensor is live only between onResume and onPause, and it is dropped before each request or
 * dialog.
 */
package com.sytera.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.ui.ShakeRewardsActivity;
import com.sytera.app.utils.AppDialog;
import com.sytera.app.utils.DisplayUtils;
import com.sytera.app.utils.JifenUtils;
import com.sytera.app.utils.SharedPrefsUtils;
import com.sytera.app.utils.UserSession;
import com.sytera.app.v.ActionBarItem;
import com.sytera.app.v.KActionBar;

public class ShakeFragment extends BaseFragment {

    private TextView resultHint;
    private SensorManager sensorManager;
    private Vibrator vibrator;
    private SensorEventListener sensorListener;

    /**
     * Preference key prefix; the current user id is appended so each user has a separate flag.
     */
    public static final String KEY_NEED_ALERT = "com.sytera.app.key.NEED_ALERT";

    /**
     * Set when a shake request is sent and cleared by ShakeResultCallback; sensor events are
     * ignored while it is set.
     */
    boolean shaking;
    /**
     * Holds -1 until a count is known. ShakeInitCallback sets it only for positive counts, and
     * ShakeResultCallback sets it after every successful shake.
     */
    int chance = -1;

    boolean needAlert = false;

    public static final String KEY_SHAKE_RESULT_TYPE = "shake_result_type";
    public static final String KEY_SHAKE_RESULT_NAME = "shake_result_name";

    /**
     * The hint follows a priority: free shakes left, then insufficient points, then the cost. For
     * example, chance 0, availableJifen 0.5 and cost 1 give the insufficient text, while chance 0,
     * 5 points and cost 1 show the cost hint.
     */
    void showChanceHint(int chance, double availableJifen, double cost) {
        if (chance > 0) {
            // 还有剩余的免费次数
            resultHint.setText(String.format(activity.getString(R.string.shake_chance_left), chance));
        } else if (availableJifen <= 0 || availableJifen < cost) {
            // 当前积分不够支付一次摇一摇
            resultHint.setText("积分不足");
        } else {
            // 剩余积分够摇一摇
            resultHint.setText(JifenUtils.formatSimpleJifen(cost) + "积分继续摇一摇");
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater,
                                     ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.shake_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initShake();
    }

    /**
     * Assigns sensorManager, which is why registerSensor and unregisterSensor check it for null.
     */
    private void initShake() {
        sensorManager = (SensorManager) this.activity.getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) this.activity.getSystemService(Context.VIBRATOR_SERVICE);
        sensorListener = new ShakeSensorListener();
        initViews();
        loadShakeInit();

        needAlert = SharedPrefsUtils.getBoolean(activity, KEY_NEED_ALERT + UserSession.getCurrentUserId(activity));
    }

    /**
     * Sizes and stacks the views from design units times the screen scale rate, truncated to int;
     * each top margin adds the heights above it. With rate 0.5 the top image is 277x290 at top 22,
     * and the description starts at (44 + 535) * 0.5 = 289.5, truncated to 289.
     */
    private void initViews() {
        ImageView imgXlan = (ImageView) findContentView(R.id.xiaolan_img);
        ImageView imgDesc = (ImageView) findContentView(R.id.desc_img);
        TextView hintTv = (TextView) findContentView(R.id.hint_tv);

        resultHint= (TextView) findContentView(R.id.result_hint);

        float rate = DisplayUtils.getScaleRate(activity);
        RelativeLayout.LayoutParams paramsXlan = (RelativeLayout.LayoutParams) imgXlan.getLayoutParams();
        paramsXlan.width=(int) (554 * rate);
        paramsXlan.height=(int) (580 * rate);
        paramsXlan.topMargin=(int) (44 * rate);
        imgXlan.setLayoutParams(paramsXlan);

        RelativeLayout.LayoutParams paramsDesc = (RelativeLayout.LayoutParams) imgDesc.getLayoutParams();
        paramsDesc.width=(int) (578  * rate);
        paramsDesc.height=(int) (128  * rate);
        paramsDesc.topMargin=(int)((44 + 535) * rate);
        paramsDesc.leftMargin=(int)(30 * rate);
        imgDesc.setLayoutParams(paramsDesc);

        RelativeLayout.LayoutParams hintTvparams = (RelativeLayout.LayoutParams) hintTv.getLayoutParams();
        hintTvparams.topMargin=(int) ((44 + 535 + 127)   * rate);
        hintTv.setLayoutParams(hintTvparams);

        RelativeLayout.LayoutParams resultTvparams = (RelativeLayout.LayoutParams) resultHint.getLayoutParams();
        resultTvparams.topMargin=(int) ((44 + 535 + 127 + 20 + 43)   * rate);
        resultHint.setLayoutParams(resultTvparams);

    }

    private void loadShakeInit() {
        showLoading(true);
        addRequest(RequestFactory.createShakeInitRequest(new ShakeInitCallback(this, this)));
    }

    /**
     * Uses a null error handler, unlike loadShakeInit; ShakeResultCallback.onFinish hides the
     * loader.
     */
    private void requestShake() {
        startLoading();
        addRequest(RequestFactory.createShakeRequest(new ShakeResultCallback(this, null)));
    }

    /**
     * Both branches unregister the sensor so no second trigger fires. The alert branch clears
     * needAlert in memory and preferences, so the warning shows only once, and then waits for the
     * dialog button. The other branch sends the request.
     */
    private void onShake() {
        vibrator.vibrate(200);
        if (needAlert) {
            // 摇一摇免费次数已用完，目前将要扣费，此时需要弹窗提醒用户
            needAlert = false;
            SharedPrefsUtils.saveBoolean(activity, KEY_NEED_ALERT + UserSession.getCurrentUserId(activity), false);
            unregisterSensor();

            showFreeLimitDialog();
        } else {
            shaking = true;
            unregisterSensor();
            requestShake();
        }
    }

    @Override
    protected void setupActionBar(KActionBar actionBar) {
        super.setupActionBar(actionBar);
        actionBar.setRightItem(new ActionBarItem("中奖记录", null));
    }

    @Override
    public boolean onRightItemSelected(View parent) {
        startActivity(new Intent(activity, ShakeRewardsActivity.class));
        return true;
    }

    @Override
    protected void reloadData() {
        loadShakeInit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also turns detection back on after returning from the result screen, which the
        // success path does not do itself.
        registerSensor();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterSensor();
    }

    private class ShakeSensorListener implements SensorEventListener {

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {}

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Values are in m/s^2 and include gravity (about 9.8), so a reading above 19 on any
            // axis means roughly twice gravity. The shaking check drops events that were queued
            // before unregistration.
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER && !shaking) {
                float x = event.values[SensorManager.DATA_X];
                float y = event.values[SensorManager.DATA_Y];
                float z = event.values[SensorManager.DATA_Z];
                if (Math.abs(x) > 19 || Math.abs(y) > 19 || Math.abs(z) > 19) {
                    onShake();
                }
            }
        }
    }

    final void registerSensor() {
        if (sensorManager != null) {
            sensorManager.registerListener(sensorListener, sensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    private void unregisterSensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    /**
     * The dialog cannot be cancelled by back or outside taps, so only the positive button, which
     * re-registers the sensor, resumes shaking.
     */
    private void showFreeLimitDialog() {
        new AppDialog.Builder(activity).setTitle("提示")
                .setMessage("今日免费次数已用完，继续摇一摇将要花费1积分。")
                .setPositiveButton("我知道了", new ShakeDialogClickListener(this)).setCancelable(false)
                .setCanceledOnTouchOutside(false).create().show();
    }
}
