/*
 * Single-method callback interface that hands an AppController to the implementer.
 */
package app.util;

import app.bridge.AppController;

public interface ChangeListener {
    void onChanged(AppController appController);
}
