/*
 * Declares what the recognition engine and dictionary side must provide; results arrive later
 * through the Function0 and Function1 arguments, not through return values.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Обратные вызовы движка распознавания и словаря. */
public interface LensCallbacks {
  int getVersion();

  void requestLens(int mode, Function0 onTailSent, Function1 onResult);

  void cancelRequest(String id);

  void requestDict(String id, ArrayList perWindow, Function1 onResult);

  void storeDict(String webId, List bundle);

  void putString(String id, String logoId);
}
