package cn.com.valritra.uc.request.base;

import cn.com.valritra.uc.request.HttpRequestException;
import com.sytera.app.http.HostRewriter;

import java.net.URI;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 以GET方式发起请求, 结果由子类从响应中取得
 */
public abstract class ResponseRequest<T> extends BaseRequest<T> {

	@Override
	public HttpUriRequest createRequest() throws HttpRequestException {
		String url = getUrl();
		if (url == null) {
			throw new HttpRequestException(10001, "构建请求错误");
		}
		return new HttpGet(URI.create(HostRewriter.rewrite(url)));
	}
}
