/*
 * Each row is a List<String> from ListInfo, and header is a separate list of column titles, so
 * cell i of a row sits under header entry i.
 */
package com.sytera.app.model;

import com.sytera.app.m.ListInfo;

import java.util.List;

/**
 * A table of earnings: the header row and the rows, each of two or three cells.
 */
public class TotalEarningsDetailData extends ListInfo<List<String>> {

    private List<String> header;

    public List<String> getHeader() {
        return header;
    }

    public void setHeader(List<String> header) {
        this.header = header;
    }
}
