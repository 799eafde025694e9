/*
 * Stand-in for androidx.webkit's reply proxy (i_2) handed to a web-message listener: a posts a
 * string back to the page that sent the message.
 */
package c3;

public final class i_2 {
    public final Proxy a;

    public i_2(Proxy proxy) {
        this.a = proxy;
    }

    /** The page side that replies go to. */
    public interface Proxy {
        void postMessage(String message);
    }
}
