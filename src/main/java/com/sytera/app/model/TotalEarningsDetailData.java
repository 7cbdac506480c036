package com.sytera.app.model;

import com.sytera.app.m.Info;

import java.util.List;

/**
 * A table of earnings: the header row and the rows, each of two or three cells.
 */
public class TotalEarningsDetailData extends Info {

    private int total;

    private List<String> header;

    private List<List<String>> items;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<String> getHeader() {
        return header;
    }

    public void setHeader(List<String> header) {
        this.header = header;
    }

    public List<List<String>> getItems() {
        return items;
    }

    public void setItems(List<List<String>> items) {
        this.items = items;
    }
}
