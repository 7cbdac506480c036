/*
 * Earnings grouped into sections in two levels: data holds the sections, each Item pairs a section
 * title with its InnerItems, and each InnerItem is a title, a content text and an action number. A
 * consumer walks data first, then each section's items.
 */
package com.sytera.app.model;

import com.sytera.app.m.Info;

import java.util.List;

/**
 * Earnings by section. Parsed from the whole body by LoggingJsonRequest, so the list is the
 * body's "data" array.
 */
public class TotalEarngingsData extends Info {

    /**
     * Unannotated, so the JSON key is data, the same as the field name.
     */
    private List<Item> data;

    public List<Item> getData() {
        return data;
    }

    public void setData(List<Item> data) {
        this.data = data;
    }

    public static class Item {

        private String section;

        /**
         * Null when a section has no items key; ListUtils.isEmpty covers both null and empty.
         */
        private List<InnerItem> items;

        public String getSection() {
            return section;
        }

        public void setSection(String section) {
            this.section = section;
        }

        public List<InnerItem> getItems() {
            return items;
        }

        public void setItems(List<InnerItem> items) {
            this.items = items;
        }

        /**
         * A positive action opens that earnings detail.
         */
        public static class InnerItem {

            private String title;

            private String content;

            /**
             * Read as an int; see the class comment for what a positive value does.
             */
            private int action;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getAction() {
                return action;
            }

            public void setAction(int action) {
                this.action = action;
            }
        }
    }
}
