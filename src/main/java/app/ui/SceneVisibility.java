/*
 * Whether the lookup card offers the scene tool: always, never, or as the server allows for the
 * account.
 */
package app.ui;

public enum SceneVisibility {
    SHOW,
    HIDE,
    ASK
}
