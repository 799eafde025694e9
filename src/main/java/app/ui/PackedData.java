/*
 * Holds a name, a version and a byte array. The array is stored without copying.
 */
package app.ui;

public final class PackedData {
    public final String name;
    public final int version;
    public final byte[] data;

    public PackedData(String string, byte[] byArray, int n) {
        this.name = string;
        this.version = n;
        this.data = byArray;
    }
}
