package org.belretia.util;

/**
 * Keeps the MetaData of the request that the current thread serves.
 */
public final class RequestContextHolder {

    private static final ThreadLocal<MetaData> META_DATA = new ThreadLocal<>();

    private RequestContextHolder() {
    }

    public static void setMetaData(MetaData metaData) {
        META_DATA.set(metaData);
    }

    public static MetaData getMetaData() {
        return META_DATA.get();
    }

    public static void remove() {
        META_DATA.remove();
    }
}
