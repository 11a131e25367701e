/*
 * Checks the cache helpers of DataCleanManager under Robolectric. The single test empties the
 * cache, writes two 1024-byte files, one of them in a subfolder, and reads the total size. It then
 * clears the cache again and checks both the folder layout and the size text. The write helper
 * fills a file with a given count of zero bytes.
 */
package com.mivebex.openhr.home.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.utils.DataCleanManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The rules of the settings screens: cache size and clearing. */
@RunWith(RobolectricTestRunner.class)
public class MineSettingsRulesTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void cacheSizeAndClearing() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // Clearing first makes the later 2.00KB reading count only the two files written in this
        // test.
        DataCleanManager.clearAllCache(context);
        File dir = new File(context.getCacheDir(), "img");
        // mkdirs returns false when the folder already exists, so this also shows that the clear
        // above removed any earlier img folder.
        assertTrue(dir.mkdirs());
        write(new File(dir, "a.png"), 1024);
        write(new File(context.getCacheDir(), "b.json"), 1024);
        // Two files of 1024 bytes make 2048 bytes, shown as 2.00KB, so the total also counts the
        // file inside the img subfolder.
        assertEquals("2.00KB", DataCleanManager.getTotalCacheSize(context));
        DataCleanManager.clearAllCache(context);
        assertEquals("0K", DataCleanManager.getTotalCacheSize(context));
        // Clearing removes the contents, nested img folder included, but leaves the cache folder
        // itself in place.
        assertTrue(context.getCacheDir().exists());
        assertFalse(dir.exists());
        // 1536 × 1024 = 1572864 bytes, which is exactly 1.5 MB. The 1000-byte case, under one
        // kilobyte, shows as 0K rather than a fraction.
        assertEquals("1.50MB", DataCleanManager.getFormatSize(1536 * 1024));
        assertEquals("0K", DataCleanManager.getFormatSize(1000));
    }

    private static void write(File file, int bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }
}
