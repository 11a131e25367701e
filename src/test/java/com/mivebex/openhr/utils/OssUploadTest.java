package com.mivebex.openhr.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.routes.UploadRoutes;
import com.mivebex.openhr.utils.ossImage.OssService;
import com.mivebex.openhr.utils.ossImage.UIDisplayer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The OSS SDK against the OSS/STS stand-in of UploadRoutes: credentials from the STS path, the
 * picture PUT as an object, and the same bytes served back at the address the app builds
 * (the object's path on the endpoint's host, as Config.objectUrl gives it).
 */
@RunWith(RobolectricTestRunner.class)
public class OssUploadTest {
    private HttpServer http;
    private RecordStore store;

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
        store = new RecordStore();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", new UploadRoutes.Oss(store));
        http.start();
    }

    @After
    public void tearDown() {
        http.stop(0);
    }

    @Test
    public void pictureUploadLandsAndIsServedBack() throws Exception {
        String endpoint = "http://127.0.0.1:" + http.getAddress().getPort();
        byte[] picture = new byte[3000];
        for (int i = 0; i < picture.length; i++) {
            picture[i] = (byte) (i * 7);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
        FileOutputStream out = new FileOutputStream(file);
        out.write(picture);
        out.close();

        final List<Message> messages = new ArrayList<>();
        UIDisplayer displayer = new UIDisplayer(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Message copy = Message.obtain();
                copy.copyFrom(msg);
                messages.add(copy);
            }
        });
        // as MiveBexApplication.initOSS configures it for the stand-in (an IP endpoint needs a Host header)
        ClientConfiguration conf = new ClientConfiguration();
        conf.setIpWithHeader("127.0.0.1:" + http.getAddress().getPort());
        OSSClient oss = new OSSClient(RuntimeEnvironment.getApplication(), endpoint,
                new OSSAuthCredentialsProvider(endpoint + UploadRoutes.STS_PATH), conf);
        new OssService(oss, "gxrcpt", displayer).asyncPutImage("h5/20210305/pic.png", file.getAbsolutePath(), 1);

        assertTrue(AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Message m : messages) {
                    if (m.what == UIDisplayer.UPLOAD_OK || m.what == UIDisplayer.UPLOAD_FAIL) {
                        return true;
                    }
                }
                return false;
            }
        }, 20000));
        Message last = messages.get(messages.size() - 1);
        assertEquals("upload failed: " + last.obj, UIDisplayer.UPLOAD_OK, last.what);
        assertEquals("h5/20210305/pic.png", ((Map<?, ?>) last.obj).get("obj"));
        assertEquals(1, ((Map<?, ?>) last.obj).get("size"));
        Map<String, Object> object = store.findFirst(UploadRoutes.OBJECTS, "path", "/h5/20210305/pic.png");
        assertNotNull(object);
        assertArrayEquals(picture, (byte[]) object.get("bytes"));

        HttpURLConnection get = (HttpURLConnection) new URL(endpoint + "/h5/20210305/pic.png").openConnection();
        assertEquals(200, get.getResponseCode());
        assertArrayEquals(picture, readAll(get.getInputStream()));
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
