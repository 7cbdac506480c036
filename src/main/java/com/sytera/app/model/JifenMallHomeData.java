/*
 * Holds goods in two levels: a list of groups, each group holding its own list of goods with an
 * id, a name, a points price and a thumbnail. Both levels read an "items" key.
 */
package com.sytera.app.model;

import com.sytera.app.m.Info;

import java.util.List;

public class JifenMallHomeData extends Info {

    /**
     * Null when the response has no top-level "items", so callers check before looping.
     */
    private List<GoodsList> items;

    public List<GoodsList> getItems() {
        return items;
    }

    public void setItems(List<GoodsList> items) {
        this.items = items;
    }

    public static class GoodsList {

        /**
         * Each group's list can be null on its own even when the outer list is present.
         */
        private List<Goods> items;

        public List<Goods> getItems() {
            return items;
        }

        public void setItems(List<Goods> items) {
            this.items = items;
        }

        /**
         * Static nested, so fastjson can build it without an enclosing GoodsList instance.
         */
        public static class Goods {

            private String id;

            private String name;

            private double jifen;

            private String thumb;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public double getJifen() {
                return jifen;
            }

            public void setJifen(double jifen) {
                this.jifen = jifen;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }
        }
    }
}
