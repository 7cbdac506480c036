/*
 * Turns a caller-supplied URL into a SimpleRequest; getUrl returns it exactly as given.
 */
package cn.com.valritra.uc.request.account;

import cn.com.valritra.uc.request.base.SimpleRequest;

public class UrlRequest extends SimpleRequest {
	private String url;

	public UrlRequest(String url) {
		this.url = url;
	}

	@Override
	public String getUrl() {
		return url;
	}
}
