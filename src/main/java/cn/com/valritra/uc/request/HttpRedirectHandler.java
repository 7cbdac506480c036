package cn.com.valritra.uc.request;

import org.apache.http.impl.client.DefaultRedirectHandler;

/**
 * 跟随GET/HEAD请求的重定向
 */
@SuppressWarnings("deprecation")
public class HttpRedirectHandler extends DefaultRedirectHandler {
}
