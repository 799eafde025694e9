/*
 * Stand-in for ML Kit's bundled list that shows another list through a mapping function
 * (s7, the kind for lists without random access); h is that function.
 */
package com.google.android.gms.internal.mlkit_vision_text_bundled_common;

import java.util.AbstractList;

public abstract class s7 extends AbstractList {
    public Object h;
}
