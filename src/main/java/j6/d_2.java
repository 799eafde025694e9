/*
 * Holds one regex match: the Matcher a, positioned on that match, and the input b it searched. a()
 * builds the group list on first use and then reuses it. c() returns the matched text. d()
 * searches again from where this match ended and gives the following match, or null once the
 * search start passes the input end.
 */
package j6;

import app.util.RegexExtKt;

import java.util.List;
import java.util.regex.Matcher;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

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
        Intrinsics.checkNotNull(it);
        return it;
    }

    public final IntRange b() {
        Matcher matcher = this.a;
        return RangesKt.until(matcher.start(), matcher.end());
    }

    public final String c() {
        String group = this.a.group();
        Intrinsics.checkNotNullExpressionValue(group, "group(...)");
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
        Intrinsics.checkNotNullExpressionValue(it, "matcher(...)");
        return RegexExtKt.matchAt(it, nextStart, this.b);
    }
}
