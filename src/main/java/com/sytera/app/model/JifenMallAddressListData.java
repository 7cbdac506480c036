/*
 * Holds a list of saved addresses, each with an id, a receiver, a phone and an address string.
 */
package com.sytera.app.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytera.app.m.Info;

import java.util.List;

/**
 * Parsed from the whole body by LoggingJsonRequest, so the list is the body's "data" array.
 */
public class JifenMallAddressListData extends Info {

    /**
     * The JSONField name maps the "data" key onto a field called list, read through getList and
     * setList. It is null when the array is missing.
     */
    @JSONField(name = "data")
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    /**
     * Static nested with plain setters, so fastjson can build each entry without an enclosing
     * instance. Every field is a string, and phone is neither checked nor formatted here.
     */
    public static class Item {

        private String id;

        private String receiver;

        private String phone;

        private String address;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getReceiver() {
            return receiver;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
