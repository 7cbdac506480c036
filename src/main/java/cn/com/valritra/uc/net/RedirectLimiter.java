package cn.com.valritra.uc.net;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.RedirectHandler;
import org.apache.http.protocol.HttpContext;

/**
 * The client follows no redirect itself, so a 302 reaches the sender, which handles it.
 */
@SuppressWarnings("deprecation")
class RedirectLimiter implements RedirectHandler {

	final HttpSender sender;

	RedirectLimiter(HttpSender sender) {
		this.sender = sender;
	}

	@Override
	public boolean isRedirectRequested(HttpResponse response, HttpContext context) {
		return false;
	}

	@Override
	public URI getLocationURI(HttpResponse response, HttpContext context) {
		return null;
	}
}
