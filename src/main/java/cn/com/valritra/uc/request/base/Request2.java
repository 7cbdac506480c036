/*
 * Contract for one HTTP exchange: request() performs it and returns the result, handleResponse
 * consumes the response entity, and getResult is meaningful only after request has run. Headers,
 * URL and form parameters all come from the implementer.
 */
package cn.com.valritra.uc.request.base;

import cn.com.valritra.uc.request.HttpRequestException;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

public interface  Request2<T> {
    /**
     * 获取Request的头部信息
     */
    List<NameValuePair> getHeaders();

    /**
     * 获取请求的网址
     */
    String getUrl();

    /**
     * 诞生请求用的参数
     */
    List<NameValuePair> getParams();

    /**
     * 获取结果
     * 要在request执行完成之后
     */
    T getResult();

    /**
     * 发起网络请求，并进行数据处理
     *
     * @throws HttpRequestException
     */
    T request() throws HttpRequestException;

    /**
     * 处理{@link HttpEntity}
     */
    void handleResponse(HttpEntity entity) throws HttpRequestException;
}
