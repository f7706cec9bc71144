package com.google.android.gms.common.api;

/**
 * Stand-in for a Google Play services internal read by d3.d0_2 / d3.a0_2: no Play services here.
 * q = the status code, t = the connection result, or null.
 */
public final class Status {
    public final int q;
    public final b3.b_2 t;

    public Status(int statusCode, b3.b_2 connectionResult) {
        this.q = statusCode;
        this.t = connectionResult;
    }
}
