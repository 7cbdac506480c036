/*
 * Keeps a 200 response body as a String read line by line through StreamUtils, so line breaks are
 * dropped; a read IOException becomes code 20001.
 */
package cn.com.valritra.uc.request.base;

import cn.com.valritra.uc.util.StreamUtils;
import cn.com.valritra.uc.request.HttpRequestException;

import java.io.IOException;

import org.apache.http.HttpEntity;

/**
 * 以String作为结果
 */
public abstract class  PostStringRequest extends PostRequest<String> {
	
	/**
	 * Null until a 200 response arrives.
	 */
	private String result;

	@Override
	public void handleResponse(HttpEntity entity) throws HttpRequestException{
		try {
			result = StreamUtils.stringFromStream(entity.getContent());
		} catch (IOException e) {
			e.printStackTrace();
			throw new HttpRequestException(20001, "获取数据错误");
		}	
	}

	@Override
	public String getResult() {		
		return result;
	}
	
}
