/*
 * Holds one calendar day's amounts and its orders as fastjson fills them, with each JSON key bound
 * to a field by @JSONField. hasNoAmount tests the three day totals together. The nested OrderItem
 * turns its 0/1 int flags into booleans through small is-methods, and getProjectRepayStatus joins
 * its repay counts into one string. Nothing here fetches or validates data, so fields hold what
 * the server sent, or Java defaults for keys it left out.
 */
package com.sytera.app.m;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Info's own fields sit outside this class, and toString below prints only the fields declared
 * here.
 */
public class CalendarDayInfo extends Info {
    /**
     * 当日回款金额.
     **/
    @JSONField(name = "need_repay_amount")
    private double needRepayAmount;

    /**
     * 已回款金额.
     **/
    @JSONField(name = "already_repay_amount")
    private double alreadyRepayAmount;

    /**
     * 当天投资金额.
     **/
    @JSONField(name = "invest_amount")
    private double investAmount;

    /**
     * Has no initializer, unlike the events list in CalendarMonthInfo. When the response lacks an
     * items key, getOrders returns null and callers must check before iterating.
     */
    @JSONField(name = "items")
    private List<OrderItem> orders;

    public double getNeedRepayAmount() {
        return needRepayAmount;
    }

    public void setNeedRepayAmount(double needRepayAmount) {
        this.needRepayAmount = needRepayAmount;
    }

    public double getAlreadyRepayAmount() {
        return alreadyRepayAmount;
    }

    public void setAlreadyRepayAmount(double alreadyRepayAmount) {
        this.alreadyRepayAmount = alreadyRepayAmount;
    }

    public double getInvestAmount() {
        return investAmount;
    }

    public void setInvestAmount(double investAmount) {
        this.investAmount = investAmount;
    }

    public List<OrderItem> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderItem> orders) {
        this.orders = orders;
    }

    /**
     * True only when all three amounts are exactly zero. A missing key leaves its double at 0.0
     * and so counts as zero, and -0.0 also compares equal. For example, need 0, already 0 and
     * invest 250.5 gives false, while all three at 0 gives true. Any small nonzero value such as
     * 0.001 makes it false.
     */
    public boolean hasNoAmount() {
        return getAlreadyRepayAmount() == 0 && getNeedRepayAmount() == 0 && getInvestAmount() == 0;
    }

    @Override
    public String toString() {
        return "CalendarDayInfo{" +
                "needRepayAmount=" + needRepayAmount +
                ", alreadyRepayAmount=" + alreadyRepayAmount +
                ", investAmount=" + investAmount +
                ", orders=" + orders +
                '}';
    }

    /**
     * One order row within the day. Being static, it can be created on its own without an
     * enclosing CalendarDayInfo.
     */
    public static class OrderItem {
        private String id;

        /**
         * 项目名字.
         **/
        @JSONField(name = "prj_title")
        private String projectName;

        /**
         * 项目利率.
         **/
        @JSONField(name = "rate")
        private double projectTotalRate;

        /**
         * 项目状态.
         **/
        @JSONField(name = "prj_status")
        private int projectStatus;

        @JSONField(name = "sell_status")
        private int sellStatus;

        /**
         * Filled from is_bxjh and read by isBianxian(), which treats only 1 as true.
         */
        @JSONField(name = "is_bxjh")
        private int isBianxian;

        @JSONField(name = "prj_status_text")
        private String projectStatusText;

        /**
         * 项目投资金额.
         **/
        @JSONField(name = "invest_amount")
        private double investAmount;

        /**
         * 项目还款期数.
         **/
        @JSONField(name = "repay_total_num")
        private int projectRepayTotalNum;


        /**
         * 项目当前还款期数.
         **/
        @JSONField(name = "repay_cur_num")
        private int projectRepayCurrNum;


        /**
         * 项目当日还款金额.
         **/
        @JSONField(name = "repay_amount")
        private double projectTodayRepayAmount;

        /**
         * is or not repay ahead.
         */
        @JSONField(name = "is_repay_ahead")
        private int isAhead;

        /**
         * is or not invest
         */
        @JSONField(name = "is_invest")
        private int isInvest;

        /**
         * is or not repay
         */
        @JSONField(name = "is_repay")
        private int isRepay;



        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public double getProjectTotalRate() {
            return projectTotalRate;
        }

        public void setProjectTotalRate(double projectTotalRate) {
            this.projectTotalRate = projectTotalRate;
        }

        public int getProjectStatus() {
            return projectStatus;
        }

        public void setProjectStatus(int projectStatus) {
            this.projectStatus = projectStatus;
        }

        public String getProjectStatusText() {
            return projectStatusText;
        }

        public void setProjectStatusText(String projectStatusText) {
            this.projectStatusText = projectStatusText;
        }

        public double getInvestAmount() {
            return investAmount;
        }

        public void setInvestAmount(double investAmount) {
            this.investAmount = investAmount;
        }

        public double getProjectTodayRepayAmount() {
            return projectTodayRepayAmount;
        }

        public void setProjectTodayRepayAmount(double projectTodayRepayAmount) {
            this.projectTodayRepayAmount = projectTodayRepayAmount;
        }

        public int getIsAhead() {
            return isAhead;
        }

        public void setIsAhead(int isAhead) {
            this.isAhead = isAhead;
        }

        /**
         * As with isBianxian, isRepay and isInvest, only the exact value 1 gives true. The values
         * 0, 2 and -1 give false, and so does an absent key, which leaves the int at 0.
         */
        public boolean isAhead() {
            return getIsAhead() == 1;
        }

        public int getSellStatus() {
            return sellStatus;
        }

        public void setSellStatus(int sellStatus) {
            this.sellStatus = sellStatus;
        }

        public int getIsBianxian() {
            return isBianxian;
        }

        public boolean isBianxian() {
            return getIsBianxian() == 1;
        }

        public void setIsBianxian(int isBianxian) {
            this.isBianxian = isBianxian;
        }

        public int getProjectRepayTotalNum() {
            return projectRepayTotalNum;
        }

        public void setProjectRepayTotalNum(int projectRepayTotalNum) {
            this.projectRepayTotalNum = projectRepayTotalNum;
        }

        public int getProjectRepayCurrNum() {
            return projectRepayCurrNum;
        }

        public void setProjectRepayCurrNum(int projectRepayCurrNum) {
            this.projectRepayCurrNum = projectRepayCurrNum;
        }

        public int getIsRepay() {
            return isRepay;
        }

        public void setIsRepay(int isRepay) {
            this.isRepay = isRepay;
        }

        public int getIsInvest() {
            return isInvest;
        }

        public void setIsInvest(int isInvest) {
            this.isInvest = isInvest;
        }

        public boolean isRepay() {
            return getIsRepay() == 1;
        }

        public boolean isInvest() {
            return getIsInvest() == 1;
        }

        /**
         * Prints every field except isInvest and isRepay, so those two flags never show in this
         * output.
         */
        @Override
        public String toString() {
            return "OrderItem{" +
                    "id='" + id + '\'' +
                    ", projectName='" + projectName + '\'' +
                    ", projectTotalRate=" + projectTotalRate +
                    ", projectStatus=" + projectStatus +
                    ", sellStatus=" + sellStatus +
                    ", isBianxian=" + isBianxian +
                    ", projectStatusText='" + projectStatusText + '\'' +
                    ", investAmount=" + investAmount +
                    ", projectRepayTotalNum=" + projectRepayTotalNum +
                    ", projectRepayCurrNum=" + projectRepayCurrNum +
                    ", projectTodayRepayAmount=" + projectTodayRepayAmount +
                    ", isAhead=" + isAhead +
                    '}';
        }

        /**
         * Joins the current and total repay counts with " / ", current first, so 3 and 12 give "3
         * / 12". Absent keys leave both at 0, which gives "0 / 0". Nothing checks that current
         * stays within total.
         */
        public String getProjectRepayStatus() {
            return String.format("%1$d / %2$d", getProjectRepayCurrNum(), getProjectRepayTotalNum());
        }
    }
}
