/*
 * Requests a voice verification code for the mobile number given to setParams. validate stops with
 * 30006 on an empty number and does not check its format. doRequest posts the number as "mobile"
 * and fails with 10000 when the client returns null. The parsed ActionInfo goes to sendSuccess
 * only when its code is 1 and data is present; otherwise the server's code and message go to
 * sendFailure.
 */
package cn.com.valritra.uc.task;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.com.valritra.uc.net.RegisterSendVoiceCodeRequest;
import cn.com.valritra.uc.util.StreamUtils;
import cn.com.valritra.uc.model.ActionInfo;
import cn.com.valritra.uc.model.BaseInfo;

/**
 * Requests a voice verification code for a mobile number.
 *
 * @param <T>
 */
public class SendSmsTask<T extends BaseInfo> extends BaseTask<T> {
    private String mobile;

    public SendSmsTask(Context context, TaskCallback<T> callback) {
        super(context, callback);
    }

    /**
     * Must be called before the task runs, or validate fails with 30006.
     */
    public void setParams(String mobile) {
        this.mobile = mobile;
    }

    @Override
    protected boolean validate() {
        request = new RegisterSendVoiceCodeRequest();
        request.addHeader("referer", "https://android.service.example/?android");
        if (StreamUtils.isEmpty(mobile)) {
            sendFailure(false, 30006, null);
            return false;
        }
        return true;
    }

    @Override
    protected void doRequest() {
        Map<String, String> requestData = new HashMap<>();
        requestData.put("mobile", mobile);
        request.setParams(requestData);
        String data = blockingClient.postJson(request);
        if (data == null) {
            sendFailure(false, 10000, null);
            return;
        }
        ActionInfo actionInfo = new ActionInfo(data);
        if (actionInfo.code == 1 && actionInfo.hasData)
            sendSuccess(actionInfo);
        else
            sendFailure(true, actionInfo.code, actionInfo.message);
    }
}
