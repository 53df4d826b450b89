package com.sf.sgs.access.protocol;

/**
 * A frame of the push protocol that cannot be read.
 */
public class MqttException extends RuntimeException {
    private static final long serialVersionUID = 3137394217612573286L;

    public MqttException(Throwable cause) {
        super(cause);
    }
}
