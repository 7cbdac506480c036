/*
 * Holds a list of post image items that fastjson fills from the JSON key "data" rather than
 * "items". The setter stores the list as given.
 */
package com.sytera.app.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytera.app.m.Info;

import java.util.List;

public class PostImageListInfo extends Info {

	private static final long serialVersionUID = 5641107596731409773L;
	
	@JSONField(name = "data")
	private List<PostImageItemInfo> items;

	public List<PostImageItemInfo> getItems() {
		return items;
	}

	public void setItems(List<PostImageItemInfo> items) {
		this.items = items;
	}

	@Override
	public String toString() {
		return "PostImageListInfo [items=" + items + "]";
	}
}
