/*
 * Finds the last value that a stepped int progression from start toward end actually reaches, by
 * aligning end with start modulo the step size.
 */
package app.util;

public abstract class ProgressionUtilsKt {
    public static final int getProgressionLastElement(int start, int end, int step) {
        if (step > 0) {
            if (start < end) {
                // Both remainders are brought into 0..step-1 so negative operands work; start 1,
                // end 10, step 4 gives endMod 2, startMod 1, diff 1, result 9.
                int endMod = end % step;
                if (endMod < 0) {
                    endMod += step;
                }
                int startMod = start % step;
                if (startMod < 0) {
                    startMod += step;
                }
                int diff = (endMod - startMod) % step;
                if (diff < 0) {
                    diff += step;
                }
                return end - diff;
            }
        } else {
            // Reached only for step <= 0, so this rejects a zero step.
            if (step >= 0) {
                throw new IllegalArgumentException("Step is zero.");
            }
            if (start > end) {
                int negStep = -step;
                int startMod = start % negStep;
                if (startMod < 0) {
                    startMod += negStep;
                }
                int endMod = end % negStep;
                if (endMod < 0) {
                    endMod += negStep;
                }
                int diff = (startMod - endMod) % negStep;
                if (diff < 0) {
                    diff += negStep;
                }
                return end + diff;
            }
        }
        // When start equals end or lies past it in the step's direction, end comes back unchanged.
        return end;
    }
}
