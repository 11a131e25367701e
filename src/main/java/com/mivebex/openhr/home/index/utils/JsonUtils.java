/*
 * Reads a text file from the app's assets into one string by joining its lines.
 */
package com.mivebex.openhr.home.index.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class JsonUtils {

    public static String getJsonFromAssets(Context context, String fileName) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            try {
                String line;
                // readLine strips line terminators, so the returned text has no line breaks
                // between the joined lines.
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            } finally {
                // The reader is closed even when reading fails part way.
                bf.close();
            }
        } catch (IOException e) {
            // On an IOException, including a missing asset, whatever was read so far is returned,
            // which may be an empty string.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
