/*
 * Pairs an origin string with a secret string in a serializable holder; both come from the
 * constructor and can be replaced later through the setters without any check.
 */
package com.nearme.game.sdk.common.model.biz;

import java.io.Serializable;

public class GRParams implements Serializable{

    private String mOrigin;

    private String mSecret;

    public GRParams(String origin, String secret){
        mOrigin = origin;
        mSecret = secret;
    }

    public String getOrigin() {
        return mOrigin;
    }

    public void setOrigin(String origin) {
        mOrigin = origin;
    }

    public String getSecret() {
        return mSecret;
    }

    public void setSecret(String secret) {
        mSecret = secret;
    }

}
