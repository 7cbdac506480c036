/*
 * Reminder data filled by fastjson: a text, an amount, and two int flags read from "is_show" and
 * "have_profit". The flags are exposed as raw ints with no boolean accessors, so callers must
 * compare the values themselves.
 */
package com.sytera.app.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytera.app.m.Info;

public class XiaoLanRemindeData extends Info{

	private String text;
	@JSONField(name = "is_show")
	private int needShow;
	@JSONField(name = "have_profit")
	private int haveProfit;
	private double amount;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getNeedShow() {
		return needShow;
	}

	public void setNeedShow(int needShow) {
		this.needShow = needShow;
	}

	public int getHaveProfit() {
		return haveProfit;
	}

	public void setHaveProfit(int haveProfit) {
		this.haveProfit = haveProfit;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}
}
