/*
 * Stand-in for media3's PlayerMessage.Target: handles a message of a type with its payload.
 */
package v0;

public interface w0_2 {
    void c(int messageType, Object payload) throws l_2;
}
