/* Stand-in for the OkGo 3.x HTTP library (com.lzy.okgo), not served by Maven Central. */
package com.lzy.okgo.cache;

/**
 * How a request uses the in-memory response cache kept under its cacheKey.
 */
public enum CacheMode {
    /** No cache is read or written. */
    NO_CACHE,
    /** The network reply is stored; on a failed request the stored reply goes to onCacheSuccess. */
    REQUEST_FAILED_READ_CACHE,
    /** A stored reply goes to onCacheSuccess at once, then the request runs as usual. */
    FIRST_CACHE_THEN_REQUEST
}
