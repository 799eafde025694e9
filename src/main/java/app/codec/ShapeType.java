package app.codec;

/**
 * Shape kinds whose a() returns each constant's fixed code, from 0 for TYPE_UNKNOWN to 3 for
 * TYPE_GMV.
 */
public enum ShapeType implements ErrorReportTask {
    TYPE_UNKNOWN(0),
    TYPE_THIN(1),
    TYPE_THICK(2),
    TYPE_GMV(3);

    public final int value;

    ShapeType(int i) {
        this.value = i;
    }

    @Override
    public final int a() {
        return this.value;
    }
}
