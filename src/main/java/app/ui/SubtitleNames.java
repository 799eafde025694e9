/*
 * Wraps a NameMap as a SubtitleInfo whose equality, hash and text form all come from that map
 * alone.
 */
package app.ui;

import java.util.Objects;

public final class SubtitleNames extends SubtitleInfo {
	public final NameMap names;

	public SubtitleNames(NameMap map) {
		super();
		this.names = map;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof SubtitleNames)) {
			return false;
		}
		SubtitleNames subtitleNames = (SubtitleNames) obj;

		if (!Objects.equals(this.names, subtitleNames.names)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// Unlike equals, which treats two null maps as equal, this throws NullPointerException
		// when names is null.
		return this.names.hashCode();
	}

	@Override
	public final String toString() {
		return "Names(names=" + this.names + ")";
	}
}
