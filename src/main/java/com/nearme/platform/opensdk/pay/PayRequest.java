/*
 * Serializable holder of the values HttpHeaderParams turns into statistics request headers; any
 * field left null is not sent.
 */
package com.nearme.platform.opensdk.pay;

import java.io.Serializable;

/**
 * 支付请求
 */
public class PayRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    public String mCountryCode;

    public String mPartnerId;

    public String mSource;

    public String mPackageName;

    public String mAppVersion;

    public String mToken;
}
