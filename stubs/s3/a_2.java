/*
 * Stand-in for the Play-services connection result (s3.a_2): g is its error code.
 */
package s3;

public final class a_2 {
    public final int g;

    public a_2(int errorCode) {
        this.g = errorCode;
    }
}
