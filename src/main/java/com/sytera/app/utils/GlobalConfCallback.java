/*
 * Merges a server config response into GlobalConfig's cached Properties: blank keys are skipped
 * and null values are stored as empty strings, then the file is rewritten and the response version
 * is recorded as conf_key_version. A null or empty item list changes nothing, not even the
 * version. Failures, and errors thrown while merging, have no effect beyond a printed stack trace.
 */
package com.sytera.app.utils;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.m.GlobalConfInfo;

import java.util.Properties;

final class GlobalConfCallback extends ApiCallback<GlobalConfInfo> {

    GlobalConfCallback(ApiErrorHandler errorHandler) {
        super(errorHandler);
    }

    @Override
    public void onSuccess(GlobalConfInfo result) {
        try {
            Properties properties = GlobalConfig.getProperties();
            if (result.getItems() != null && result.getItems().size() > 0) {
                for (GlobalConfInfo.GlobalConfItem item : result.getItems()) {
                    String key = item.getKey();
                    if (key == null || key.trim().length() == 0) continue;
                    String value = item.getValue();
                    if (value == null) {
                        value = "";
                    }
                    properties.put(key, value);
                }
                GlobalConfig.saveProperties();
                GlobalConfig.saveInt("conf_key_version", result.getVersion());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int errorCode, String message) {

    }

    @Override
    public void onFinish() {

    }
}
