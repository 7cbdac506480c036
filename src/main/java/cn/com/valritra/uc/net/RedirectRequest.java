/*
 * Holds a ready-made redirect URL; getUrl returns it as given, with no query string appended.
 */
package cn.com.valritra.uc.net;

public class RedirectRequest extends BaseRequest {
	private String url;
	
	public RedirectRequest(String url) {
		this.url = url;
	}

	@Override
	public String getBaseUrl() {		
		return null;
	}
	
	@Override
	public String getUrl(){
		return url;
	}

}
