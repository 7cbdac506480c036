/*
 * Builds the HttpPost that BaseRequest executes. The subclass's getUrl passes through
 * HostRewriter.rewrite to become the URI, and getParams is form-encoded in UTF-8 as the body. A
 * null URL or an unsupported encoding raises HttpRequestException 10001.
 */
package cn.com.valritra.uc.request.base;

import android.util.Log;

import cn.com.valritra.uc.request.HttpClientFactory;
import cn.com.valritra.uc.request.HttpRequestException;
import com.sytera.app.http.HostRewriter;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 以POST方式发起请求的网络请求
 */
public abstract class PostRequest<T> extends BaseRequest<T> {

	@Override
	public HttpUriRequest createRequest() throws HttpRequestException {
		 HttpPost postRequest = new HttpPost();
	        
	        String url = getUrl();
	        // The null check runs before rewriting, so HostRewriter never receives a null URL.
	        if (url == null) {
	        	throw new HttpRequestException(10001, "构建请求错误");
	        }
	        // URI.create throws an unchecked IllegalArgumentException on a malformed URL, and it
	        // is not wrapped into HttpRequestException.
	        postRequest.setURI(URI.create(HostRewriter.rewrite(url)));
	        
	        List<NameValuePair> params = getParams();
	        
	        try {
	            // A null list sends the POST with no body, while BaseRequest's default empty list
	            // sends an empty form.
	            if(params != null) {
	                HttpEntity entity = new UrlEncodedFormEntity(params, HttpClientFactory.getEncoding());
	                
	                // 只记录地址, 参数中可能有账号密码
	                Log.d("Post", url);
	                postRequest.setEntity(entity);
	            }	            
	            
	        } catch (UnsupportedEncodingException e) {
	            e.printStackTrace();
	            throw new HttpRequestException(10001, "参数编码错误");
	        }
	        

	        return postRequest;	        
	}

}
