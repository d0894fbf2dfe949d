/*
 * Holds a QR code string with its lifetime in seconds and an absolute expiry in milliseconds, and
 * the data field lets an outer instance wrap the inner one. initExpireTime must be called after
 * expire_in is set, because it fixes expire_time from the current clock.
 */
package com.lanvibex.teleprnmpter.mvp.model.bean;

public class WxQrCodeBean {
    public WxQrCodeBean data;
    private String qr_code;
    private int expire_in;
    private long expire_time;

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public int getExpire_in() {
        return expire_in;
    }

    public void setExpire_in(int expire_in) {
        this.expire_in = expire_in;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
    }

    public WxQrCodeBean getData() {
        return data;
    }

    public void setData(WxQrCodeBean data) {
        this.data = data;
    }
    /**
     * 根据有效秒数计算过期时间点
     */
    public void initExpireTime(){
        // For example, expire_in 120 at currentTimeMillis 5,000 gives expire_time 125,000; calling
        // this again later moves the expiry forward.
        this.expire_time = System.currentTimeMillis() + expire_in * 1000;
    }
}
