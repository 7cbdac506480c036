/*
 * Models the Lanren home screen payload: a report block under bobao, a single star section, a list
 * of Lanren sections and a flag for the new-plan entry. Each section nests its own project list.
 * fastjson therefore fills a tree of LarenHomeSectionInfo and LanrenHomeProjectInfo objects from
 * one response.
 */
package com.sytera.app.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytera.app.m.Info;
import com.sytera.app.m.LanrenHomeProjectInfo;

import java.util.ArrayList;
import java.util.List;

public class LanrenHomeInfo extends Info {

    private static final long serialVersionUID = 1731570830234400827L;

    /**
     * Totals shown in the report block; stays null when bobao is absent.
     */
    @JSONField(name = "bobao")
    private LarenReport lanrenReport;

    @JSONField(name = "star")
    private LarenHomeSectionInfo starSection;

    /**
     * Starts as an empty list, so without a lanren key callers get an empty list instead of null.
     * setLanrenSection can still replace it with null.
     */
    @JSONField(name = "lanren")
    private List<LarenHomeSectionInfo> lanrenSection = new ArrayList<LarenHomeSectionInfo>();

    /**
     * Raw status integer; needShowNewPlan turns it into a boolean.
     */
    @JSONField(name = "newplan_status")
    private int showNewPlan;

    public int getShowNewPlan() {
        return showNewPlan;
    }

    public void setShowNewPlan(int showNewPlan) {
        this.showNewPlan = showNewPlan;
    }

    /**
     * True only for the value 1; 0, 2 or any other value means no.
     */
    public boolean needShowNewPlan() {
        return getShowNewPlan() == 1;
    }

    /**
     * showNewPlan is left out of the printed text.
     */
    @Override
    public String toString() {
        return "LanrenHomeInfo{" +
                "lanrenReport=" + lanrenReport +
                ", starSection=" + starSection +
                ", lanrenSection=" + lanrenSection +
                '}';
    }

    public LarenReport getLanrenReport() {
        return lanrenReport;
    }

    public void setLanrenReport(LarenReport lanrenReport) {
        this.lanrenReport = lanrenReport;
    }

    public LarenHomeSectionInfo getStarSection() {
        return starSection;
    }

    public void setStarSection(LarenHomeSectionInfo starSection) {
        this.starSection = starSection;
    }

    public List<LarenHomeSectionInfo> getLanrenSection() {
        return lanrenSection;
    }

    public void setLanrenSection(List<LarenHomeSectionInfo> lanrenSection) {
        this.lanrenSection = lanrenSection;
    }

    /**
     * Static nested, so it can be built without an enclosing LanrenHomeInfo, which fastjson needs
     * when creating it.
     */
    public static class LarenHomeSectionInfo extends Info {
        private String title;

        private String desc;

        /**
         * Projects come from prjs and default to an empty list, like lanrenSection.
         */
        @JSONField(name = "prjs")
        private List<LanrenHomeProjectInfo> projects = new ArrayList<LanrenHomeProjectInfo>();

        public LarenHomeSectionInfo() {

        }

        @Override
        public String toString() {
            return "LarenHomeSectionInfo{" +
                    "title='" + title + '\'' +
                    ", desc='" + desc + '\'' +
                    ", projects=" + projects +
                    '}';
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public List<LanrenHomeProjectInfo> getProjects() {
            return projects;
        }

        public void setProjects(List<LanrenHomeProjectInfo> projects) {
            this.projects = projects;
        }
    }

    /**
     * Plain holder for the two totals read from total_amount and total_interest.
     */
    public static class LarenReport extends Info {
        @JSONField(name = "total_amount")
        private double totalAmount;

        @JSONField(name = "total_interest")
        private double totalInterest;

        public LarenReport() {
        }

        @Override
        public String toString() {
            return "LarenReport{" +
                    "totalAmount=" + totalAmount +
                    ", totalInterest=" + totalInterest +
                    '}';
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public double getTotalInterest() {
            return totalInterest;
        }

        public void setTotalInterest(double totalInterest) {
            this.totalInterest = totalInterest;
        }
    }

}
