/*
 * Stand-in for Fast Android Networking's ANError (see AndroidNetworking): a request that failed,
 * on the way or with an HTTP error status.
 */
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable cause) {
        super(cause);
    }
}
