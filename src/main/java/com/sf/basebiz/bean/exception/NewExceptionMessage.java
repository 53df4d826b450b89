package com.sf.basebiz.bean.exception;

import java.io.Serializable;

/**
 * Pushed exception message.
 */
public class NewExceptionMessage implements Serializable {
    private int messageType;

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
}
