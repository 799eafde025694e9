/*
 * Outcome of a call to the site's API: Ok with the JSON body, or OtaFailure with the status, the
 * retry delay and the message.
 */
package app.ui;

public abstract class OtaResult {
    public OtaResult() {
    }
}
