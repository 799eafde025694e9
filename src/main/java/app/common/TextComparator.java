/*
 * Orders names for lists the user reads. kind NATURAL (13) is the file-name order: case is
 * ignored and runs of digits compare by their number, so "Ep 2" comes before "Ep 10" and "ep 3"
 * sits between them; names equal that way fall back to plain order so the sort is stable. Any
 * other kind compares case-insensitively only. Nulls go last.
 */
package app.common;

import java.util.Comparator;

public final class TextComparator implements Comparator<String> {
    public static final int NATURAL = 13;

    public final int kind;

    public TextComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        if (this.kind != NATURAL) {
            int c = a.compareToIgnoreCase(b);
            return c != 0 ? c : a.compareTo(b);
        }
        int c = compareNatural(a, b);
        return c != 0 ? c : a.compareTo(b);
    }

    /** Natural order of a and b: digit runs by value, everything else by case-folded char. */
    public static int compareNatural(String a, String b) {
        int i = 0;
        int j = 0;
        while (i < a.length() && j < b.length()) {
            char ca = a.charAt(i);
            char cb = b.charAt(j);
            if (Character.isDigit(ca) && Character.isDigit(cb)) {
                int endA = i;
                while (endA < a.length() && Character.isDigit(a.charAt(endA))) {
                    endA++;
                }
                int endB = j;
                while (endB < b.length() && Character.isDigit(b.charAt(endB))) {
                    endB++;
                }
                String runA = stripZeros(a.substring(i, endA));
                String runB = stripZeros(b.substring(j, endB));
                if (runA.length() != runB.length()) {
                    return runA.length() - runB.length();
                }
                int c = runA.compareTo(runB);
                if (c != 0) {
                    return c;
                }
                i = endA;
                j = endB;
                continue;
            }
            char fa = Character.toLowerCase(Character.toUpperCase(ca));
            char fb = Character.toLowerCase(Character.toUpperCase(cb));
            if (fa != fb) {
                return fa - fb;
            }
            i++;
            j++;
        }
        return (a.length() - i) - (b.length() - j);
    }

    private static String stripZeros(String digits) {
        int k = 0;
        while (k < digits.length() - 1 && digits.charAt(k) == '0') {
            k++;
        }
        return digits.substring(k);
    }
}
