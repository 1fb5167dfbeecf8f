/*
 * Serializes any subclass to JSON by passing its own fields to Gson.
 */
package com.tellenix.bean;

import com.google.gson.Gson;

/**
 * 数据对象的基类
 */
public class God {

    /**
     * 以JSON表示本对象
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
