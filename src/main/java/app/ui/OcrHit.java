/*
 * An immutable pair of int positions, block and pos; equality needs both to match, and the hash is
 * block times 31 plus pos.
 */
package app.ui;

public final class OcrHit {
    public final int block;
    public final int pos;

    public OcrHit(int block, int pos) {
        this.block = block;
        this.pos = pos;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OcrHit)) {
            return false;
        }
        OcrHit ocrHit = (OcrHit) obj;
        if (this.block != ocrHit.block) {
            return false;
        }
        return this.pos == ocrHit.pos;
    }

    public final int hashCode() {
        // Integer.hashCode returns the value itself, so block 2 and pos 5 hash to 2*31+5 = 67.
        return Integer.hashCode(this.pos) + (Integer.hashCode(this.block) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("OcrHit(block=");
        sb.append(this.block);
        sb.append(", pos=");
        sb.append(this.pos);
        sb.append(")");
        return sb.toString();
    }
}
