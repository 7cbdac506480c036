package cn.com.valritra.uc.net;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.cookie.Cookie;

/**
 * One HTTP call: a base URL, parameters sent as a query string for GET or as a form body for POST,
 * plus headers and cookies.
 */
public interface ApiRequest {
	/**
	 * 设置参数
	 */
	public void setParams(Map<String, String> params);

	/**
	 * 获取参数
	 */
	public Map<String, String> getParams();

	/**
	 * 获取url地址
	 */
	public String getUrl();
	
	/**
	 * 获取url地址的域名部分
	 */
	public String getDomain();

	/**
	 * 添加请求头
	 * @param name 参数名称
	 * @param value 参数值
	 */
	public void addHeader(String name, String value);
	
	/**
	 * 添加请求头
	 * @param headers 请求头
	 */
	public void addHeaders(Map<String, String> headers);

	/**
	 * 获取请求头
	 */
	public List<NameValuePair> getHeaders();
	
	/**
	 * 添加cookie
	 */
	public void addCookie(Cookie cookie);
	
	/**
	 * 获取cookie
	 */
	public List<Cookie> getCookies();

	/**
	 * 获取GET请求对象
	 */
	public HttpUriRequest getRequest();
	
	
	/**
	 * 获取Post请求对象
	 */
	public HttpPost getPostRequest();
	
	/**
	 * Endpoint without a query string. getUrl and getPostRequest build on it.
	 */
	public String getBaseUrl();

}
