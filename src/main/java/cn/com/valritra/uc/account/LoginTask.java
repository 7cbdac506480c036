/*
 * Logs a user in on a background thread. login() validates network, account and password, then
 * stores the cleaned inputs and executes. doInBackground first fetches preparation data holding a
 * public key, and may stop there to ask for a captcha. Otherwise it encrypts account and password
 * with that key, sends a LoginRequest and routes the reply. On success the user is recorded
 * through UserManager before LoginCallback is told, and captcha prompts reach the callback through
 * notifier runnables posted to the task's handler.
 */
package cn.com.valritra.uc.account;

import android.text.TextUtils;

import cn.com.valritra.uc.AppContext;
import cn.com.valritra.uc.UserManager;
import cn.com.valritra.uc.crypto.RsaHelper;
import cn.com.valritra.uc.account.callback.GrantCallback;
import cn.com.valritra.uc.account.callback.LoginCallback;
import cn.com.valritra.uc.util.NetworkUtils;
import cn.com.valritra.uc.model.CaptchaInfo;
import cn.com.valritra.uc.model.LoginPrepInfo;
import cn.com.valritra.uc.model.UserSummary;
import cn.com.valritra.uc.model.UserTokenInfo;
import cn.com.valritra.uc.request.HttpRequestException;
import cn.com.valritra.uc.request.account.KeyRequest;
import cn.com.valritra.uc.request.account.LoginRequest;

/**
 * 登陆任务
 * */
public class LoginTask extends ResultTask {

	LoginCallback callback;

	private String account;
	private String password;
	private String captchaCode;
	private CaptchaInfo captchaResult;

	public LoginTask(LoginCallback callback,GrantCallback grantCallback) {
		super(grantCallback);
		this.callback = callback;
	}

	public void login(String account, String password, String captchaCode,
			CaptchaInfo captchaResult) {
		
		// Checks run in order and only the first failing one is reported: 40001 offline, 30001
		// empty account, 30002 empty password; TextUtils.isEmpty treats null as empty.
		if (!NetworkUtils.isNetworkAvailable(AppContext.getApplication()))
			postError(40001, "无有效网络连接，请检查设置");
		else if (TextUtils.isEmpty(account))
			postError(30001, "用户名不能为空");
		else if (TextUtils.isEmpty(password))
			postError(30002, "密码不能为空");
		else {
			// The captcha code and the account are trimmed, but the password is kept as typed;
			// these stored values are what retry() replays.
			if (captchaCode != null)
				captchaCode = captchaCode.trim();
			this.account = account.trim();
			this. password = password;
			this.captchaCode = captchaCode;
			this.captchaResult = captchaResult;
			execute();
		}
	}

	/**
	 * background
	 * */
	@Override
	protected Void doInBackground(Void... params) {
		try {
			LoginPrepInfo mKey = (LoginPrepInfo) new KeyRequest().requestInfo();
			// When the server requires a captcha and the user has entered none, onNeedCaptcha is
			// raised instead of logging in, and neither success nor error is posted.
			if (mKey.needCaptcha() && TextUtils.isEmpty(captchaCode)) {
				getHandler().post(new NeedCaptchaNotifier(this));
			} else if (TextUtils.isEmpty(mKey.publicKey)) {
				postError(40001, "网络异常，请稍后重试");
			} else {
				// Drops the first 27 and last 26 characters of the key text; for a 300-character
				// string this keeps characters 27 through 273.
				String key = mKey.publicKey.substring(27,
						mKey.publicKey.length() - 26);
				String encryptedAccount = RsaHelper.getEncryptString(account, key);
				String encryptedPassword = RsaHelper.getEncryptString(password, key);
				// Sends the captcha value from CaptchaTask, or null when no captcha was fetched,
				// with the typed code and the preparation field value.
				UserSummary userSummary = (UserSummary) new LoginRequest(
						encryptedAccount, encryptedPassword,
						captchaResult == null ? null
								: captchaResult.getCaptchaCode(), captchaCode,
						mKey.encryptFieldValue).requestInfo();

				String json = userSummary.message;
				// Code -1002 is reported through onWrongCaptcha with the server message rather
				// than as an error, so dispatchResult never sees it.
				if(userSummary.code==-1002){
					getHandler().post(new WrongCaptchaNotifier(this,json));
				} else {
					dispatchResult(userSummary);
				}
			}
		} catch (HttpRequestException e) {
			e.printStackTrace();
			postError(e.getErrCode(), e.getMessage());
		}
		return null;
	}

	/**
	 * 登陆成功<br>
	 * 主线程
	 * */
	@Override
	protected void onSuccess(Object obj) {
		UserSummary summary = (UserSummary) obj; 
		UserTokenInfo info = new UserTokenInfo();
		info.setId(summary.id);
		info.setName(summary.name);
		info.setMobile(summary.mobile);
		
		// The user is stored before the callback runs, so the callback is told only after
		// UserManager.login has returned.
		UserManager.login(info);

		callback.onLoginSuccess(info);
	}

	@Override
	protected void onError(int errCode, String error) {
		callback.onLoginError(errCode, error);
	}
	
	@Override
	public void retry() {
		LoginTask task = new LoginTask(callback,getGrantCallback());
		task.login(account, password, captchaCode, captchaResult);
	}

}
