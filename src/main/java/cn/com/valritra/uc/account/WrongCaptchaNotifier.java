package cn.com.valritra.uc.account;

class WrongCaptchaNotifier implements Runnable {
	final LoginTask task;
	/**
	 * Receives the server message from LoginTask on a -1002 reply.
	 */
	final String captchaCode;

	WrongCaptchaNotifier(LoginTask task, String captchaCode) {
		this.task = task;
		this.captchaCode = captchaCode;
	}

	public void run() {
		task.callback.onWrongCaptcha(captchaCode);
	}
}
