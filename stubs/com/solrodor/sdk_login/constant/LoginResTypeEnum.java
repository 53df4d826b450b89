// Stands in for the sign-in SDK's result statuses.
package com.solrodor.sdk_login.constant;

public enum LoginResTypeEnum {
    SUCCESS("SUCCESS");

    private final String name;

    LoginResTypeEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
