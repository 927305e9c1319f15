package com.soldevik.android.push.event;

/**
 * 协议跳转完成后发出的事件
 */
public class PushFinishEvent {
}
