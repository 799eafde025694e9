/*
 * Splits a string into lines lazily, treating \n, \r and \r\n each as one line break. hasNext()
 * scans from h for the next break and caches that line's end in i and its break length in j,
 * marking g as ready. next() returns the cached line and moves h past the break, so repeated
 * hasNext() calls do not rescan.
 */
package j6;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class b_2 implements Iterator {
    // 0: next line not computed yet, 1: next line ready, 2: no more lines.
    public int g;
    // Start of the next line.
    public int h;
    // End of the next line.
    public int i;
    // Length of the line break after the next line, -1 after the last line.
    public int j;
    public final String f;

    public b_2(String text) {
        this.f = text;
    }

    @Override
    public final boolean hasNext() {
        if (this.g != 0) {
            return this.g == 1;
        }
        if (this.j < 0) {
            this.g = 2;
            return false;
        }
        String text = this.f;
        // Without a line break the rest of the text is the last line.
        int lineEnd = text.length();
        int delimiterLength = 2;
        int index = this.h;
        int length = text.length();
        while (true) {
            if (index >= length) {
                delimiterLength = -1;
                break;
            }
            char it = text.charAt(index);
            if (it != '\n' && it != '\r') {
                index++;
                continue;
            }
            // A \r counts as a two-character break only when \n follows it. For "a\r\nb" the scan
            // stops at index 1 with length 2, so next() returns "a" and the following line starts
            // at index 3. Text ending in a break yields a final empty line.
            if (it != '\r' || index + 1 >= text.length() || text.charAt(index + 1) != '\n') {
                delimiterLength = 1;
            }
            lineEnd = index;
            break;
        }
        this.g = 1;
        this.j = delimiterLength;
        this.i = lineEnd;
        return true;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        this.g = 0;
        int i = this.i;
        int i2 = this.h;
        this.h = i + this.j;
        return this.f.subSequence(i2, i).toString();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
