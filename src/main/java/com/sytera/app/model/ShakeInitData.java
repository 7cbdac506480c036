/*
 * Holds a balance that fastjson reads from the JSON key "available_amount" into availableJifen,
 * plus chance and cost values read under their own names.
 */
package com.sytera.app.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytera.app.m.Info;

public class ShakeInitData extends Info {

	@JSONField(name = "available_amount")
	private double availableJifen;
	private int chance;
	private double cost;

	public double getAvailableJifen() {
		return availableJifen;
	}

	public void setAvailableJifen(double availableJifen) {
		this.availableJifen = availableJifen;
	}

	public int getChance() {
		return chance;
	}

	public void setChance(int chance) {
		this.chance = chance;
	}

	public double getCost() {
		return cost;
	}

	public void setCost(double cost) {
		this.cost = cost;
	}
}
