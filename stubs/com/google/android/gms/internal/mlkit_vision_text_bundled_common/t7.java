/*
 * Stand-in for ML Kit's bundled list that shows another list through a mapping function
 * (t7, the random-access kind); h is that function.
 */
package com.google.android.gms.internal.mlkit_vision_text_bundled_common;

import java.util.AbstractList;
import java.util.RandomAccess;

public abstract class t7 extends AbstractList implements RandomAccess {
    public Object h;
}
