/*
 * Value holder for a from/to pair of ints. Two instances are equal when both fields match, and
 * hashCode is 31 times from plus to, e.g. Strip(2, 5) hashes to 67.
 */
package app.ui;

public final class Strip {
	public final int from;
	public final int to;

	public Strip(int from, int to) {
		this.from = from;
		this.to = to;
	}

	@Override
	public final boolean equals(Object object) {
		if (this == object) return true;
		if (!(object instanceof Strip)) return false;
		Strip strip = (Strip) object;
		if (this.from != strip.from) return false;
		if (this.to != strip.to) return false;
		return true;
	}

	@Override
	public final int hashCode() {
		return Integer.hashCode(this.from) * 31 + Integer.hashCode(this.to);
	}

	@Override
	public final String toString() {
		return "Strip(from=" + this.from + ", to=" + this.to + ")";
	}
}
