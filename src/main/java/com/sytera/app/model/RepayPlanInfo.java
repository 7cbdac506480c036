/*
 * Repayment plan holding a total, a latest-date string and two lists of dated amounts: the regular
 * items and aheadItems. RepayPlanItem is Comparable, so either list can be sorted by date.
 */
package com.sytera.app.model;

import com.sytera.app.m.Info;

import java.util.List;

public class RepayPlanInfo extends Info {

	private static final long serialVersionUID = -4661949715945419481L;

	private double totalRepay;
	private String maxDate;
	private List<RepayPlanItem> items;
	private List<RepayPlanItem> aheadItems;

	public double getTotalRepay() {
		return totalRepay;
	}

	public void setTotalRepay(double totalRepay) {
		this.totalRepay = totalRepay;
	}

	public String getMaxDate() {
		return maxDate;
	}

	public void setMaxDate(String maxDate) {
		this.maxDate = maxDate;
	}

	public List<RepayPlanItem> getItems() {
		return items;
	}

	public void setItems(List<RepayPlanItem> items) {
		this.items = items;
	}

	public List<RepayPlanItem> getAheadItems() {
		return aheadItems;
	}

	public void setAheadItems(List<RepayPlanItem> aheadItems) {
		this.aheadItems = aheadItems;
	}

	@Override
	public String toString() {
		// aheadItems is not included in this text.
		return "RepayPlanInfo [totalRepay=" + totalRepay + ", maxDate="
				+ maxDate + ", items=" + items + "]";
	}

	public static class RepayPlanItem implements Comparable<RepayPlanItem> {
		public String date;
		public double amount;

		@Override
		public String toString() {
			return "RepayPlanItem [date=" + date + ", amount=" + amount + "]";
		}

		/**
		 * Compares the date strings character by character, so strings in a fixed "yyyy-MM-dd"
		 * style sort chronologically. Both dates must be non-null.
		 */
		@Override
		public int compareTo(RepayPlanItem another) {
			return date.compareTo(another.date);
		}
	}
}
