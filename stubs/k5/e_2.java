/*
 * Stand-in for the ML Kit recognised text (k5.e_2): the list a of text blocks.
 */
package k5;

import java.util.List;

public final class e_2 {
    public final List a;

    public e_2(List blocks) {
        this.a = blocks;
    }
}
