/*
 * Pairs an advice key with its display value. Both getters turn a null field into an empty string,
 * whether the bean was built with the two-argument constructor or with the empty one and setters.
 */
package com.soldevik.android.personal.bean;

public class AdviceTypeBean {

    private String adviceKey;
    private String adviceValue;

    public AdviceTypeBean(String adviceKey, String adviceValue) {
        this.adviceKey = adviceKey;
        this.adviceValue = adviceValue;
    }

    public AdviceTypeBean() {
    }


    /**
     * Example: after new AdviceTypeBean(null, "x"), this returns "" and getAdviceValue returns
     * "x".
     */
    public String getAdviceKey() {
        return adviceKey == null ? "" : adviceKey;
    }

    public void setAdviceKey(String adviceKey) {
        this.adviceKey = adviceKey;
    }

    public String getAdviceValue() {
        return adviceValue == null ? "" : adviceValue;
    }

    public void setAdviceValue(String adviceValue) {
        this.adviceValue = adviceValue;
    }

}
