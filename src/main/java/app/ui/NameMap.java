/*
 * Names of a subtitle track by language code, such as {"ja": "日本語", "en": "Japanese"}.
 */
package app.ui;

import java.util.Map;

public final class NameMap {
    public final Map names;

    public NameMap(Map names) {
        this.names = names;
    }

    /** The name in lang, else the first one, else null. */
    public final String nameFor(String lang) {
        Object name = this.names.get(lang);
        if (name == null && !this.names.isEmpty()) {
            name = this.names.values().iterator().next();
        }
        return (String) name;
    }

    @Override
    public final boolean equals(Object o) {
        return this == o || (o instanceof NameMap && this.names.equals(((NameMap) o).names));
    }

    @Override
    public final int hashCode() {
        return this.names.hashCode();
    }

    @Override
    public final String toString() {
        return "NameMap(" + this.names + ")";
    }
}
