/*
 * Gives BaseRequest the fixed URL of the user/verify/idcard_bind endpoint.
 */
package cn.com.valritra.uc.net;

public class VerifyIdCardBindRequest extends BaseRequest{

	@Override
	public String getBaseUrl() {
		return "https://android.finance.example/user/verify/idcard_bind";
	}
	
}
