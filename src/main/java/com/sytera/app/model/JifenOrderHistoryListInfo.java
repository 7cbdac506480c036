/*
 * Parses a paged list of Jifen order history entries from JSON. The inherited paging logic passes
 * the data array to fetchDataList. That method builds one JifenOrderHistoryItemInfo per element
 * and fills it through the item's fetchDataFromJsonObject.
 */
package com.sytera.app.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JifenOrderHistoryListInfo extends PageListInfo<JifenOrderHistoryListInfo.JifenOrderHistoryItemInfo> {
  
  private static final long serialVersionUID = 3372738711623112254L;

  @Override
  protected List<JifenOrderHistoryItemInfo> fetchDataList(JSONArray array) throws Exception {
    List<JifenOrderHistoryItemInfo> list = new ArrayList<JifenOrderHistoryItemInfo>();
    for (int i = 0; i < array.length(); i++) {
      // The item type is an inner (non-static) class, so each item is created through this list
      // instance as its enclosing object.
      JifenOrderHistoryItemInfo item = new JifenOrderHistoryItemInfo();
      item.fetchDataFromJsonObject(array.getJSONObject(i));
      list.add(item);
    }
    return list;
  }
  

  public class JifenOrderHistoryItemInfo extends BaseInfo {

    private static final long serialVersionUID = 3965280863734435107L;

    public int goodId;

    public int goodType;

    public double jifen;

    public String text;

    public String thumb;

    public String goodName;

    public String validTime;

    public String exchangeCode;

    public String address;

    @Override
    public void fetchDataFromJsonObject(JSONObject object) throws Exception {
      super.fetchDataFromJsonObject(object);
      // Missing keys fall back to defaults: optInt gives 0, optDouble gives NaN and optString
      // gives an empty string, so no string field ends up null.
      goodId = object.optInt("goods_id");
      goodType = object.optInt("goods_type");
      jifen = object.optDouble("jifen");
      text = object.optString("text");
      thumb = object.optString("thumb");
      goodName = object.optString("goods_name");
      validTime = object.optString("valid_time");
      exchangeCode = object.optString("exchange_code");
      address = object.optString("address");
    }

    @Override
    public String toString() {
      return "JifenOrderHistoryItemInfo [goodId=" + goodId + ", goodType=" + goodType + ", jifen=" + jifen + ", text="
          + text + ", thumb=" + thumb + ", goodName=" + goodName + ", validTime=" + validTime + ", exchangeCode="
          + exchangeCode + ", address=" + address + "]";
    }
    
    
  }

}
