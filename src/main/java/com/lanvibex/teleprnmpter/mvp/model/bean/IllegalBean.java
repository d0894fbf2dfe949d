/*
 * Carries the outcome of a text check: a pass flag, a result string, a vendor string and the list
 * of flagged texts, which stays null until set.
 */
package com.lanvibex.teleprnmpter.mvp.model.bean;

import java.util.List;

public  class IllegalBean {
    private List<String> illegalTexts;
    private String result;
    private String vendor;
    private boolean pass;

    public List<String> getIllegalTexts() {
        return illegalTexts;
    }

    public void setIllegalTexts(List<String> illegalTexts) {
        this.illegalTexts = illegalTexts;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public boolean isPass() {
        return pass;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }
}
