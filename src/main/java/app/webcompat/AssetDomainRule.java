/*
 * Serves https://domain/prefix... from a local handler: the handler gets the path after the
 * prefix.
 */
package app.webcompat;

public final class AssetDomainRule {
    public final String domain;
    public final String prefix;
    public final b3.c handler;

    public AssetDomainRule(String domain, String prefix, b3.c handler) {
        this.domain = domain;
        this.prefix = prefix;
        this.handler = handler;
    }
}
