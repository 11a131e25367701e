/*
 * Builds lowercase hex MD5 digests of a key followed by a number string, and checks a password
 * against such a digest.
 */
package com.mivebex.openhr.utils;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

/**
 * 这里的md5加密["","添加的数数字"]
 */

public class MD5  {  
    public static String md5(String keys,String putNums) {
        String key="";
        // md5("abc", "12") hashes "abc12"; the order of the arguments matters.
        String combinKey =keys+putNums;//拼接key和数字
        key=new String(Hex.encodeHex(DigestUtils.md5(combinKey)));
        return key;
    }


    /* 验证密码：password与imNum拼接加密后与md5比较（忽略大小写）
   */
    public static boolean verify(String imNum, String password,String md5) {
        // The password comes first and imNum second, matching md5's order.
        String puwIsMd5 = MD5.md5(password, imNum);
        if (puwIsMd5.equalsIgnoreCase(md5)) {
            return true;
        }
        return false;
    }
}
