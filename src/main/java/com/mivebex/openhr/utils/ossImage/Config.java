package com.mivebex.openhr.utils.ossImage;

public class Config {

     /**
      * The backend stand-in's base URL (e.g. http://127.0.0.1:PORT/api) when the setting
      * "openhr.server" is given, as data/Url reads it; then STS and OSS requests go to its host.
      */
     private static final String SERVER = System.getProperty("openhr.server");
     private static final String SERVER_HOST = SERVER == null ? null : SERVER.replaceFirst("^(\\w+://[^/]+).*$", "$1");

     public static final String STS_SERVER_URL = SERVER_HOST != null ? SERVER_HOST + "/oss/sts" : "http://203.0.113.10:7080";

    public static final String OSS_ENDPOINT = SERVER_HOST != null ? SERVER_HOST : "http://oss-cn-qingdao.aliyuncs.com";

    /** The endpoint a caller names, or the stand-in's when the setting is given. */
    public static String endpoint(String given) {
        return SERVER_HOST != null ? OSS_ENDPOINT : given;
    }

    public static final String BUCKET_NAME = "gxrcpt";

    /**
     * The Host header the OSS SDK needs for an endpoint given as an IP address (the stand-in's),
     * else null.
     */
    public static String ipHostHeader() {
        return SERVER_HOST == null ? null : SERVER_HOST.replaceFirst("^\\w+://", "");
    }

    /**
     * An uploaded object's address as the code gives it; with the setting, the address where the
     * stand-in serves that object (the same path on its host).
     */
    public static String served(String given) {
        return SERVER_HOST == null ? given : given.replaceFirst("^\\w+://[^/]+", SERVER_HOST);
    }

    /**
     * Public address of an uploaded object of BUCKET_NAME: the object's path on the stand-in's
     * host, else on the bucket's own OSS domain.
     */
    public static String objectUrl(String object) {
        if (SERVER_HOST != null) {
            return SERVER_HOST + "/" + object;
        }
        return OSS_ENDPOINT.replaceFirst("://", "://" + BUCKET_NAME + ".") + "/" + object;
    }
}
