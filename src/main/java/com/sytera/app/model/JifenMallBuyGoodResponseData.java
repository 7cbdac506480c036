/*
 * Holds the result of exchanging a good: its id, type, name, thumbnail, and an exchange code with
 * its password, mapped from snake_case keys.
 */
package com.sytera.app.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytera.app.m.Info;

import java.io.Serializable;

/**
 * An exchanged good, handed to the result screen as a Serializable extra.
 */
public class JifenMallBuyGoodResponseData extends Info {

    private String id;

    /**
     * An int passed through as sent; this class gives its values no meaning.
     */
    private int type;

    @JSONField(name = "goods_name")
    private String goodsName;

    /**
     * All fields are strings or an int, so the object, Serializable through Info, travels as an
     * Intent extra with nothing extra needed.
     */
    private String thumb;

    /**
     * The code and the password each stay null when the response omits them.
     */
    @JSONField(name = "exchange_code")
    private String exchangeCode;

    @JSONField(name = "exchange_psw")
    private String exchangePsw;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getExchangeCode() {
        return exchangeCode;
    }

    public void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

    public String getExchangePsw() {
        return exchangePsw;
    }

    public void setExchangePsw(String exchangePsw) {
        this.exchangePsw = exchangePsw;
    }
}
