/*
 * Runnable that delivers the server's wrong-captcha message to a LoginTask's callback on the
 * thread of the handler it is posted to.
 */
package cn.com.valritra.uc.account;

class WrongCaptchaNotifier implements Runnable {
	final LoginTask task;
	final String message;

	WrongCaptchaNotifier(LoginTask task, String message) {
		this.task = task;
		this.message = message;
	}

	public void run() {
		task.callback.onWrongCaptcha(message);
	}
}
