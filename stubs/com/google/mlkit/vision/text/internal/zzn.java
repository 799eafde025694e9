/*
 * Stand-in for ML Kit's text recogniser (zzn): a MobileVisionBase whose detector reads text with
 * tesseract, its tasks running on ML Kit's background executor.
 */
package com.google.mlkit.vision.text.internal;

import com.google.mlkit.vision.common.internal.MobileVisionBase;

public class zzn extends MobileVisionBase {
    public zzn(n5.a_2 options) {
        super(new TesseractTextRecognizer(), g5.n_2.INSTANCE);
    }
}
