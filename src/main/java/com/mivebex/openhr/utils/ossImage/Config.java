package com.mivebex.openhr.utils.ossImage;

public class Config {

     /**
      * Compile-time constants are copied into the classes that use them, so changing one needs a
      * rebuild.
      */
     public static final String STS_SERVER_URL = "http://203.0.113.10:7080";

    public static final String OSS_ENDPOINT = "http://oss-cn-qingdao.aliyuncs.com";
    public static final String BUCKET_NAME = "gxrcpt";
}
