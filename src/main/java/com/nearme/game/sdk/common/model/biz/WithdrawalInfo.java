/*
 * Describes one withdrawal request as fifteen fields: package, signature data, region, account and
 * wallet details, amount, currency, order id and callback data. The constructor is private and
 * takes a Builder, so an instance can only come from Builder.build(), which copies each of the
 * builder's fields once. Nothing is validated: fields never set on the builder arrive as null, or
 * as 0 for amount, and the public setters can change any field after building.
 */
package com.nearme.game.sdk.common.model.biz;

import java.io.Serializable;

/**
 * 用于提现请求的bean
 */
public final class WithdrawalInfo implements Serializable {

    private static final long serialVersionUID = 4992617121368838920L;

    /**
     * These fields match Builder's fields one for one. A new field needs a matching Builder field,
     * a builder method and a line in the constructor, or it is never carried through.
     */
    private String pkg;
    private String sign;
    private String timestamp;
    private String region;
    private String signType;
    private String ssoid;
    private int amount; //取现金额
    private String currency;
    private String cpOrderId;
    private String callbackUrl;
    private String callbackData;
    private String accountId;
    private String accountType;
    private String phone;
    private String walletType;

    /**
     * Copies every builder field by value at build time, so later changes to the same builder do
     * not reach an instance that was already built.
     */
    private WithdrawalInfo(Builder builder){
        this.pkg = builder.pkg;
        this.sign = builder.sign;
        this.timestamp = builder.timestamp;
        this.region = builder.region;
        this.signType = builder.signType;
        this.ssoid = builder.ssoid;
        this.amount = builder.amount;
        this.currency = builder.currency;
        this.cpOrderId = builder.cpOrderId;
        this.accountId = builder.accountId;
        this.accountType = builder.accountType;
        this.callbackUrl = builder.callbackUrl;
        this.callbackData = builder.callbackData;
        this.phone = builder.phone;
        this.walletType = builder.walletType;
    }

    /**
     * A static nested class, so it is created with new WithdrawalInfo.Builder() and needs no outer
     * instance. Each method stores one value and returns this, so calls chain in any order, and
     * when a method is called twice the last value is kept.
     */
    public static class Builder {

        private String pkg;
        private String sign;
        private String timestamp;
        private String region;
        private String signType;
        private String ssoid;
        private int amount; //取现金额
        private String currency;
        private String cpOrderId;
        private String callbackUrl;
        private String callbackData;
        private String accountId;
        private String accountType;
        private String phone;
        private String walletType;

        public Builder pkg(String pkg){
            this.pkg = pkg;
            return this;
        }

        public Builder sign(String sign){
            this.sign = sign;
            return this;
        }

        /**
         * Takes the timestamp as a String and stores it without parsing or any format check.
         */
        public Builder timestamp(String timestamp){
            this.timestamp = timestamp;
            return this;
        }

        public Builder region(String region){
            this.region = region;
            return this;
        }

        public Builder signType(String signType){
            this.signType = signType;
            return this;
        }

        public Builder ssoid(String ssoid){
            this.ssoid = ssoid;
            return this;
        }

        /**
         * No range check; 0, the default, and negative values pass through to the built object.
         */
        public Builder amount(int amount){
            this.amount = amount;
            return this;
        }

        public Builder currency(String currency){
            this.currency = currency;
            return this;
        }

        public Builder cpOrderId(String cpOrderId){
            this.cpOrderId = cpOrderId;
            return this;
        }

        public Builder callbackUrl(String callbackUrl){
            this.callbackUrl = callbackUrl;
            return this;
        }

        public Builder callbackData(String callbackData){
            this.callbackData = callbackData;
            return this;
        }

        public Builder accountId(String accountId){
            this.accountId = accountId;
            return this;
        }

        public Builder accountType(String accountType){
            this.accountType = accountType;
            return this;
        }

        public Builder phone(String phone){
            this.phone = phone;
            return this;
        }

        public Builder walletType(String walletType){
            this.walletType = walletType;
            return this;
        }
        /**
         * Can be called more than once; each call returns a new, separate instance holding the
         * builder's current values.
         */
        public WithdrawalInfo build(){
            return new WithdrawalInfo(this);
        }

    }

    public final int getAmount() {
        return amount;
    }

    /**
     * Replaces the amount after building, again without any check.
     */
    public final void setAmount(int amount) {
        this.amount = amount;
    }

    public final String getPhone() {
        return phone;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final String getCurrency() {
        return currency;
    }

    public final void setCurrency(String currency) {
        this.currency = currency;
    }

    public final String getCallbackUrl() {
        return callbackUrl;
    }

    /**
     * No format check on the callback address; null is stored as is.
     */
    public final void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public final String getPkg() {
        return pkg;
    }

    public final void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public final String getSign() {
        return sign;
    }

    /**
     * sign, timestamp and signType are independent fields; changing one here does not update the
     * others.
     */
    public final void setSign(String sign) {
        this.sign = sign;
    }

    public final String getTimestamp() {
        return timestamp;
    }

    public final void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public final String getSignType() {
        return signType;
    }

    public final void setSignType(String signType) {
        this.signType = signType;
    }

    public final String getSsoid() {
        return ssoid;
    }

    public final void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public final String getCpOrderId() {
        return cpOrderId;
    }

    public final void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public final String getCallbackData() {
        return callbackData;
    }

    public final void setCallbackData(String callbackData) {
        this.callbackData = callbackData;
    }

    public final String getAccountId() {
        return accountId;
    }

    public final void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public final String getAccountType() {
        return accountType;
    }

    public final void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    /**
     * Returns the class's fixed serialization id without needing an instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public final String getWalletType() {
        return walletType;
    }

    /**
     * walletType, like accountType, is a free-form String; no set of allowed values is enforced
     * here.
     */
    public final void setWalletType(String walletType) {
        this.walletType = walletType;
    }

    public final String getRegion() {
        return region;
    }

    public final void setRegion(String region) {
        this.region = region;
    }
}
