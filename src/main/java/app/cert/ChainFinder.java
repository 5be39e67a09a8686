/*
 * Abstract finder of certificate chains for a host name or IP, with a shared default instance.
 */
package app.cert;

import java.util.List;

public abstract class ChainFinder {
    public final static DefaultChainFinder defaultFinder = new DefaultChainFinder();

    public abstract List findChains(String hostnameOrIp, List certificates);
}
