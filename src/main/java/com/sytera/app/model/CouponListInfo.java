/*
 * Parses a page of coupons, turning each element of the JSON array into a CouponInfo with fastjson
 * and keeping array order.
 */
package com.sytera.app.model;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CouponListInfo extends PageListInfo<CouponInfo> {

    private static final long serialVersionUID = -7699797738454807097L;

    public CouponListInfo() {

    }

    public CouponListInfo(String json) {
        super(json);
    }

    @Override
    protected List<CouponInfo> fetchDataList(JSONArray dataArray) throws Exception {
        List<CouponInfo> list = new ArrayList<CouponInfo>();
        // A null array yields an empty list rather than null.
        if (dataArray != null) {
            int count = dataArray.length();
            for (int i = 0; i < count; i++) {
                // Each org.json object is written back to text and reparsed by fastjson, so
                // CouponInfo's fastjson mappings apply.
                list.add(JSON.parseObject(dataArray.optJSONObject(i).toString(), CouponInfo.class));
            }
        }
        return list;
    }
}
