/*
 * How well a renderer supports a format, packed in one int: the support level in bits 0-2 (0 not
 * this type, 1 unsupported subtype, 2 unsupported drm, 3 exceeds capabilities, 4 handled), the
 * adaptive support in bits 3-4, tunneling in bit 5 and hardware acceleration in bit 6. create
 * packs, the getters unpack.
 */
package app.render;

public final class Capabilities {
    public static final int FORMAT_HANDLED = 4;
    public static final int FORMAT_EXCEEDS_CAPABILITIES = 3;
    public static final int FORMAT_UNSUPPORTED_DRM = 2;
    public static final int FORMAT_UNSUPPORTED_SUBTYPE = 1;
    public static final int FORMAT_UNSUPPORTED_TYPE = 0;

    private Capabilities() {
    }

    public static int create(int formatSupport, int adaptiveSupport, int tunnelingSupport, int hardwareAcceleration) {
        return (formatSupport & 7) | ((adaptiveSupport & 3) << 3) | ((tunnelingSupport & 1) << 5) | ((hardwareAcceleration & 1) << 6);
    }

    public static int formatSupport(int capabilities) {
        return capabilities & 7;
    }

    public static int adaptiveSupport(int capabilities) {
        return (capabilities >> 3) & 3;
    }

    public static int tunnelingSupport(int capabilities) {
        return (capabilities >> 5) & 1;
    }

    public static int hardwareAcceleration(int capabilities) {
        return (capabilities >> 6) & 1;
    }

    public static boolean isHandled(int capabilities) {
        return formatSupport(capabilities) == FORMAT_HANDLED;
    }
}
