/*
 * Gives every response model an integer status code and a message, both public through getters and
 * setters so fastjson can fill them.
 */
package com.sytera.app.m;

import java.io.Serializable;

/**
 * Base of the models that fastjson fills. ApiRequest sets code and message from the response
 * envelope; a request that parses the whole body fills them from the same keys.
 */
public class Info implements Serializable {

    /**
     * Kept fixed so that instances written with Java serialization, such as Intent extras, still
     * read back after this class changes.
     */
    private static final long serialVersionUID = 2493410960263581235L;

    /**
     * 1 means success; ApiCallback hands any other code to the error handler.
     */
    private int code;

    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
