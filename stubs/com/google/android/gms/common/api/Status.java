/*
 * Stand-in for the Play-services call status (Status): f the status code, i the connection result
 * that caused it, if any.
 */
package com.google.android.gms.common.api;

public final class Status {
    public final int f;
    public final s3.a_2 i;

    public Status(int statusCode, s3.a_2 connectionResult) {
        this.f = statusCode;
        this.i = connectionResult;
    }
}
