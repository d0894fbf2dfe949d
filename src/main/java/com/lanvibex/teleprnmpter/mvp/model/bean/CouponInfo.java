/*
 * Holds a coupon list result: a description text, a status and a list of CoupoBean entries. Each
 * coupon keeps its app id, description, end time, id, price and validity as strings, so callers
 * must parse price or time themselves. All fields start null, the list included.
 */
package com.lanvibex.teleprnmpter.mvp.model.bean;

import java.util.List;

public class CouponInfo {

    private String descinfo;
    private String status;
    /**
     * getCoupo returns this same list object, so changes made through it show up here.
     */
    private List<CoupoBean> coupo;

    public String getDescinfo() {
        return descinfo;
    }

    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<CoupoBean> getCoupo() {
        return coupo;
    }

    public void setCoupo(List<CoupoBean> coupo) {
        this.coupo = coupo;
    }

    /**
     * One coupon entry; it is a static nested class, so it can be created without an outer
     * CouponInfo.
     */
    public static class CoupoBean {

        private String appid;
        private String desc;
        private String endtime;
        private String id;
        private String price;
        private String valid;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getValid() {
            return valid;
        }

        public void setValid(String valid) {
            this.valid = valid;
        }
    }
}
