/*
 * Gives BaseRequest the fixed URL of the safe/update_password endpoint.
 */
package cn.com.valritra.uc.net;

public class UpdatePasswordRequest extends BaseRequest{

	@Override
	public String getBaseUrl() {
		return "https://android.finance.example/api/uc/safe/update_password";
	}
	
}
