/*
 * Holds the state for choosing connection routes to an address. The constructor fixes the list of
 * proxies once. nextProxyIndex moves through that list, and postponedRoutes holds routes set aside
 * for later. hasNext counts both sources, and Selection walks one group of routes by index.
 */
package unnamed;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Selects routes to connect to an origin server, each through a choice of proxy server.
 */
public final class RouteSelector {
    public final ServerAddress address;
    public final RemoteCall call;
    public final CallEventListener eventListener;

    /* Index of the next proxy to try. */
    public int nextProxyIndex;
    public List<Proxy> proxies;

    /**
     * Starts empty and is not filled here.
     */
    public List<InetSocketAddress> inetSocketAddresses;

    /**
     * Starts empty. Any route it holds keeps hasNext true after all proxies are used.
     */
    public final List<ConnectionRoute> postponedRoutes;

    public RouteSelector(ServerAddress address, RemoteCall call,
                  RouteStore routeDatabase,
                  CallEventListener eventListener) {
        this.proxies = Collections.emptyList();
        this.inetSocketAddresses = Collections.emptyList();
        this.postponedRoutes = new ArrayList<>();
        this.address = address;
        this.call = call;
        this.eventListener = eventListener;

        ServerUrl url = address.url;
        Proxy proxy = address.proxy;
        // An explicit proxy on the address wins, and the proxy selector is not consulted.
        if (proxy != null) {
            proxies = Collections.singletonList(proxy);
        } else {
            List<Proxy> proxiesOrNull = address.proxySelector.select(url.toUri());
            // A null or empty result from the selector falls back to a single Proxy.NO_PROXY, so
            // the list is never empty and the first hasNextProxy is true.
            proxies = proxiesOrNull != null && !proxiesOrNull.isEmpty()
                    ? Utils.immutableList(proxiesOrNull)
                    : Utils.immutableListOf(new Proxy[]{Proxy.NO_PROXY});
        }
        nextProxyIndex = 0;
    }

    /**
     * Returns true if there's another route to attempt.
     */
    public boolean hasNext() {
        // With 2 proxies and nextProxyIndex at 2, this depends only on whether any postponed route
        // remains.
        return hasNextProxy() || !postponedRoutes.isEmpty();
    }

    public final boolean hasNextProxy() {
        return nextProxyIndex < proxies.size();
    }

    /**
     * A group of selected routes.
     */
    public static final class Selection {
        public final List<ConnectionRoute> routes;
        /**
         * Index of the next route to hand out. The group is used up once it reaches routes.size().
         */
        public int nextRouteIndex = 0;

        public Selection(List<ConnectionRoute> routes) {
            this.routes = routes;
        }

        public boolean hasNext() {
            return nextRouteIndex < routes.size();
        }

    }
}
