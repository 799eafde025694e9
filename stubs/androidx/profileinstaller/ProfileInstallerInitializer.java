/*
 * Stand-in for androidx.profileinstaller's ProfileInstallerInitializer, named only as a type. No ART
 * profile ships with this build.
 */
package androidx.profileinstaller;

public class ProfileInstallerInitializer {
}
