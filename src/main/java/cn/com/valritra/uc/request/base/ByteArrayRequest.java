/*
 * Reads the whole 200 response entity into memory as a byte array, and getResult returns it. A
 * read IOException or an OutOfMemoryError is rethrown as HttpRequestException 20001.
 */
package cn.com.valritra.uc.request.base;

import cn.com.valritra.uc.request.HttpRequestException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

/**
 * 以二进制流数据作为结果的请求
 */
public abstract class ByteArrayRequest extends ResponseRequest<byte[]> {

    /**
     * Stays null until a 200 response is read, and it is never reset.
     */
    protected byte[] body;

    @Override
    public void handleResponse(HttpEntity entity) throws HttpRequestException{
        try {
            InputStream is = entity.getContent();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            /** 将数据转换为二进制数组 */
            try {
                // read returns -1 at end of stream, and each chunk is copied using its real
                // length, up to 1024 bytes.
                while ((len = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                body = baos.toByteArray();
            } catch (OutOfMemoryError e) {
                throw new HttpRequestException(20001, "获取数据错误");
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new HttpRequestException(20001, "获取数据错误");
        }
    }

    @Override
    public byte[] getResult() {
        return body;
    }
}
