/*
 * Changes the user's password in the background. modify() checks the network and the new password
 * locally, then executes. doInBackground fetches a public key and field value and encrypts both
 * passwords with that key. It then sends an UpdatePasswordRequest with the verification code and
 * extra info, and routes the CheckInfo reply through dispatchResult to the TaskCallback.
 */
package cn.com.valritra.uc.account;

import android.text.TextUtils;

import cn.com.valritra.uc.AppContext;
import cn.com.valritra.uc.crypto.RsaHelper;
import cn.com.valritra.uc.account.callback.GrantCallback;
import cn.com.valritra.uc.account.callback.TaskCallback;
import cn.com.valritra.uc.util.NetworkUtils;
import cn.com.valritra.uc.util.StreamUtils;
import cn.com.valritra.uc.model.CheckInfo;
import cn.com.valritra.uc.model.LoginPrepInfo;
import cn.com.valritra.uc.request.HttpRequestException;
import cn.com.valritra.uc.request.account.KeyRequest;
import cn.com.valritra.uc.request.account.UpdatePasswordRequest;

public class ModifyPasswordTask extends ResultTask {
	TaskCallback callback;

	private String oldPassword;
	private String newPassword;
	private String verifyCode;
	private String extraInfo;

	public ModifyPasswordTask(GrantCallback grantCallback,TaskCallback callback) {
		super(grantCallback);
		this.callback = callback;
	}

	@Override
	protected void onSuccess(Object obj) {
		callback.onSuccess();
	}

	@Override
	protected void onError(int errCode, String error) {
		callback.onFailure(errCode, error);
	}

	@Override
	public void retry() {
		ModifyPasswordTask task = new ModifyPasswordTask(getGrantCallback(),callback);
		task.modify(oldPassword, newPassword, verifyCode, extraInfo);
	}

	public void modify(String oldPassword, String newPassword, String verifyCode,
			String extraInfo) {

		if (!NetworkUtils.isNetworkAvailable(AppContext.getApplication()))
			postError(40001, "无有效网络连接，请检查设置");// net is unline
		else {
			// Fields are stored before validation, so they hold the raw inputs even when a check
			// below fails; only newPassword is later replaced by its trimmed form.
			this.oldPassword = oldPassword;
			this.newPassword = newPassword;
			this.verifyCode = verifyCode;
			this.extraInfo = extraInfo;
			// Null or empty is rejected first, then the trimmed value is checked again, so
			// whitespace alone also gives 30002.
			if (TextUtils.isEmpty(this.newPassword)) {
				postError(30002, "新密码不能为空");
				return;
			}
			this.newPassword = this.newPassword.trim();
			if (TextUtils.isEmpty(this.newPassword)) {
				postError(30002, "新密码不能为空");
				return;
			}

			// Length is measured after trimming: " abc1234 " becomes "abc1234", 7 characters, and
			// is refused with 30003; the old password gets no local check.
			if (this.newPassword.length() < 8) {
				postError(30003, "密码长度不能小于8位");
				return;
			}
			execute();

		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			LoginPrepInfo info = (LoginPrepInfo) new KeyRequest().requestInfo();
			// A missing key response gives 40000, while a response lacking the key or the field
			// value reports the server's own code and message.
			if (info == null) {
				postError(40000, "网络异常，请稍后重试");
				return null;
			} else if (StreamUtils.isEmpty(info.publicKey)
					|| StreamUtils.isEmpty(info.encryptFieldValue)) {
				postError(info.code, info.message);
				return null;
			}

			// Same trimming as in LoginTask: 27 characters off the front and 26 off the end.
			String key = info.publicKey.substring(27,
					info.publicKey.length() - 26);

			// Kept in locals, so a later retry() passes the plain values to
			// modify().
			String encOldPass = RsaHelper.getEncryptString(oldPassword, key);
			String encNewPass = RsaHelper.getEncryptString(newPassword, key);

			CheckInfo usrInfo = (CheckInfo) new UpdatePasswordRequest(encOldPass,
					encNewPass, verifyCode, extraInfo,
					info.encryptFieldValue).requestInfo();
			dispatchResult(usrInfo);
		} catch (HttpRequestException e) {
			// Request exceptions are replaced by a generic 40000 rather than the exception's own
			// code.
			postError(40000, "网络异常，请稍后重试");
			e.printStackTrace();
		}
		return null;
	}

}
