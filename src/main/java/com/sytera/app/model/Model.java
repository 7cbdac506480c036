/*
 * Base for models that parse a response envelope of code, message and data. fromJson fills code
 * and message, then hands data on by type: fetchDataFromJsonObject for an object,
 * fetchDataListFromJsonArray for an array. Subclasses supply both methods. equals compares by id
 * when either side has a nonzero id.
 */
package com.sytera.app.model;

import android.text.TextUtils;

import com.sytera.app.utils.LogUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class Model implements Jsonable,Serializable {
  
  private static final long serialVersionUID = 2200373717811434314L;

  public int code;
  
  public String message;
  
  public int id=0;

  public abstract void fetchDataFromJsonObject(JSONObject object) throws Exception;

  /**
   * 后台返回的数据可能是数组（data:[]），用以从数组中获取数据
   */
  public abstract void fetchDataListFromJsonArray(JSONArray array) throws Exception;

  public Model() {

  }

  /**
   * An empty or null string skips parsing, leaving code 0 and message null.
   */
  public Model(String json) {
    if (TextUtils.isEmpty(json)) {
      return;
    }
    fromJson(json);
  }

  @Override
  public boolean fromJson(String json) {
    LogUtils.d(this, json);
    JSONObject jsonObj = null;
    try {
      jsonObj = new JSONObject(json);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // Unparseable text sets code to 10002 and returns false without touching message.
    if (jsonObj == null) {
      code = 10002;
      return false;
    }
    code = jsonObj.optInt("code");
    message = jsonObj.optString("message");
    Object data = jsonObj.opt("data");
    // A missing data key still leaves code and message set, but reports false.
    if (data == null) {
      return false;
    }
    try {
      if (data instanceof JSONObject) {
        fetchDataFromJsonObject((JSONObject) data);
      } else if (data instanceof JSONArray) {
        fetchDataListFromJsonArray((JSONArray) data);
      } else {
        LogUtils.d(this, "json has no data");
        return false;
      }
      // True only when the subclass parse finishes; any exception it throws is logged and turned
      // into false.
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  @Override
  public String toString() {
    return "Model [code=" + code + ", message=" + message + ", id=" + id + "]";
  }

  @Override
  public String getJson() {
    return null;
  }
  
  @Override
  public boolean equals(Object obj) {
    if(obj instanceof Model){
      Model model = (Model) obj;
      // With both ids 0, equality falls back to identity; otherwise the ids decide, so ids 5 and 5
      // are equal.
      if(model.id==0&&this.id==0){
        return super.equals(obj);
      }
      return model.id==this.id;
    }
    return false;
  }

}
