/*
 * Reads each named asset as UTF-8 text, splits it on semicolons and executes each non-blank
 * statement against the app's writable database. The assets run in the order their names are
 * given.
 */
package com.mivebex.openhr.data.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/** Runs the bundled SQL assets into the app database as the first-run guide does. */
final class DaoKit {
    private DaoKit() {
    }

    static void loadAssets(Context context, String... names) throws IOException {
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        for (String name : names) {
            StringBuilder text = new StringBuilder();
            try (InputStream in = context.getAssets().open(name);
                 BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Keeps the newlines, so statements spread over several lines keep their line
                    // breaks when they are joined again.
                    text.append(line).append('\n');
                }
            }
            // Blank pieces are skipped, such as the one after the final semicolon or between blank
            // lines.
            for (String sql : text.toString().split(";")) {
                if (!TextUtils.isEmpty(sql.trim())) {
                    db.execSQL(sql);
                }
            }
        }
    }
}
