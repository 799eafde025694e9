/*
 * Receives the answer to one pending request: h is called once with the result.
 */
package async;

public interface ResponseHandle {
    void h(Object result);
}
