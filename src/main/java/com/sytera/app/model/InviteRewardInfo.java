/*
 * Pages of invite rewards in which each item holds a name, a time and a reward, all as strings.
 */
package com.sytera.app.model;

import com.sytera.app.m.ListInfo;

public class InviteRewardInfo extends ListInfo<InviteRewardInfo.Item> {

    public static class Item {

        private String name;

        private String time;

        /**
         * A string rather than a number, so it is shown as sent and cannot be summed without
         * parsing.
         */
        private String reward;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }
    }
}
