/*
 * Detail of one shake reward goods item: its name, the img value and a desc text, each read from
 * the JSON key of the same name since no field carries @JSONField.
 */
package com.sytera.app.model;

import com.sytera.app.m.Info;

public class ShakeRewardsGoodsDetailData extends Info {

    private String name;

    private String img;

    private String desc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
