/*
 * A slot for one value that is set later than its holder is made; value stays null until then.
 */
package app.holder;

public final class ValueHolder {
    public volatile Object value;

    public ValueHolder() {
    }

    public ValueHolder(Object value) {
        this.value = value;
    }

    public final boolean isSet() {
        return this.value != null;
    }
}
