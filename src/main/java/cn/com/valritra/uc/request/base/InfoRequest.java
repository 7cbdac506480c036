package cn.com.valritra.uc.request.base;

import cn.com.valritra.uc.model.BaseInfo;
import cn.com.valritra.uc.request.HttpRequestException;

/**
 * 以{@link BaseInfo}作为结果实体的网络请求
 */
public abstract class InfoRequest<T extends BaseInfo> extends
		PostStringRequest {
	private T info;

	public T requestInfo() throws HttpRequestException {
		// The response string may be null after a non-200 request; parseInfo receives it
		// as is.
		info = parseInfo((String) super.request());
		return info;
	}

	protected abstract T parseInfo(String data) throws HttpRequestException;

}
