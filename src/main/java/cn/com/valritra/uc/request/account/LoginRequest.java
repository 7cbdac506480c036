/*
 * Builds a login call from credentials plus optional check codes. It sends them as form parameters
 * on top of the base class's own parameters and wraps the response body in a UserSummary. Every
 * value is fixed in the constructor, so getParams gives the same list each time it is called.
 */
package cn.com.valritra.uc.request.account;

import cn.com.valritra.uc.model.BaseInfo;
import cn.com.valritra.uc.model.UserSummary;
import cn.com.valritra.uc.request.HttpRequestException;
import cn.com.valritra.uc.request.base.InfoRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginRequest extends InfoRequest {
    private String name;
    private String password;
    private String captchaCode;
    /**
     * May be null; when it is null, getParams leaves verify_code out entirely.
     */
    private String verifyCode;
    private String encryptCode;

    @Override
    protected BaseInfo parseInfo(String content) throws HttpRequestException {
        return buildResponse(content);
    }

    public LoginRequest(String name, String password, String captchaCode, String verifyCode, String encryptCode) {
        this.name = name;
        this.password = password;
        this.captchaCode = captchaCode;
        this.verifyCode = verifyCode;
        this.encryptCode = encryptCode;
    }

    protected UserSummary buildResponse(String content) throws HttpRequestException {
        return new UserSummary(content);
    }

    @Override
    public List<NameValuePair> getParams() {
        // Appends to the base list, so super.getParams() must return a list that can be modified.
        // Base parameters come first, followed by name and password, which are sent even when
        // null.
        List<NameValuePair> result = super.getParams();
        result.add(new BasicNameValuePair("name", name));
        result.add(new BasicNameValuePair("password", password));
        // Each optional code is added only when non-null. With just captchaCode set, the list is
        // base, name, password, _captcha_code.
        if (verifyCode != null) {
            result.add(new BasicNameValuePair("verify_code", verifyCode));
        }
        if (captchaCode != null) {
            result.add(new BasicNameValuePair("_captcha_code", captchaCode));
        }
        if (encryptCode != null) {
            result.add(new BasicNameValuePair("_encrypt_code", encryptCode));
        }
        return result;
    }

    @Override
    public String getUrl() {
        return "https://app-api.example/api/uc/login";
    }
}
