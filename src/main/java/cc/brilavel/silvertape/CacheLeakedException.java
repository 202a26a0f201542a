package cc.brilavel.silvertape;

/**
 * Thrown when the Cache is used before Cache.init.
 */
public class CacheLeakedException extends Exception {
}
