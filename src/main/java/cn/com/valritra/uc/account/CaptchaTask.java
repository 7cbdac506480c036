/*
 * Fetches a captcha in two steps on a background thread. A CaptchaAccessRequest returns an image
 * address and a field value; the image bytes are then downloaded and decoded into a Bitmap. Both
 * pieces travel together in a CaptchaInfo to onCaptchaSuccess. The field value is what LoginTask
 * later sends alongside the code the user types.
 */
package cn.com.valritra.uc.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.com.valritra.uc.AppContext;
import cn.com.valritra.uc.account.callback.CaptchaCallback;
import cn.com.valritra.uc.account.callback.GrantCallback;
import cn.com.valritra.uc.util.NetworkUtils;
import cn.com.valritra.uc.model.CaptchaData;
import cn.com.valritra.uc.model.CaptchaInfo;
import cn.com.valritra.uc.request.HttpRequestException;
import cn.com.valritra.uc.request.account.CaptchaAccessRequest;
import cn.com.valritra.uc.request.account.UrlRequest;

/**
 * 验证码异步任务
 * */
public class CaptchaTask extends ResultTask {

	private CaptchaCallback callback;

	public CaptchaTask(CaptchaCallback callback,GrantCallback grantCallback) {
		super(grantCallback);
		this.callback = callback;
	}
	
	public void getCaptcha(){
		
		if (!NetworkUtils.isNetworkAvailable(AppContext.getApplication()))
			postError(40001, "无有效网络连接，请检查设置");// net is unline
		else{
			execute();
		}
	}

	/**
	 * background
	 * */
	@Override
	protected Void doInBackground(Void... params) {
		try {
			CaptchaData data = (CaptchaData) new CaptchaAccessRequest().requestInfo();
			// A missing response or image address ends with error 50001 instead of a download.
			if(data == null || data.imgUrl == null){
				postError(50001, "获取验证码失败");
			} else {
				byte[] res = new UrlRequest(data.imgUrl).request();
				CaptchaInfo info = new CaptchaInfo();
				info.setCaptcha(decodeBitmap(res));
				// The server's field value is stored as the captcha code, pairing the image with
				// the value that identifies it.
				info.setCaptchaCode(data.fieldValue);
				// Success is posted directly rather than through dispatchResult, so the grant path
				// is never taken here.
				postSuccess(info);
			}
		} catch (HttpRequestException e) {
			e.printStackTrace();
			postException(e);
		}
		return null;
	}
	
	@Override
	protected void onSuccess(Object obj) {
		callback.onCaptchaSuccess((CaptchaInfo) obj);
	}

	@Override
	protected void onError(int errCode, String error) {
		callback.onCaptchaFailure(errCode, error);
	}

	@Override
	public void retry() {
		CaptchaTask task = new CaptchaTask(callback,getGrantCallback());
		task.getCaptcha();
	}

	private Bitmap decodeBitmap(byte[] res) {
		// BitmapFactory returns null for bytes it cannot decode, so the CaptchaInfo may then carry
		// a null image.
		return BitmapFactory.decodeByteArray(res, 0, res.length);
	}
}
