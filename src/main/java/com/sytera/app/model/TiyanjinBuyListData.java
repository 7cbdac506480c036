/*
 * List of TiyanjinListData.Item entries read by fastjson from the JSON key "data". The list starts
 * as an empty ArrayList, so getItems returns an empty list rather than null when the key is
 * absent.
 */
package com.sytera.app.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytera.app.m.Info;

import java.util.ArrayList;
import java.util.List;

public class TiyanjinBuyListData extends Info {

	private static final long serialVersionUID = -4666815772515415981L;

	@JSONField(name = "data")
	private List<TiyanjinListData.Item> items = new ArrayList<TiyanjinListData.Item>();

	public List<TiyanjinListData.Item> getItems() {
		return items;
	}

	public void setItems(ArrayList<TiyanjinListData.Item> items) {
		this.items = items;
	}

	@Override
	public String toString() {
		return "TiyanjinBuyListData{" + "items=" + items +
				'}';
	}
}
