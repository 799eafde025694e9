/*
 * Stand-in for media3's VoiceSpan: text spoken by voice a. b is the Bundle key of a.
 */
package q0;

public final class h_2 {
    public static final String b = "0";

    public final String a;

    public h_2(String name) {
        this.a = name;
    }
}
