/*
 * Parses a paged list of Jifen trade entries together with a top-level available_amount.
 * fetchDataFromJsonObject reads the paging data through the parent and then the balance.
 * fetchDataList turns each array element into a JifenTradeItemInfo.
 */
package com.sytera.app.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JifenTradeListInfo extends PageListInfo<JifenTradeListInfo.JifenTradeItemInfo> {
  
  public class JifenTradeItemInfo extends BaseInfo {
    
    private static final long serialVersionUID = -7604432820584100601L;

    public double amount;

    public String time;

    public String desc;

    @Override
    public void fetchDataFromJsonObject(JSONObject object) throws Exception {
      super.fetchDataFromJsonObject(object);
      // An absent amount becomes NaN, not 0, so any arithmetic on it also yields NaN.
      amount = object.optDouble("amount");
      time = object.optString("time");
      desc = object.optString("desc");
    }

    @Override
    public String toString() {
      return "JifenTradeItemInfo [amount=" + amount + ", time=" + time + ", desc=" + desc + "]";
    }
    
  }

  private static final long serialVersionUID = 621925945163405193L;

  public double availableAmount;

  @Override
  protected List<JifenTradeItemInfo> fetchDataList(JSONArray array) throws Exception {
    List<JifenTradeItemInfo> list = new ArrayList<JifenTradeItemInfo>();
    for (int i = 0; i < array.length(); i++) {
      // Inner class, so each item is created through this list instance as its enclosing object.
      JifenTradeItemInfo item = new JifenTradeItemInfo();
      item.fetchDataFromJsonObject(array.getJSONObject(i));
      list.add(item);
    }
    return list;
  }

  @Override
  public void fetchDataFromJsonObject(JSONObject object) throws Exception {
    // super runs first so the inherited fields are filled before the balance is read.
    super.fetchDataFromJsonObject(object);
    availableAmount = object.optDouble("available_amount");
  }
  

}
