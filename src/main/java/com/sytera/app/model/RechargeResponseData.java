/*
 * Recharge data filled by fastjson: the available balance plus llpay settings, namely a service
 * switch, a bank card, a permission flag and a minimum amount. The switch arrives as an int and is
 * exposed only as a boolean.
 */
package com.sytera.app.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytera.app.m.Info;

public class RechargeResponseData extends Info {

	@JSONField(name = "available_amount")
	private double availableAmount;
	@JSONField(name = "llpay_switch_status")
	private int llpayServiceOn;
	@JSONField(name = "llpay_bank_card")
	private String llpayBankCard;
	/**
	 * Boolean read from "llpay_status". It is kept apart from the int switch above, and each has
	 * its own accessor.
	 */
	@JSONField(name = "llpay_status")
	private boolean llpayPermitted;
	@JSONField(name = "llpay_min_amount")
	private double llpayMinBuyAmount;
	

	@Override
	public String toString() {
		return "RechargeResponseData{" + "availableAmount=" + availableAmount + ", llpayServiceOn=" + llpayServiceOn + 
				", llpayBankCard='" + llpayBankCard + '\'' + ", llpayPermitted=" + llpayPermitted +
				", llpayMinBuyAmount=" + llpayMinBuyAmount + '}';
	}

	public double getAvailableAmount() {
		return availableAmount;
	}

	public void setAvailableAmount(double availableAmount) {
		this.availableAmount = availableAmount;
	}

	/**
	 * Only the value 1 from "llpay_switch_status" counts as on, so 0, 2 or any other int reads as
	 * off.
	 */
	public boolean isLlpayServiceOn() {
		return llpayServiceOn == 1;
	}

	public void setLlpayServiceOn(int llpayServiceOn) {
		this.llpayServiceOn = llpayServiceOn;
	}

	public String getLlpayBankCard() {
		return llpayBankCard;
	}

	public void setLlpayBankCard(String llpayBankCard) {
		this.llpayBankCard = llpayBankCard;
	}

    public boolean isLlpayPermitted() {
        return llpayPermitted;
    }

    public void setLlpayPermitted(boolean llPayPermitted) {
        this.llpayPermitted = llPayPermitted;
    }

    public double getLlpayMinBuyAmount() {
        return llpayMinBuyAmount;
    }

    public void setLlpayMinBuyAmount(double llPayMinBuyAmount) {
        this.llpayMinBuyAmount = llPayMinBuyAmount;
    }
}
