/*
 * Holds the parameters of one charge or payment request: order number, pass-through data, amount,
 * product text, callback address, voucher data, purchase type and channel flags. The constructor
 * is the only place that checks input, rejecting an order that is null or empty; every setter
 * stores its value as given. Unset fields keep their defaults: empty strings for product name,
 * description and callback address, null for country code and currency, 0 for the voucher values,
 * TYPE_NOARMAL_PAY for the type and true for useCachedChannel.
 */
package com.nearme.game.sdk.common.model.biz;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 用于充值/支付时的参数
 */

public final class PayInfo implements Serializable {
    private static final long serialVersionUID = -434846009723703124L;

    /**
     * Type codes 0 to 5 for setType; 3, 4 and 5 share one description and differ only in the
     * ending of their names.
     */
    public static final int TYPE_CHARGE = 0;// 充话费
    
    public static final int TYPE_NOARMAL_PAY = 1;// 普通支付 
    
    public static final int TYPE_DIRECT_CHARGE = 2;// 直充
    
    public static final int TYPE_AUTO_ORDER_WXPAY = 3;// 自动续期
    
    public static final int TYPE_AUTO_ORDER_NOWPAY = 4;// 自动续期

    public static final int TYPE_AUTO_ORDER_ALIPAY = 5;// 自动续期

    /**
     * 订单号
     */
    private String order;
    /**
     * 透传信息
     */
    private String attach;
    /**
     * 支付金额
     */
    private int amount;
    /**
     * 商品名称
     */
    private String productName = "";// 可为空
    /**
     * 商品描述
     */
    private String productDesc = "";// 可为空
    /**
     * 支付结果callback地址
     */
    private  String callbackUrl = "";// 可为空

    /**
     * Because the class is final, protected here gives no subclass access and only opens these
     * voucher fields to the same package.
     */
    protected  int voucherId; // 代金券在平台注册的id

    protected int voucherType; //代金券类型
    
    protected  int voucherCount; // 代金券抵用金额或折扣，单位为分或折扣值

    /**
     * 用户购买商品的类型,例如
     * {@link #TYPE_CHARGE} -- 默认的充话费
     * {@link #TYPE_NOARMAL_PAY} -- 默认的支付
     */
    private int type = TYPE_NOARMAL_PAY; // 用户购买商品的类型

    /**
     * Starts false; only setShowCpSmsChannel changes it.
     */
    private boolean showCpSmsChannel = false;

    /**
     * 是否需要使用缓存的支付方式，最后成功的支付方式
     */
    private boolean useCachedChannel = true;

    private String mCountryCode;

    private String mCurrency;

    /**
     * 构造函数
     *
     * @param order  必须不为空,否则将抛出运行是时异常
     * @param attach
     * @param amount 以"分"为单位
     */
    public PayInfo(String order, String attach, int amount) {

        // TextUtils.isEmpty is true for both null and a zero-length string, so new PayInfo(null,
        // a, 100) and new PayInfo("", a, 100) both throw. Amount is not checked, so 0 or a
        // negative value passes.
        if (TextUtils.isEmpty(order)) {
            throw new RuntimeException("invalid order when create PayInfo.");
        }

        this.order = order;
        this.attach = attach;
        this.amount = amount;
    }

    public final String getOrder() {
        return order;
    }

    /**
     * Unlike the constructor, this stores a null or empty order without complaint.
     */
    public final void setOrder(String order) {
        this.order = order;
    }

    public final String getAttach() {
        return attach;
    }

    public final void setAttach(String attach) {
        this.attach = attach;
    }

    public final int getAmount() {
        return amount;
    }

    public final void setAmount(int amount) {
        this.amount = amount;
    }

    public final String getProductName() {
        return productName;
    }

    public final void setProductName(String productName) {
        this.productName = productName;
    }

    public final String getProductDesc() {
        return productDesc;
    }

    public final void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public final String getCallbackUrl() {
        return callbackUrl;
    }

    public final void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public final int getVoucherId() {
        return voucherId;
    }

    public final void setVoucherId(int voucherId) {
        this.voucherId = voucherId;
    }

    public final int getType() {
        return type;
    }
    
    /**
     * {@link #TYPE_CHARGE} -- 默认的充话费
     * {@link #TYPE_NOARMAL_PAY} -- 默认的支付
     */
    public final void setType(int type) {
        // Any int is accepted, not only the TYPE_ constants above.
        this.type = type;
    }

    public final boolean getShowCpSmsChannel() {
        return showCpSmsChannel;
    }

    public final void setShowCpSmsChannel(boolean showCpSmsChannel) {
        this.showCpSmsChannel = showCpSmsChannel;
    }

    public final boolean getUseCachedChannel() {
        return useCachedChannel;
    }

    public final void setUseCachedChannel(boolean useCachedChannel) {
        this.useCachedChannel = useCachedChannel;
    }

    /**
     * Static, so it returns the constant without needing an instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public final String getCountryCode() {
        return mCountryCode;
    }

    public final void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    public final String getCurrency() {
        return mCurrency;
    }

    public final void setCurrency(String currency) {
        mCurrency = currency;
    }

    public final int getVoucherType() {
        return voucherType;
    }

    public final void setVoucherType(int voucherType) {
        this.voucherType = voucherType;
    }

    public final int getVoucherCount() {
        return voucherCount;
    }

    public final void setVoucherCount(int voucherCount) {
        this.voucherCount = voucherCount;
    }
}
