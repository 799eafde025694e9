/*
 * Immutable value of a start and end position, a color string and two flags, compared on all five
 * fields. equals and hashCode both dereference color, so color must not be null. The hash chains
 * the fields with multiplier 31 and uses 1231 and 1237 for dashed true and false, as
 * Boolean.hashCode does. Marks that are equal therefore always hash equally.
 */
package app.ui;

public final class CueMark {
    public final int start;
    public final int end;
    public final String color;
    public final boolean dashed;
    public final boolean grammar;

    public CueMark(int start, int end, String color, boolean dashed, boolean grammar) {
        this.start = start;
        this.end = end;
        this.color = color;
        this.dashed = dashed;
        this.grammar = grammar;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CueMark)) {
            return false;
        }
        CueMark cueMark = (CueMark) obj;
        if (this.start != cueMark.start || this.end != cueMark.end || !this.color.equals(cueMark.color) || this.dashed != cueMark.dashed || this.grammar != cueMark.grammar) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int iHashCode = ((Integer.hashCode(this.start) * 31) + this.end) * 31;
        return Boolean.hashCode(this.grammar) + ((((iHashCode + this.color.hashCode()) * 31) + (this.dashed ? 1231 : 1237)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CueMark(start=");
        sb.append(this.start);
        sb.append(", end=");
        sb.append(this.end);
        sb.append(", color=");
        sb.append(this.color);
        sb.append(", dashed=");
        sb.append(this.dashed);
        sb.append(", grammar=");
        sb.append(this.grammar);
        sb.append(")");
        return sb.toString();
    }
}
