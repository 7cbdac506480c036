/*
 * Project model filled by fastjson, with @JSONField mapping the snake_case JSON keys onto the
 * fields. It carries a status code, a term in days, rates, amounts, display texts and a list of
 * tags. getRemainAmount and isSoldOut derive availability from totalAmount minus soldAmount, and
 * the STATUS_ constants name the codes that getStatus returns.
 */
package com.sytera.app.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytera.app.m.Info;

import java.util.List;

public class ProjectInfo extends Info {

	/**
	 * Codes 0 to 5 match the list in getStatus's comment; 0 means newly created and not yet
	 * released.
	 */
	public static final int STATUS_NEW = 0;
	/**
	 * 预售
	 */
	public static final int STATUS_PRE = 1;
	/**
	 * 正常销售
	 */
	public static final int STATUS_OPEN = 2;
	/**
	 * 等待结算
	 */
	public static final int STATUS_DUE = 3;
	/**
	 * 付息兑付中
	 */
	public static final int STATUS_REPAY = 4;
	/**
	 * 项目结束
	 */
	public static final int STATUS_CLOSE = 5;

	private String id;
	private String title;
	/**
	 * Expected to hold one of the STATUS_ constants, but fastjson sets whatever int the JSON
	 * carries, so values outside 0 to 5 are not rejected here.
	 */
	private int status;
	private int days;
	/**
	 * The JSON key is spelled "anual_rate". The annotation must keep that spelling, or the field
	 * stays at its default of 0.
	 */
	@JSONField(name = "anual_rate")
	private double annualRate;
	@JSONField(name = "platform_rate")
	private double platformRate;
	@JSONField(name = "total_amount")
	private double totalAmount;
	@JSONField(name = "sold_amount")
	private double soldAmount;
	@JSONField(name = "img")
	private String imageUrl;
	@JSONField(name = "button_name")
	private String buttonName;
	@JSONField(name = "invest_demand")
	private String investDemand;
	@JSONField(name = "start_interest_time")
	private String startInterestTime;
	/**
	 * Here the field name keeps the same "anual" spelling as its JSON key.
	 */
	@JSONField(name = "anual_rate_text")
	private String anualRateText;
	@JSONField(name = "extra_rate_text")
	private String extraRateText;
	@JSONField(name = "rate_text")
	private String rateText;
	@JSONField(name = "prj_end_time")
	private String prjEndTime;
	@JSONField(name = "prj_repay_text")
	private String prjRepayText;
	@JSONField(name = "done_order_num")
	private int doneOrderNumber;
	/**
	 * Each array element is deserialized into the nested Tag class. The list stays null when the
	 * "tags" key is absent.
	 */
	@JSONField(name = "tags")
	private List<Tag> tags;
	
	
	
	
	public List<Tag> getTags() {
		return tags;
	}

	public void setTags(List<Tag> tags) {
		this.tags = tags;
	}

	/**
	 * Derived on each call, not stored: a total of 100000 and a sold amount of 60000 give 40000.
	 * The result goes negative if soldAmount exceeds totalAmount.
	 */
	public double getRemainAmount() {
		return totalAmount - soldAmount;
	}
	
	/**
	 * Uses <= 0 rather than == 0, so a negative remainder also reads as sold out. For example, 100
	 * - 100 = 0 gives true, and 100 - 99.5 = 0.5 gives false.
	 */
	public boolean isSoldOut() {
		return getRemainAmount() <= 0;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 
	 * @return 0：新建，待发布 1：预售期 2：开售 3：到期，待页息兑付 4：付息兑付中，可购买 5：项目结束
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * 项目期限（天）
	 */
	public int getDays() {
		return days;
	}

	public void setDays(int days) {
		this.days = days;
	}

	/**
	 * 年化利率（%）
	 */
	public double getAnnualRate() {
		return annualRate;
	}

	public void setAnnualRate(double annualRate) {
		this.annualRate = annualRate;
	}

	/**
	 * 平台收费
	 */
	public double getPlatformRate() {
		return platformRate;
	}

	public void setPlatformRate(double platformRate) {
		this.platformRate = platformRate;
	}

	/**
	 * 项目总额
	 */
	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	/**
	 * 已卖出份额（元）
	 */
	public double getSoldAmount() {
		return soldAmount;
	}

	public void setSoldAmount(double soldAmount) {
		this.soldAmount = soldAmount;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getButtonName() {
		return buttonName;
	}

	public void setButtonName(String buttonName) {
		this.buttonName = buttonName;
	}

	/**
	 * 投资成本
	 */
	public String getInvestDemand() {
		return investDemand;
	}

	public void setInvestDemand(String investDemand) {
		this.investDemand = investDemand;
	}

	/**
	 * 开始付息时间
	 */
	public String getStartInterestTime() {
		return startInterestTime;
	}

	public void setStartInterestTime(String startInterestTime) {
		this.startInterestTime = startInterestTime;
	}

	public String getAnualRateText() {
		return anualRateText;
	}

	public void setAnualRateText(String anualRateText) {
		this.anualRateText = anualRateText;
	}

	public String getExtraRateText() {
		return extraRateText;
	}

	public void setExtraRateText(String extraRateText) {
		this.extraRateText = extraRateText;
	}

	public String getRateText() {
		return rateText;
	}

	public void setRateText(String rateText) {
		this.rateText = rateText;
	}

	public String getPrjEndTime() {
		return prjEndTime;
	}

	public void setPrjEndTime(String prjEndTime) {
		this.prjEndTime = prjEndTime;
	}

	public String getPrjRepayText() {
		return prjRepayText;
	}

	public void setPrjRepayText(String prjRepayText) {
		this.prjRepayText = prjRepayText;
	}

	public int getDoneOrderNumber() {
		return doneOrderNumber;
	}

	public void setDoneOrderNumber(int doneOrderNumber) {
		this.doneOrderNumber = doneOrderNumber;
	}

	/**
	 * One entry of the tags array; fastjson fills name, desc and url through the setters.
	 */
	public static class Tag {
		private String name;
		private String desc;
		private String url;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
