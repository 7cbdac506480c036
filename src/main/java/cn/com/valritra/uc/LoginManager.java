/*
 * Coordinates a login that may need a captcha. The constructor builds the captcha, login and
 * captcha-check tasks and starts the check at once. getCaptcha fetches an image and stores its
 * label as the captcha token. login sends the credentials, the user's captcha answer and that
 * token. Results from all three tasks come back through inner callback classes and are forwarded
 * to one CaptchaListener. A successful login is cached as a User before the listener is told.
 */
package cn.com.valritra.uc;

import android.content.Context;

import cn.com.valritra.uc.util.StreamUtils;
import cn.com.valritra.uc.model.CaptchaImageInfo;
import cn.com.valritra.uc.model.LoginPrepInfo;
import cn.com.valritra.uc.model.User;
import cn.com.valritra.uc.model.UserSummary;
import cn.com.valritra.uc.task.CaptchaCheckTask;
import cn.com.valritra.uc.task.CaptchaTask;
import cn.com.valritra.uc.task.LoginTask;
import cn.com.valritra.uc.task.TaskCallback;

public class LoginManager
{
    private CaptchaListener listener;
    private CaptchaTask<CaptchaImageInfo> captchaTask;
    private LoginTask<UserSummary> loginTask;
    private CaptchaCheckTask<LoginPrepInfo> captchaStatusTask;
    
    /**
     * Null until a captcha arrives; login passes whatever value is current.
     */
    private String captchaToken;
    /**
     * Refers to this instance; the inner callbacks reach the outer fields through it.
     */
    private LoginManager self;
    private Context context;

    public LoginManager(Context context,CaptchaListener listener)
    {
        this.listener = listener;
        this.context = context;
        this.captchaTask = new CaptchaTask<CaptchaImageInfo>(context,new CaptchaCallback());
        this.loginTask = new LoginTask<UserSummary>(context,new LoginCallback());
        captchaStatusTask = new CaptchaCheckTask<LoginPrepInfo>(context,new CaptchaStatusCallback());
        // The captcha-status check begins as soon as the manager exists. Only a failure with code
        // 80000 reaches the listener.
        captchaStatusTask.execute();
        self = this;
    }

    public void getCaptcha()
    {
        captchaTask.execute();
    }

    public void refreshCaptcha()
    {
        getCaptcha();
    }

    public void login(String username, String password, String capKey)
    {
        // The token comes from the last captcha received, so it is null if getCaptcha has not
        // succeeded yet.
        loginTask.setLoginParams(username, password, capKey, captchaToken);
        loginTask.execute();
    }

    /**
     * Login failures arrive through the inherited ResultCallback.onFailure. Captcha fetch failures
     * use onGetCaptchaFailure instead.
     */
    public static interface CaptchaListener extends ResultCallback<UserSummary>
    {
        void onCaptchaArrived(CaptchaImageInfo info);
        void onGetCaptchaFailure(int errCode, String msg);
        void onNeedCaptcha(boolean needCaptcha);
        void onSuccess(UserSummary loginResult);
    }

    private class LoginCallback implements LoginTask.LoginListener
    {
        @Override
        public void onFailure(int code, String message)
        {
            self.listener.onFailure(code, message);
        }

		@Override
		public void onSuccess(UserSummary loginResult) {
			//创建用户对象，缓存用户数据
			new User(loginResult.id, loginResult.name, loginResult.mobile).save(context);
			//进行回调通知UI
			self.listener.onSuccess(loginResult);
		}

		@Override
		public void onNeedCaptcha(boolean needCaptcha) {
			self.listener.onNeedCaptcha(needCaptcha);
		}
    }

    private class CaptchaCallback implements TaskCallback<CaptchaImageInfo>
    {
        @Override
        public void onFailure(int code, String message)
        {
            self.listener.onGetCaptchaFailure(code, message);
        }

        @Override
        public void onSuccess(CaptchaImageInfo data)
        {
            // The label is kept as the token for the next login. label and text are then nulled,
            // so the listener only gets the remaining image data.
            self.captchaToken = data.label;
            data.label = null;
            data.text = null;
            self.listener.onCaptchaArrived(data);
        }
    }

    private class CaptchaStatusCallback implements TaskCallback<LoginPrepInfo>
    {
        /**
         * A successful status check calls nothing on the listener.
         */
        @Override
        public void onSuccess(LoginPrepInfo data) {
        }

        @Override
        public void onFailure(int code, String message) {
            // Other failure codes are dropped. For code 80000, a non-empty message means a captcha
            // is needed.
            if(code==80000){
                listener.onNeedCaptcha(!StreamUtils.isEmpty(message));
            }
        }
    }
}
