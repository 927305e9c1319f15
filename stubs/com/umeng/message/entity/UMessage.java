// Stand-in for the Umeng push message (UMessage): the custom payload the app routes on.
package com.umeng.message.entity;

public class UMessage {

    public String custom;

    public UMessage(String custom) {
        this.custom = custom;
    }
}
