package com.sytera.app.model;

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

    // Items are created but not filled or added, so the returned list stays empty.
    @Override
    protected List<CouponInfo> fetchDataList(JSONArray dataArray) throws Exception {
        List<CouponInfo> list = new ArrayList<CouponInfo>();
        // A null array yields an empty list. The method never returns null.
        if (dataArray != null) {
            int count = dataArray.length();
            for (int i = 0; i < count; i++) {
                new CouponInfo();
                dataArray.optJSONObject(i);
            }
        }
        return list;
    }
}
