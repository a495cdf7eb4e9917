package unnamed;

import android.content.res.AssetManager;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The kind byte selects source, name, id and loader: 0 for assets, 1 for file system, and anything
 * else for the SQL archive.
 */
public final class CacheProvider extends TileModuleProvider {
    /**
     * Kind of this provider: 0 assets, 1 file system, otherwise SQL cache archive.
     */
    public final byte kind;
    /**
     * {@link TileSource} of this provider.
     */
    public final AtomicReference<TileSource> cacheRef;
    /**
     * Object backing this provider.
     */
    public Object source;

    /**
     * Creates a new cache provider on top of the source.
     *
     * @param base   registrar handed to the base provider.
     * @param source assets to read from.
     * @param cache  tile source to use.
     */
    public CacheProvider(final ReceiverRegistrar base, AssetManager source, TileSource cache) {
        super(base, ProviderConfig.getInstance().assetThreadCount, ProviderConfig.getInstance().assetQueueSize);
        kind = 0;
        cacheRef = new AtomicReference<>();
        setCache(cache);
        this.source = source;
    }

    /**
     * Creates a new cache provider on top of the source.
     *
     * @param base  registrar handed to the base provider.
     * @param cache tile source to use.
     * @param kind  kind of this provider.
     */
    public CacheProvider(final ReceiverRegistrar base, TileSource cache, byte kind) {
        super(base, ProviderConfig.getInstance().cacheThreadCount, ProviderConfig.getInstance().cacheQueueSize);
        this.kind = kind;
        // Only kind 2 gets a CacheArchive. Every other kind, 0 and 1 included, gets a
        // TileCacheWriter.
        switch (kind) {
            case 2:
                cacheRef = new AtomicReference<>();
                setCache(cache);
                source = new CacheArchive();
                return;
            default: {
                // one week in milliseconds past the configured offset
                long expiry = ProviderConfig.getInstance().expiryOffset + 604800000L;
                TileCacheWriter writer = new TileCacheWriter();
                // Stays null on every writer except the first one, which alone holds the init
                // thread.
                writer.initThread = null;
                // only the first writer starts the init thread
                if (!TileCacheWriter.initialized) {
                    TileCacheWriter.initialized = true;
                    CacheInitThread thread = new CacheInitThread(writer);
                    writer.initThread = thread;
                    thread.setName("TileWriter#init");
                    // Priority 1 is Thread.MIN_PRIORITY, so initialization yields to other
                    // threads.
                    thread.setPriority(1);
                    thread.start();
                }
                source = writer;
                cacheRef = new AtomicReference<>();
                setCache(cache);
                writer.expiryTime = expiry;
                return;
            }
        }
    }

    @Override
    public final String getName() {
        switch (kind) {
            case 0:
                return "Assets Cache Provider";
            case 1:
                return "File System Cache Provider";
            default:
                return "SQL Cache Archive Provider";
        }
    }

    @Override
    public final String getId() {
        switch (kind) {
            case 0:
                return "assets";
            case 1:
                return "filesystem";
            default:
                return "sqlcache";
        }
    }

    @Override
    public void release() {
        switch (kind) {
            case 2:
                // Only kind 2 drops its source here; reset builds a fresh CacheArchive for it
                // again.
                source = null;
                super.release();
                return;
            default:
                super.release();
                return;
        }
    }

    @Override
    public final int getMaxSize() {
        final TileSource temp = cacheRef.get();
        // A cache that is set must be a BaseTileSource or the cast throws. With no cache, the
        // default maximum is used.
        return temp != null ? (int) ((BaseTileSource) temp).max : TileBounds.defaultMax;
    }

    @Override
    public final int getCurrentSize() {
        final TileSource temp = cacheRef.get();
        // Current size reads the cache's min field and is 0 while no cache is set.
        return temp != null ? (int) ((BaseTileSource) temp).min : 0;
    }

    @Override
    public final boolean isLoaded() {
        return false;
    }

    @Override
    public final TileLoader openStore() {
        // Kind 0 requires source to be an AssetManager, which only the first constructor stores.
        switch (kind) {
            case 0:
                return new AssetTileLoader(this, (AssetManager) source);
            case 1:
                return new ProviderTileLoader(this, (byte) 3);
            default:
                return new ProviderTileLoader(this, (byte) 0x04);
        }
    }

    @Override
    public final void setCache(TileSource cache) {
        cacheRef.set(cache);
    }

    @Override
    public void flush() {
    }

    @Override
    public void reset() {
        switch (kind) {
            case 2:
                source = new CacheArchive();
                return;
            default:
                return;
        }
    }
}
