/* Stand-in for Tencent YSDK (sign-in, pay, share), not the real SDK: login result / record. */
package com.tencent.ysdk.module.user;

/**
 * A login result or the stored login record. {@code ret} 0 means valid; otherwise {@code flag}
 * gives the reason (3100 no record / login expired) and the account fields are empty.
 */
public class UserLoginRet {
    /** 0 when valid, non-zero otherwise. */
    public int ret;
    /** Reason code, 0 when valid. */
    public int flag;
    /** Text describing the flag. */
    public String msg = "";
    /** Platform id: 1 QQ, 2 WX, 0 none. */
    public int platform;
    /** Account id on the platform. */
    public String open_id = "";
    /** Pay platform string. */
    public String pf = "";
    /** Key for {@code pf}. */
    public String pf_key = "";

    private String accessToken = "";
    private String payToken = "";
    private String refreshToken = "";

    /** Token for platform APIs. */
    public String getAccessToken() {
        return accessToken;
    }

    /** Token for payment. */
    public String getPayToken() {
        return payToken;
    }

    /** Token to renew the access token. */
    public String getRefreshToken() {
        return refreshToken;
    }

    /** Sets the three tokens; used by YSDKApi when it fills a result. */
    public void setTokens(String accessToken, String payToken, String refreshToken) {
        this.accessToken = accessToken;
        this.payToken = payToken;
        this.refreshToken = refreshToken;
    }
}
