/*
 * Holds one product's settings as a chainable bean: every setter returns this, so
 * AppProductManager can build a product in one expression. objectFromData rebuilds a product from
 * the JSON that the manager stores in preferences, keyed by product type. Identity rests on the
 * product type alone, so two instances with different ports or folders still compare equal.
 * Enabling the video module is refused unless VITAMIOLIBSO_EXISTS is true.
 */
package com.tellenix.global;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tellenix.bean.God;

/**
 * 代表了一个平台定义
 */
public class AppProduct extends God {

    public static final String TAG = "AppProduct";
    //课程名称
    private String courseName;
    //产品类型
    private String productType;
    //中文产品名
    private String productCnName;
    //本产品在SD卡上放置的文件夹。
    private String folderInSd;
    private int id;
    //默认服务器端口
    private int productServerPort;
    //游客登录账号
    private String guestUserName;
    //游客登录密码
    private String guestPassword;

    //视频模块是否启用
    private boolean videoModuleEnable;

    //新闻功能模块是否启用
    private boolean newsModuleEnable;

    //圈子功能模块是否启用
    private boolean circleModuelEnable;

    private String topicDbName;
    private String videoDbName;

    /**
     * Gson cannot call this constructor because there is no no-argument one. A product read by
     * objectFromData therefore gets initTimeStamp only from its JSON, or 0 if the JSON lacks it.
     */
    public AppProduct(String pType, String pCnName) {
        this.productType = pType;
        this.productCnName = pCnName;
        this.initTimeStamp = System.currentTimeMillis();
    }

    /**
     * Parsed from the literal "false", so in this build setVideoModuleEnable(true) always throws.
     */
    public static final boolean VITAMIOLIBSO_EXISTS = Boolean.parseBoolean("false");


    /**
     * Gson fills fields directly, so the check in setVideoModuleEnable does not run for parsed
     * products. Malformed text makes Gson throw, which loadProduct catches and logs.
     */
    public static AppProduct objectFromData(String str) {

        return new Gson().fromJson(str, AppProduct.class);
    }

    public String getTopicDbName() {
        return topicDbName;
    }

    public AppProduct setTopicDbName(String topicDbName) {
        this.topicDbName = topicDbName;
        return this;
    }

    public String getVideoDbName() {
        return videoDbName;
    }

    public AppProduct setVideoDbName(String videoDbName) {
        this.videoDbName = videoDbName;
        return this;
    }

    public boolean isVideoModuleEnable() {
        return videoModuleEnable;
    }

    /**
     * Only enabling is checked; passing false is always accepted. createDefaultProduct relies on
     * this, since its video flag parses to false.
     */
    public AppProduct setVideoModuleEnable(boolean videoModuleEnable) throws IllegalStateException {
        if (videoModuleEnable && !VITAMIOLIBSO_EXISTS) {
            throw new IllegalStateException("vitamio so lib not exits");
        }
        this.videoModuleEnable = videoModuleEnable;
        return this;
    }

    public boolean isCircleModuelEnable() {
        return circleModuelEnable;
    }

    public AppProduct setCircleModuelEnable(boolean circleModuelEnable) {
        this.circleModuelEnable = circleModuelEnable;
        return this;
    }

    public boolean isNewsModuleEnable() {
        return newsModuleEnable;
    }

    public AppProduct setNewsModuleEnable(boolean newsModuleEnable) {
        this.newsModuleEnable = newsModuleEnable;
        return this;
    }

    public String getGuestUserName() {
        return guestUserName;
    }

    public AppProduct setGuestUserName(String guestUserName) {
        this.guestUserName = guestUserName;
        return this;
    }

    public String getGuestPassword() {
        return guestPassword;
    }

    public AppProduct setGuestPassword(String guestPassword) {
        this.guestPassword = guestPassword;
        return this;
    }

    public int getProductServerPort() {
        return productServerPort;
    }

    public AppProduct setProductServerPort(int productServerPort) {
        this.productServerPort = productServerPort;
        return this;
    }

    public String getFolderInSd() {
        return folderInSd;
    }

    public AppProduct setFolderInSd(String folderInSd) {
        this.folderInSd = folderInSd;
        return this;
    }

    /**
     * Set only by the constructor; no getter reads it in this class.
     */
    private long initTimeStamp;

    public int getId() {
        return id;
    }

    public AppProduct setId(int id) {
        this.id = id;
        return this;
    }

    public String getCourseName() {
        return courseName;
    }

    public AppProduct setCourseName(String courseName) {
        this.courseName = courseName;
        return this;
    }

    public String getProductType() {
        return productType;
    }

    public AppProduct setProductType(String productType) {
        this.productType = productType;
        return this;
    }

    public String getProductCnName() {
        return productCnName;
    }

    public AppProduct setProductCnName(String productCnName) {
        this.productCnName = productCnName;
        return this;
    }

    /**
     * 按产品类型判断两个对象是否相等
     */
    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false instead of throwing.
        if (!(o instanceof AppProduct)) {
            return false;
        }
        AppProduct other = (AppProduct) o;
        // TextUtils.equals treats two null types as equal, so two products with no type compare
        // equal.
        return TextUtils.equals(this.getProductType(), other.getProductType());
    }

    /**
     * 判断是否默认产品
     */
    public boolean isDefaultAppProduct() {
        // DEFAULT_PRODUCT_TYPE has the same text as AppBuildInfo.PRODUCT_TYPE, so a product built
        // by createDefaultProduct returns true here.
        return TextUtils.equals(AppProductManager.DEFAULT_PRODUCT_TYPE, getProductType());
    }
}
