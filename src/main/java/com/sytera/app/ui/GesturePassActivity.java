/*
 * Sets or checks a gesture unlock pattern, chosen by the int extra "action": 0 sets it, 1 verifies
 * it, and a value that GesturePassword.isValidAction rejects closes the screen. GestureView
 * reports each finished drawing to onGestureFinish. In set mode, step moves from 1 to 2 after a
 * code of at least four characters, and the pattern is saved only if the second drawing matches.
 * In verify mode, failures count down remainingRetries until a forced logout at zero. After each
 * drawing, refreshHint redraws the prompt, and short messages appear in a dialog that a static
 * handler closes 1500 ms later unless dialogHeld is set.
 */
package com.sytera.app.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.valritra.uc.model.UserTokenInfo;

import com.sytera.app.R;
import com.sytera.app.ui.base.BaseActivity;
import com.sytera.app.utils.AppDialog;
import com.sytera.app.utils.GesturePassword;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.utils.UserSession;
import com.sytera.app.v.GestureView;

import java.lang.ref.WeakReference;

/**
 * 设置或校验手势密码的Activity类
 */
public class GesturePassActivity extends BaseActivity implements View.OnClickListener, GestureView.GestureListener {

	/**
	 * 手势验证成功后，执行此Intent
	 */
	public static final String VERIFY_INTENT_KEY = "com.sytera.app.key.VERIFY_INTENT";
	
	private GestureView gestureView;
	private TextView hintView;
	private TextView usernameView;
	private Button hintButton;
	private Button skipButton;
	
	/**
	 * First code drawn while setting; step 2 compares against it, and it is cleared on a mismatch
	 * or a redraw.
	 */
	private String firstCode;
	
	private AppDialog dialog;
	/**
	 * Static, so each onCreate replaces it; MessageHandler holds the activity only through a
	 * WeakReference, so a pending delayed message does not keep a finished activity reachable.
	 */
	private static Handler handler;
	
	/**
	 * Read from VERIFY_INTENT_KEY; it is null when the caller supplied none.
	 */
	private PendingIntent verifyIntent;
	
	/**
	 * 目前所处步骤状态
	 */
	private int step = 1;
	
	/**
	 * 此界面的动作: 0 为设置手势密码, 1 为校验手势密码
	 */
	private int action = -1;
	
	/**
	 * 是否是从注册界面过来的
	 */
	private boolean fromRegister = false;
	
	/**
	 * 是否从设置里面过来的
	 */
	private boolean fromSetting = false;
	
	/**
	 * 自动关闭对话框的消息码
	 */
	private static final int MSG_DISMISS_DIALOG = 100;
	
	/**
	 * 消息自动消失时间
	 */
	private static final int DISMISS_DELAY_MS = 1500;
	
	/**
	 * 最多可重试次数
	 */
	private static final int MAX_RETRIES = 5;
	
	/**
	 * 剩余的可重试的次数
	 */
	private int remainingRetries = MAX_RETRIES;
	
	/**
	 * 对话框是否一直显示，不自动关闭
	 */
	private boolean dialogHeld = true;
	
	/**
	 * 跳过设置时是否进入主页
	 */
	private boolean toHome = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_pass);
		
		// Assigned before any dialog can start the dismiss timer, which posts to this handler.
		handler = new MessageHandler(new WeakReference<GesturePassActivity>(this));
		
		toHome = getIntent().getBooleanExtra("com.sytera.app.key.TO_HOME", false);
		verifyIntent = getIntent().getParcelableExtra(VERIFY_INTENT_KEY);
		action = getIntent().getIntExtra("action", action);
		fromRegister = getIntent().getBooleanExtra("from_register", fromRegister);
		fromSetting = getIntent().getBooleanExtra("from_setting", fromSetting);
		
		// When the "action" extra is missing, the default -1 is checked here.
		if(!GesturePassword.isValidAction(action)){
			// 退出
			finish();
			return;
		}
		
		// With no session, clears any stored pattern and opens login instead of showing this
		// screen.
		if(!UserSession.isLogin(this)){
			UiHelper.toast(this, R.string.not_login_message);
			GesturePassword.clear(this);
			UiHelper.gotoLogin(this, true);
			finish();
			return;
		}
		
		gestureView = (GestureView) findViewById(R.id.pass_gesture_view);
		hintView = (TextView) findViewById(R.id.pass_opt_hint);
		hintButton = (Button) findViewById(R.id.pass_hint);
		usernameView = (TextView) findViewById(R.id.pass_username);
		skipButton = (Button) findViewById(R.id.pass_gesture_bt_jumpover);
		UserTokenInfo user = UserSession.getCurrentUser(this);
		usernameView.setText(String.format(getString(R.string.localpass_username), user.getName()));
		
		gestureView.setOnGestureListener(this);
		hintButton.setOnClickListener(this);
		
		skipButton.setOnClickListener(this);
		
		// Verify mode hides the skip button. Set mode shows it unless the screen was opened from
		// settings.
		if(action == 1){ // 校验
			hintButton.setText("忘记手势密码？");
			hintView.setText("");
			skipButton.setVisibility(View.GONE);
		}else if(action == 0){ // 设置
			hintView.setText("请绘制解锁图案");
			skipButton.setVisibility(View.VISIBLE);
			
			if(fromSetting)
				skipButton.setVisibility(View.GONE);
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
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// After registration, Back opens home instead of the default back handling.
		if(keyCode == KeyEvent.KEYCODE_BACK && fromRegister){
			gotoHome();
			return true;
		}
		
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public void onGestureStart(GestureView view) {
		
	}

	@Override
	public void onGestureFinish(GestureView view) {
		String code = view.getCode();
		
		// Set mode example: "0123" and then "0123" saves the code, while "0123" and then "0124"
		// returns to step 1 with a mismatch message. An empty code at step 1 changes nothing, and
		// a three-character code shows the too-few-points hint.
		switch(action){
		case 0: // 设置
			if(step == 1){
				if(TextUtils.isEmpty(code)){
					// 重新开始这一步
				}else if(!isCodeLongEnough(code)){
					showTooFewPointsHint();
				}else{
					// go to next step
					firstCode = code;
					step = 2;
				}
			}else if(step == 2){
				if(matchesFirstCode(code)){
					// 设置完成
					UiHelper.toast(this, "手势密码已设置");
					saveCode(code);
				}else{
					onCodeMismatch();
				}
			}
			break;
			
		case 1: // 校验
			if(GesturePassword.verify(this, code)){
				onVerifyPassed();
			}else{
				onVerifyFailed();
			}
			break;
		}
		
		// Clears the drawn pattern after every attempt, then shows the hint for the new step or
		// the new retry count.
		view.reset();
		refreshHint();
	}
	
	private void refreshHint() {
		switch(action){
		case 0: // 设置
			if(step == 1){
				hintView.setText("请绘制解锁图案");
				hintButton.setText("");
			}else if(step == 2){
				hintView.setText("请再次绘制解锁图案");
				hintButton.setText("重新绘制");
			}
			break;
			
		case 1: // 校验
			// Before any failure (5 remaining) or once retries reach zero, the hint is blank.
			// Otherwise it shows the count and shakes: 10px right, then left, right, left, and
			// back to 0, taking 240 ms in all.
			if(remainingRetries == MAX_RETRIES ||
					remainingRetries <= 0){ // 不显示
				hintView.setText("");
			}else{
				if(remainingRetries > 0){ // 显示提示语
					hintView.setText("图案错误，您还可以重试" + remainingRetries + "次");
					
					// animate
					ObjectAnimator oa1 = ObjectAnimator.ofFloat(hintView, "translationX", 0f, 10f).setDuration(30);
					ObjectAnimator oa2 = ObjectAnimator.ofFloat(hintView, "translationX", 10f, -10f).setDuration(60);
					ObjectAnimator oa3 = ObjectAnimator.ofFloat(hintView, "translationX", -10f, 10f).setDuration(60);
					ObjectAnimator oa4 = ObjectAnimator.ofFloat(hintView, "translationX", 10f, -10f).setDuration(60);
					ObjectAnimator oa5 = ObjectAnimator.ofFloat(hintView, "translationX", -10f, 0f).setDuration(30);
					AnimatorSet set = new AnimatorSet();
					set.playSequentially(oa1, oa2,oa3,oa4,oa5);
					set.start();
				}
			}
			break;
		}
	}

	/**
	 * Saves the confirmed code, then goes home after registration or finishes otherwise.
	 */
	private void saveCode(String code){
		GesturePassword.save(this, code);
		if(fromRegister)gotoHome();
		else finish();
	}
	
	@Override
	public void finish() {
		super.finish();
		// This transition plays on every finish call, including the early exits in onCreate.
		overridePendingTransition(R.anim.go_in_alpha, R.anim.slide_down);
	}
	
	@Override
	public void onGestureCanceled(GestureView view) {
		
	}

	/**
	 * 当手势密码校验成功后执行此方法
	 */
	private void onVerifyPassed() {
		// 进入主页
		if(fromRegister){
			// A PendingIntent is sent only when the screen was not opened from registration. The
			// screen finishes even if sending throws; with no intent, home opens with clear-top.
			gotoHome();
		}else if(verifyIntent != null){
			try {
				verifyIntent.send();
			} catch (PendingIntent.CanceledException e) {
				e.printStackTrace();
			}finally{
				finish();
			}
		}else{
			UiHelper.gotoHomeClearTop(this);
		}
	}
	
	private void gotoHome(){
		UiHelper.gotoHomeClearTop(this);
	}

	/**
	 * 当手势密码校验失败后，执行此方法
	 */
	private void onVerifyFailed() {
		// 重试减１
		remainingRetries--;
		
		// Only the decrement that lands exactly on zero triggers this. With MAX_RETRIES at 5, the
		// fifth failure clears the stored pattern, logs out and shows a dialog that cannot be
		// cancelled and whose only button uses GesturePassLogoutListener.
		if(remainingRetries == 0){
			GesturePassword.clear(this);
			UserSession.logout(this);
			AppDialog dialog = new AppDialog.Builder(GesturePassActivity.this)
				.setTitle("提示")
				.setMessage("很抱歉，您已连续5次输入手势密码错误，请重新登录。")
				.setCancelable(false)
				.setPositiveButton("重新登录", new GesturePassLogoutListener(this))
				.create();
			dialog.show();
		}
	}
	
	/**
	 * 指定code包含的滑动点数目是否足够(至少4个)
	 * @param code 输入的手势密码编码
	 */
	private boolean isCodeLongEnough(String code) {
		// Counts characters of the GestureView code: "012" fails and "0123" passes.
		return code.length() >= 4;
	}
	
	/**
	 * 当第二次滑动的手势密码与第一次不一致后，执行此方法
	 */
	private void onCodeMismatch() {
		firstCode = null;
		step = 1;
		
		showMessage("两次手势密码不一致，请重新设置");
	}
	
	/**
	 * 判断指定的code与设置时输入的第一次是否一致（在需要重复输入的情况下）
	 */
	private boolean matchesFirstCode(String code){
		// If either code is empty, they do not match, so a step-2 drawing after firstCode was
		// cleared never saves.
		if(TextUtils.isEmpty(code) || TextUtils.isEmpty(firstCode))
			return false;
		return firstCode.equals(code);
	}
	
	private void dismissDialog(){
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
	
	private void showMessage(String message){
		// dialogHeld is set here and cleared at once by startDismissTimer. A dialog already
		// showing is reused with the new text and gets one more timer, and whichever pending timer
		// fires first closes it.
		dialogHeld = true;
		if(dialog != null && dialog.isShowing()){
			dialog.setMessage(message);
		}else{
			dialog = new AppDialog.Builder(this)
				.setTitle("")
				.setMessage(message)
				.setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.create();
			dialog.show();
		}
		startDismissTimer();
	}
	
	/**
	 * 启动自动取消对话框计时器
	 */
	private void startDismissTimer(){
		dialogHeld = false;
		handler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, DISMISS_DELAY_MS);
	}
	
	private void showTooFewPointsHint(){
		showMessage("请至少连接四个点");
	}

	@Override
	public void onClick(View v) {
		// In verify mode, pass_hint asks whether to reset; in set mode it works only at step 2,
		// where it drops the first code. Skip works only in set mode: after registration it goes
		// home, from settings it finishes, and otherwise it goes home only if TO_HOME was true.
		switch(v.getId()){
		case R.id.pass_hint:
			if(action == 1){ // 校验 
				showResetDialog();
			}else if(action == 0){ // 保存
				if(step == 2){
					step = 1; 
					firstCode = null;
					refreshHint();
				}
			}
			break;
		case R.id.pass_gesture_bt_jumpover:
			if(action == 0){ // 跳过
				if(fromRegister){
					gotoHome();
				}else if(fromSetting){
					finish();
				}else{	
					if(toHome){
						UiHelper.gotoHomeClearTop(this);
					}else{
						finish();
					}
				}
			}
			break;
		}
	}
	
	/**
	 * 显示重置Dialog
	 */
	private void showResetDialog(){
		// The positive button leaves the reset to GesturePassResetListener; cancel just closes the
		// dialog.
		AppDialog dialog = new AppDialog.Builder(this)
			.setTitle("提示")
			.setMessage("重置手势密码，需要重新登录。")
			.setPositiveButton("重新登录", new GesturePassResetListener(this))
			.setNegativeButton("取消", null)
			.create();
		dialog.show();
	}
	
	/**
	 * Request code 0. The result comes back in onActivityResult, which does not check the request
	 * code.
	 */
	final void startResetActivity(){
		Intent intent = new Intent(this, ResetGesturePassActivity.class);
		startActivityForResult(intent, 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 0 is Activity.RESULT_CANCELED, so a cancelled result from any started activity also
		// closes this screen; other results leave it open.
		if(resultCode == 0){
			finish();
		}
	}
	
	private static class MessageHandler extends Handler{
		
		private WeakReference<GesturePassActivity> activity;
		MessageHandler(WeakReference<GesturePassActivity> ref) {
			activity = ref;
		}
		
		@Override
		public void handleMessage(Message msg) {
			GesturePassActivity target = activity.get();
			if(target == null){
				return;
			}
			// Ignores the message when the activity is gone or dialogHeld is set.
			if(msg.what == MSG_DISMISS_DIALOG && !target.dialogHeld){
				target.dismissDialog();
			}
		}
		
	}

}
