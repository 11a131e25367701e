/*
 * Collects crash data when a thread dies from an uncaught exception. The instance is reached
 * through getInstance, and init must run before any crash, because only init sets the context, the
 * info map and the default handler. On a crash, it records Build constants, the app version and
 * the stack trace into one shared map. Below API 29 it writes the map to a file on external
 * storage, then hands the exception to the handler that was installed before init.
 */
package com.mivebex.openhr.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UncaughtHandler implements Thread.UncaughtExceptionHandler {
    private Context context;
    private Thread.UncaughtExceptionHandler handler;
    private Map<String, String> infos;
    private static UncaughtHandler instance;

    private UncaughtHandler() {
    }

    /**
     * Synchronized lazy creation, so concurrent first calls share one instance.
     */
    public static synchronized UncaughtHandler getInstance() {
        if (instance == null) {
            instance = new UncaughtHandler();
            return instance;
        } else {
            return instance;
        }
    }

    public void init(Context context) {
        this.context = context;
        // The previous default is saved before this object replaces it, so the usual crash
        // handling can still run afterwards.
        this.handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.infos = new HashMap<>();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable t) {
        // The report is built first and only then passed on; if no earlier default existed,
        // nothing else runs after the report.
        this.handlerException(t);
        if (this.handler != null) {
            this.handler.uncaughtException(thread, t);
        }

    }

    /**
     * Returns false for a null throwable without collecting anything, otherwise true.
     */
    private boolean handlerException(Throwable exceptionInfo) {
        if (exceptionInfo == null) {
            return false;
        } else {
            this.getMobileInfo();
            this.getVersionInfo();
            this.getErrorInfo(exceptionInfo);
            // On API 29 and above, the map is filled but this class writes it nowhere.
            if (Build.VERSION.SDK_INT < 29) {
                this.saveInfo2File();
            }

            return true;
        }
    }

    private void getErrorInfo(Throwable throwable) {
        Writer writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        throwable.printStackTrace(pw);
        pw.flush();
        String errorInfo = writer.toString();
        // The whole stack trace, including any causes printed by printStackTrace, is stored under
        // one key.
        this.infos.put("error information", errorInfo);

        try {
            pw.close();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private String getMobileInfo() {
        StringBuffer sb = new StringBuffer();
        try {
            // Reflects over every declared field of Build and stores each field name with its
            // value as a string; get(null) reads them as static fields.
            for (Field field : Build.class.getDeclaredFields()) {
                field.setAccessible(true);
                this.infos.put(field.getName(), field.get(null).toString());
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Log.e("UncaughtHandler", "has IllegalArgument error at method 'getMobileInfo()'");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.e("UncaughtHandler", "has IllegalAccess error at method 'getMobileInfo()'");
        }

        return sb.toString();
    }

    private void getVersionInfo() {
        try {
            PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                // A missing versionName is stored as the literal text "null" so the map never
                // holds a null value.
                String versionName = packageInfo.versionName == null?"null":packageInfo.versionName;
                String versionCode = "" + packageInfo.versionCode;
                this.infos.put("versionName", versionName);
                this.infos.put("versionCode", versionCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("UncaughtHandler", "has error at method 'getVersionInfo()'");
        }

    }

    @SuppressLint({"SimpleDateFormat"})
    private void saveInfo2File() {
        StringBuffer sb = new StringBuffer();
        // HashMap iteration order is unspecified, so the key = value lines appear in no fixed
        // order.
        for (Map.Entry<String, String> entry : this.infos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + " = " + value);
            sb.append("\n");
        }

        // hh is the 12-hour clock, so a crash at 15:04:05 yields ...-03-04-05 in the file name.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss");
        String date = sDateFormat.format(new Date(System.currentTimeMillis()));
        // Without mounted storage, nothing is written.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Files go into a GxRcError folder at the root of external storage, one file per
            // crash, named error-<timestamp>.txt.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath().toString() + File.separator + "GxRcError";
            String filePath = path + File.separator + "error-" + date + ".txt";
            File dir = new File(path);
            if(!dir.exists() || !dir.isDirectory()) {
                dir.mkdirs();
            }

            File file = new File(filePath);

            // try-with-resources closes the stream, and any write failure is logged.
            try (FileOutputStream stream = new FileOutputStream(file)) {
                // getBytes uses the platform default charset.
                stream.write(sb.toString().getBytes());

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("UncaughtHandler", "an error occured while writing file...", e);
            }
        }

    }
}
