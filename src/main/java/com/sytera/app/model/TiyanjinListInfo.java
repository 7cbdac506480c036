/*
 * Paged list of tiyanjin items parsed with org.json. PageListInfo reads total and passes the items
 * array to fetchDataList, which builds one TiyanjinItemInfo per element and lets it parse itself.
 * Each item carries a status, amounts, a validity window and days. Equality compares only the
 * inherited id.
 */
package com.sytera.app.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TiyanjinListInfo extends PageListInfo<TiyanjinListInfo.TiyanjinItemInfo> {
	private static final long serialVersionUID = -8544139914019079799L;

	@Override
	protected List<TiyanjinItemInfo> fetchDataList(JSONArray array) throws Exception {
		List<TiyanjinItemInfo> items = new ArrayList<TiyanjinItemInfo>();
		// A null or empty array yields an empty list, never null. In that case
		// PageListInfo.isEmpty returns true through the empty-list check.
		if (array == null || array.length() == 0) {
			return items;
		}
		int len = array.length();
		for (int i = 0; i < len; i++) {
			// getJSONObject throws if an element is not an object, and that ends the whole parse.
			JSONObject obj = array.getJSONObject(i);
			TiyanjinItemInfo item = new TiyanjinItemInfo();
			item.fetchDataFromJsonObject(obj);
			items.add(item);
		}
		return items;
	}

	public static class TiyanjinItemInfo extends BaseInfo {
		/**
		 * Codes read from "status": 0 new, 1 used, 2 expired. optInt gives 0, which is STATUS_NEW,
		 * when the key is missing.
		 */
		public static final int STATUS_NEW = 0;
		public static final int STATUS_USED = 1;
		public static final int STATUS_EXPIRED = 2;

		private static final long serialVersionUID = 8471626270640821620L;

		public int status;
		public String title;
		public double amount;
		public double minBuyAmount;
		public String desc;
		public String validStartTime;
		public String validEndTime;
		public int days;

		@Override
		public void fetchDataFromJsonObject(JSONObject obj) throws Exception {
			super.fetchDataFromJsonObject(obj);
			status = obj.optInt("status");
			title = obj.optString("title");
			// optDouble returns NaN, not 0, for a missing key, so amount and minBuyAmount can be
			// NaN.
			amount = obj.optDouble("amount");
			minBuyAmount = obj.optDouble("min_buy_amount");
			desc = obj.optString("desc");
			validStartTime = obj.optString("valid_stime");
			validEndTime = obj.optString("valid_etime");
			days = obj.optInt("days");
		}

		@Override
		public String toString() {
			return "TiyanjinItemInfo [status=" + status + ", title=" + title + ", amount=" + amount +
					", minBuyAmount=" + minBuyAmount + ", desc=" + desc + ", validStartTime=" + validStartTime +
					", validEndTime=" + validEndTime + ", days=" + days + "]";
		}

		/**
		 * Two items are equal when their id fields compare equal with ==. All other fields are
		 * ignored.
		 */
		@Override
		public boolean equals(Object o) {
			return o instanceof TiyanjinItemInfo && ((TiyanjinItemInfo) o).id == this.id;
		}
	}
}
