/*
 * Value holding a required text and a link, subclassing ReplyUtils, with equality and hashing over
 * both fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class Setup extends ReplyUtils {

public final String text;

public final String link;

public Setup(String text, String link) {

Intrinsics.checkNotNullParameter(text, "text");

this.text = text;

this.link = link;

}

@Override
public final boolean equals(Object o) {

if (this == o) {

return true;

}

if (!(o instanceof Setup)) {

return false;

}

Setup other = (Setup) o;

if (!Intrinsics.areEqual(text, other.text)) {

return false;

}

if (!Intrinsics.areEqual(link, other.link)) {

return false;

}

return true;

}

@Override
public final int hashCode() {

int h;

// The hash is text's hash times 31 plus link's hash (zero when link is null), so equal Setups hash alike.
h = text.hashCode() * 31;

return (link == null ? 0 : link.hashCode()) + h;

}

@Override
public final String toString() {

return "Setup(text=" + text + ", link=" + link + ")";

}

}
