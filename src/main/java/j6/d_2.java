/*
 * Holds one regex match: the Matcher a, positioned on that match, and the input b it searched. a()
 * builds the group list on first use and then reuses it. c() returns the matched text. d()
 * searches again from where this match ended and gives the following match, or null once the
 * search start passes the input end.
 */
package j6;

import app.util.j6_2;
import app.util.k7;

import java.util.List;
import java.util.regex.Matcher;

public final class d_2 {
    public final CharSequence b;
    public c c;
    public final Matcher a;

    public d_2(Matcher matcher, CharSequence input) {
        this.a = matcher;
        this.b = input;
    }

    public final List a() {
        if (this.c == null) {
            this.c = new c(0, this);
        }
        c it = this.c;
        e6.e_2.b(it);
        return it;
    }

    public final g6.f b() {
        Matcher matcher = this.a;
        return j6_2.e(matcher.start(), matcher.end());
    }

    public final String c() {
        String group = this.a.group();
        e6.e_2.d(group, "group(...)");
        return group;
    }

    public final d_2 d() {
        int step;
        Matcher $this$findNextMatch = this.a;
        // An empty match advances by one character so the search moves on.
        if ($this$findNextMatch.end() == $this$findNextMatch.start()) {
            step = 1;
        } else {
            step = 0;
        }
        // After an empty match at 3 the next search starts at 4; after a match spanning 2 to 5 it
        // starts at 5.
        int nextStart = step + $this$findNextMatch.end();
        if (nextStart > this.b.length()) {
            return null;
        }
        Matcher it = $this$findNextMatch.pattern().matcher(this.b);
        e6.e_2.d(it, "matcher(...)");
        return k7.a(it, nextStart, this.b);
    }
}
