/*
 * Holds six version and device strings for the app shell as an immutable value with field-by-field
 * equality.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

/**
 * Версии оболочки приложения. [chrome] и [webview] могут быть null.
 */
public final class ShellInfo {
    public final String web;
    public final String webSrc;
    public final String chrome;
    public final String android;
    public final String device;
    public final String webview;

    public ShellInfo(String web, String webSrc, String chrome, String android, String device, String webview) {
        this.web = web;
        this.webSrc = webSrc;
        this.chrome = chrome;
        this.android = android;
        this.device = device;
        this.webview = webview;
    }

    @Override 
    public boolean equals(Object other) {
        // web and webSrc are compared with equals, so they must be non-null. The other four fields
        // go through Intrinsics.areEqual.
        if (this != other) {
            if (other instanceof ShellInfo) {
                ShellInfo splitState = (ShellInfo) other;
                if (this.web.equals(splitState.web) && this.webSrc.equals(splitState.webSrc)
                        && Intrinsics.areEqual(this.chrome, splitState.chrome)
                        && Intrinsics.areEqual(this.android, splitState.android)
                        && Intrinsics.areEqual(this.device, splitState.device)
                        && Intrinsics.areEqual(this.webview, splitState.webview)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override  
    public int hashCode() {
        // Each field is added to a fixed starting value and then multiplied by 31. android and
        // device are hashed without a null check, so they must be non-null even though equals
        // tolerates null for them. chrome and webview count as 0 when null.
        int result = (1903523588 + this.web.hashCode()) * 31;
        result = (result + this.webSrc.hashCode()) * 31;
        result = (result + (this.chrome == null ? 0 : this.chrome.hashCode())) * 31;
        result = (result + this.android.hashCode()) * 31;
        result = (result + this.device.hashCode()) * 31;
        return result + (this.webview == null ? 0 : this.webview.hashCode());
    }

    @Override 
    public String toString() {
        // The app= part is fixed text, not a field, so it never affects equals or hashCode.
        return "ShellInfo(app=1.30.0, web=" + this.web + ", webSrc=" + this.webSrc
                + ", chrome=" + this.chrome + ", android=" + this.android + ", device=" + this.device
                + ", webview=" + this.webview + ")";
    }
}
