/*
 * Takes a coded message with its payload, as a handler takes what. and obj.
 */
package dispatchers;

public interface Dispatcher {
    void dispatch(int code, Object extra);
}
