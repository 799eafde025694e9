/*
 * Passes a MiningBar to the v2.s0_2 base class and also keeps a typed reference to it.
 */
package app.ui;

public final class HostWrapper extends v2.s0_2 {
    public final MiningBar host;

    public HostWrapper(MiningBar host) {
        super(host);
        this.host = host;
    }
}
