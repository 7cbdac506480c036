/*
 * Abstract paged-list model built from a JSON object. It reads an int "total" and passes the
 * "items" array to the subclass's fetchDataList, which turns each element into an M. isEmpty
 * treats a zero total, a null list and an empty list alike.
 */
package com.sytera.app.model;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class PageListInfo<M> extends BaseInfo {

	private static final long serialVersionUID = -4240964688723605550L;

	public PageListInfo() {
		super();
	}

	public PageListInfo(String JsonString) {
		super(JsonString);
	}

	public int total;

	public List<M> items;

	@Override
	public void fetchDataFromJsonObject(JSONObject obj) throws Exception {
		super.fetchDataFromJsonObject(obj);
		// With a null object, the superclass parser still runs, and total and items keep whatever
		// values they already had.
		if (obj != null) {
			total = obj.optInt("total");
			items = fetchDataList(obj.optJSONArray("items"));
		}
	}
	
	@Override
	public String toString() {
		return "PageListInfo [total=" + total + ", items=" + items + "]";
	}

	protected abstract List<M> fetchDataList(JSONArray array) throws Exception;

	/**
	 * 是否为空
	 */
	public boolean isEmpty() {
		return total == 0 || items == null || items.isEmpty();
	}
}
