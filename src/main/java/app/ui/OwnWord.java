/*
 * Value pairing a required reading with a deck name. It equals another OwnWord only when both
 * reading and deck are equal.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class OwnWord {

public final String reading;

public final String deck;

public OwnWord(String reading, String deck) {

Intrinsics.checkNotNullParameter(reading, "reading");

this.reading = reading;

this.deck = deck;

}

@Override
public final boolean equals(Object o) {

if (this == o) {

return true;

}

if (!(o instanceof OwnWord)) {

return false;

}

OwnWord other = (OwnWord) o;

if (!Intrinsics.areEqual(reading, other.reading)) {

return false;

}

if (!Intrinsics.areEqual(deck, other.deck)) {

return false;

}

return true;

}

@Override
public final int hashCode() {

int h;

// The hash combines reading's hash times 31 with deck's hash, the same fields equals compares.
h = reading.hashCode() * 31;

return (deck == null ? 0 : deck.hashCode()) + h;

}

@Override
public final String toString() {

return "OwnWord(reading=" + reading + ", deck=" + deck + ")";

}

}
