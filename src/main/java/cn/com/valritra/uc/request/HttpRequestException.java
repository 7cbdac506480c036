/*
 * Checked exception with a numeric error code beside its message and optional cause; the request
 * classes also throw code 10000 for network IOExceptions.
 */
package cn.com.valritra.uc.request;

/**
 * 与网络访问相关的异常
 */
public class HttpRequestException extends Exception {
	/** 错误码, 如 10001 构建请求出错, 20001/20002 处理响应出错 */
	private int mErrCode;

	public HttpRequestException(int errCode, String msg) {
		super(msg);
		this.mErrCode = errCode;
	}

	public HttpRequestException(int errCode, String msg, Throwable t) {
		super(msg, t);
		this.mErrCode = errCode;
	}

	public int getErrCode() {
		return mErrCode;
	}
}
