package unnamed;

import java.util.LinkedHashMap;

/**
 * Holds a cache scope built over the configured store, plus an insertion-ordered map and a timeout
 * in milliseconds. scope() hands out that single scope instance.
 */
public final class CacheHolder implements ScopeProvider {
    public final CacheScopeImpl cacheScope;
    public final LinkedHashMap entries = new LinkedHashMap();
    public final long timeoutMillis;

    public CacheHolder(CacheConfig config, long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        CacheStore store = config.store;
        // The scope is given this holder and the config's store, and it is created once, in the
        // constructor.
        this.cacheScope = new CacheScopeImpl(store, this, (byte) 4);
    }

    @Override // unnamed.ScopeProvider
    public final CacheScope scope() {
        return this.cacheScope;
    }
}
