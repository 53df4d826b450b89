/*
 * Carries a message name and an optional JSON string; there is no no-arg constructor, so every
 * instance is built with a message.
 */
package com.sf.basebiz.bean;

/**
 * EventBus message: a name and optional JSON data.
 */
public class MessageEvent {
    private String message;
    private String dataJson;

    /**
     * Leaves dataJson null, so readers of getDataJson must allow for null.
     */
    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(String message, String dataJson) {
        this.message = message;
        this.dataJson = dataJson;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDataJson() {
        return dataJson;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }
}
