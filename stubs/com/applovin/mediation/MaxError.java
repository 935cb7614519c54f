// Stand-in for the AppLovin MAX SDK's com.applovin.mediation.MaxError (ad service, not rebuilt).
package com.applovin.mediation;

/**
 * A load or display error: a MAX error code and its message.
 */
public final class MaxError {
    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "MaxError{code=" + code + ", message=\"" + message + "\"}";
    }
}
