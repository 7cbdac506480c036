package cn.com.valritra.uc.request.base;

import cn.com.valritra.uc.request.HttpClientFactory;
import cn.com.valritra.uc.request.HttpRequestException;

import java.io.UnsupportedEncodingException;

/**
 * 以字符串作为结果的请求
 */
public abstract class  TextRequest extends ByteArrayRequest {
    
    private String text;
    

    public String requestString() throws HttpRequestException {
    	byte[] bytes = super.request();
    	
    	// A null body from a non-200 request leaves text unchanged, null at first.
    	if (bytes != null) {
    		try {
				// Decodes as UTF-8, the encoding returned by HttpClientFactory.
				text = new String(bytes, HttpClientFactory.getEncoding());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				throw new HttpRequestException(20002, "数据解析错误");
			}
    	}
    	
    	return text;
    }

}
