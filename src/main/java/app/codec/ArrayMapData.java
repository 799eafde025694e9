/*
 * The data of a small array-backed map: keys and values alternate in table, size pairs are used.
 */
package app.codec;

public final class ArrayMapData {
    public final Object[] table;
    public final int size;

    public ArrayMapData(Object[] table, int size) {
        this.table = table;
        this.size = size;
    }
}
