// Part of the store billing stand-in (see ContentCursorFilter): the outcome of a billing call.
package com.GarlaZo.femalecalendar.util.billing;

public class IabResult {
    static final int OK = 0, UNPAID = 1;

    final int response;
    final String message;

    IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response " + response + ")";
    }
}
