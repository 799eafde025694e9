/*
 * Stand-in for androidx.recyclerview's ViewBoundsCheck.Callback under the shrinker's name a1_2: the
 * child at an index (n), the parent's start and end (o, e) and a child's start and end (h, p).
 */
package v2;

import android.view.View;

public interface a1_2 {
    View n(int index);

    int e();

    int o();

    int h(View view);

    int p(View view);
}
