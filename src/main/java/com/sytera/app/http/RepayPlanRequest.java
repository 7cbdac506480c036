/*
 * GET request whose parseJson builds a RepayPlanInfo by hand with org.json instead of mapping it
 * through fastjson. parseRepayPlan reads code and message, then the total and maxDate. It turns
 * the date-keyed repay_plan and repay_ahead objects into sorted lists of date/amount items. The
 * result then takes the usual ApiCallback path, where code 1 means success.
 */
package com.sytera.app.http;

import com.sytera.app.m.Info;
import com.sytera.app.model.RepayPlanInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RepayPlanRequest extends GetRequest {

    @Override
    protected Info parseJson(String json, Class tClass) {
        return parseRepayPlan(json, tClass);
    }

    public RepayPlanRequest(String url, Map params, ApiCallback callback, Class tClass) {
        super(url, params, callback, tClass);
    }

    public RepayPlanRequest(String url, Map params, boolean shouldCache, ApiCallback callback, Class tClass) {
        super(url, params, shouldCache, callback, tClass);
    }

    protected RepayPlanInfo parseRepayPlan(String json, Class<RepayPlanInfo> tClass) {

        RepayPlanInfo infoObject = new RepayPlanInfo();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);

            // optInt and optString default to 0 and "" when the keys are missing, so a missing
            // code is treated as a failure, not a success.
            infoObject.setCode(jsonObject.optInt("code"));
            infoObject.setMessage(jsonObject.optString("message"));

            JSONObject dataObject = jsonObject.optJSONObject("data");

            // Without a data object the result still carries code and message, but its total,
            // maxDate and lists keep RepayPlanInfo's defaults.
            if (dataObject != null) {
                // optDouble returns NaN for a missing or non-numeric total, and that NaN is stored
                // as 0.
                double sum = dataObject.optDouble("total");
                infoObject.setTotalRepay(Double.isNaN(sum) ? 0 : sum);
                infoObject.setMaxDate(dataObject.optString("maxDate"));

                List<RepayPlanInfo.RepayPlanItem> items = new ArrayList<RepayPlanInfo.RepayPlanItem>();

                JSONObject itemsObject = dataObject.optJSONObject("repay_plan");
                if (itemsObject != null) {
                    // Each key becomes an item's date and its number becomes the amount; a
                    // non-numeric amount is stored as NaN.
                    Iterator<?> iterator = itemsObject.keys();
                    String date;
                    while (iterator.hasNext()) {
                        date = iterator.next().toString();
                        double money = itemsObject.optDouble(date);
                        RepayPlanInfo.RepayPlanItem item = new RepayPlanInfo.RepayPlanItem();
                        item.date = date;
                        item.amount = money;
                        items.add(item);
                    }
                    // Sorted with RepayPlanItem's own ordering, so the list order does not depend
                    // on the order keys are iterated.
                    Collections.sort(items);
                }

                // When repay_plan is absent, an empty list is stored, not null.
                infoObject.setItems(items);

                // repay_ahead is parsed the same way into its own list, which is also empty rather
                // than null when the object is absent.
                List<RepayPlanInfo.RepayPlanItem> aheadItems = new ArrayList<RepayPlanInfo.RepayPlanItem>();
                JSONObject aheadObject = dataObject.optJSONObject("repay_ahead");
                if (aheadObject != null) {
                    Iterator<?> iterator = aheadObject.keys();
                    String date;
                    while (iterator.hasNext()) {
                        date = iterator.next().toString();
                        double money = aheadObject.optDouble(date);
                        RepayPlanInfo.RepayPlanItem item = new RepayPlanInfo.RepayPlanItem();
                        item.date = date;
                        item.amount = money;
                        aheadItems.add(item);
                    }
                    Collections.sort(aheadItems);
                }
                infoObject.setAheadItems(aheadItems);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A body that is not valid JSON gives null, which ApiCallback reports as ERROR_DATA.
            infoObject = null;
        }
        return infoObject;
    }
}
