package cn.com.valritra.uc.request.base;

/**
 * 只需给出网址的GET请求, 结果为响应的二进制数据
 */
public abstract class SimpleRequest extends ByteArrayRequest {
}
