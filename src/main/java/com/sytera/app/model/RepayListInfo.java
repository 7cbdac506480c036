/*
 * Wraps a list of PrjRepayInfo entries that fastjson reads from the JSON key "data". The list
 * stays null when that key is absent.
 */
package com.sytera.app.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytera.app.m.Info;

import java.util.List;

public class RepayListInfo extends Info {

	private static final long serialVersionUID = 4448717289478017052L;
	
	@JSONField(name = "data")
	private List<PrjRepayInfo> items;

	public List<PrjRepayInfo> getItems() {
		return items;
	}

	public void setItems(List<PrjRepayInfo> items) {
		this.items = items;
	}

	@Override
	public String toString() {
		return "RepayListInfo [items=" + items + "]";
	}
}
