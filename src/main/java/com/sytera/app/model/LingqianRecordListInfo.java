/*
 * Parses a paged list of Lingqian records, each with type, status, time, amount and fee.
 * fetchDataList builds one LingqianRecordItemInfo per array element and fills it from that
 * element's JSON object.
 */
package com.sytera.app.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LingqianRecordListInfo extends PageListInfo<LingqianRecordListInfo.LingqianRecordItemInfo> {
  
  public class LingqianRecordItemInfo extends BaseInfo {

    private static final long serialVersionUID = -2087960504989126733L;

    /**
     * Values compared against type: 1 for invest, 2 for redeem, 3 for profit.
     */
    public static final int TYPE_INVEST = 1;

    public static final int TYPE_REDEEM = 2;

    public static final int TYPE_PROFIT = 3;

    public int status;

    public int type;

    public String time;

    public double amount;

    public String statusText;

    public double fee;

    @Override
    public String toString() {
      // statusText and fee are not printed.
      return "LingqianRecordItemInfo [status=" + status + ", type=" + type + ", time=" + time + ", amount=" + amount
          + "]";
    }

    @Override
    public void fetchDataFromJsonObject(JSONObject object) throws Exception {
      super.fetchDataFromJsonObject(object);
      status = object.optInt("status");
      type = object.optInt("type");
      time = object.optString("time");
      // optDouble yields NaN when amount or fee is missing.
      amount = object.optDouble("amount");
      statusText = object.optString("status_text");
      fee = object.optDouble("fee");
    }

  }

  private static final long serialVersionUID = 5307256237559599289L;

  @Override
  protected List<LingqianRecordItemInfo> fetchDataList(JSONArray array) throws Exception {
    List<LingqianRecordItemInfo> list = new ArrayList<LingqianRecordItemInfo>();
    // A null or empty array yields an empty list rather than an exception.
    if (array == null || array.length() == 0) {
      return list;
    }
    for (int i = 0; i < array.length(); i++) {
      LingqianRecordItemInfo item = new LingqianRecordItemInfo();
      item.fetchDataFromJsonObject(array.getJSONObject(i));
      list.add(item);
    }
    return list;
  }
  
  @Override
  public String toString() {
    // Prints a fixed text; neither the records nor the paging fields appear.
    return "LingqianRecordListInfo []";
  }

}
