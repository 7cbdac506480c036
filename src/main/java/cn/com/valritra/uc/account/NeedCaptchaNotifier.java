/*
 * Runnable posted to a LoginTask's handler so that onNeedCaptcha runs on that handler's thread.
 */
package cn.com.valritra.uc.account;

class NeedCaptchaNotifier implements Runnable {
	final LoginTask task;

	NeedCaptchaNotifier(LoginTask task) {
		this.task = task;
	}

	public void run() {
		task.callback.onNeedCaptcha();
	}
}
