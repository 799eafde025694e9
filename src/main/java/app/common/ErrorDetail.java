/*
 * Outcome of a connection attempt to a remote service: code 0 is success, any other code names
 * the failure (4 sign-in required, 10 developer error ...).
 */
package app.common;

public final class ErrorDetail {
    public static final int SUCCESS = 0;
    public static final int SIGN_IN_REQUIRED = 4;
    public static final int DEVELOPER_ERROR = 10;

    public final int code;
    public final String message;

    public ErrorDetail(int code) {
        this(code, null);
    }

    public ErrorDetail(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ErrorDetail && ((ErrorDetail) other).code == code;
    }

    @Override
    public int hashCode() {
        return code;
    }

    @Override
    public String toString() {
        return "ErrorDetail{code=" + code + (message != null ? ", message=" + message : "") + "}";
    }
}
