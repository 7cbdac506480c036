/*
 * Loads a captcha in two blocking requests: a POST whose JSON response is parsed into CaptchaData,
 * then a GET of the image at the URL that data names. An empty response, a missing URL or a null
 * bitmap each end the task with failure code 60001. Otherwise one CaptchaImageInfo carrying the
 * bitmap and the server's field name and value goes to sendSuccess.
 */
package cn.com.valritra.uc.task;

import android.content.Context;
import android.graphics.Bitmap;

import cn.com.valritra.uc.net.ApiRequest;
import cn.com.valritra.uc.net.CaptchaAccessRequest;
import cn.com.valritra.uc.net.RedirectRequest;
import cn.com.valritra.uc.util.StreamUtils;
import cn.com.valritra.uc.model.BaseInfo;
import cn.com.valritra.uc.model.CaptchaData;
import cn.com.valritra.uc.model.CaptchaImageInfo;

/**
 * Fetches the captcha descriptor, then downloads its image.
 *
 * @param <T>
 */
public class CaptchaTask<T extends BaseInfo> extends BaseTask<T> {

	/**
	 * Created in validate and read by doRequest, so it stays null until validate has run.
	 */
	private CaptchaAccessRequest request2;

	public CaptchaTask(Context context, TaskCallback<T> callback) {
		super(context, callback);
	}

	@Override
	protected boolean validate() {

		request2 = new CaptchaAccessRequest();
		request2.addHeader("referer", "https://android.service.example/?android");
		return true;
	}

	@Override
	protected void doRequest() {
		CaptchaImageInfo captcha = null;
		String data = blockingClient.postJson(request2);
		if (StreamUtils.isEmpty(data)) {
			sendFailure(false, 60001, null);
			return;
		}
		CaptchaData captchaData = new CaptchaData(data);
		// the descriptor only holds the image url, the image is fetched with a second request
		if (captchaData == null || captchaData.imgUrl == null) {
			sendFailure(false, 60001, null);
			return;
		}
		ApiRequest request = new RedirectRequest(captchaData.imgUrl);
		request.addHeader("referer", "https://android.service.example/?android");
		Bitmap bmp = blockingClient.getBitmap(request);

		if (bmp == null) {
			sendFailure(false, 60001, null);
			return;
		}
		// Built only after the bitmap has been checked for null, so a success always carries an
		// image.
		captcha = new CaptchaImageInfo();
		captcha.bitmap = bmp;
		captcha.text = captchaData.fieldName;
		captcha.label = captchaData.fieldValue;
		sendSuccess(captcha);
	}

}
