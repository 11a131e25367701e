package com.mivebex.openhr.home.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.server.Accounts;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.utils.DataCleanManager;
import com.mivebex.openhr.utils.Validator;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The rules of the settings and certification screens: cache size and clearing, ID numbers, account binding, completeness. */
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
        DataCleanManager.clearAllCache(context);
        File dir = new File(context.getCacheDir(), "img");
        assertTrue(dir.mkdirs());
        write(new File(dir, "a.png"), 1024);
        write(new File(context.getCacheDir(), "b.json"), 1024);
        assertEquals("2.00KB", DataCleanManager.getTotalCacheSize(context));
        DataCleanManager.clearAllCache(context);
        assertEquals("0K", DataCleanManager.getTotalCacheSize(context));
        assertTrue(context.getCacheDir().exists());
        assertFalse(dir.exists());
        assertEquals("1.50MB", DataCleanManager.getFormatSize(1536 * 1024));
        assertEquals("0K", DataCleanManager.getFormatSize(1000));
    }

    @Test
    public void idNumbersOfTheCertification() {
        assertTrue(Validator.isIDCard("11010519491231002X"));
        assertFalse(Validator.isIDCard("110105194912310021"));
        assertFalse(Validator.isIDCard("1101051949123"));
        int id = AppTestSupport.loginAs(1, 0, "证件T");
        assertEquals("身份证号码格式不正确", MineKit.callFails("/member/addMemberInfo", "token", MineKit.token(id),
                "realname", "张三", "authType", "1", "idcard", "1101051949123"));
        MineKit.call("/member/addMemberInfo", "token", MineKit.token(id), "realname", "张三", "authType", "1",
                "idcard", "11010519491231002X", "sex", "1");
        assertEquals(1, RecordStore.toInt(MineKit.store().get(Accounts.USERS, id).get("userStatus")));
    }

    @Test
    public void bindingNeedsTheSentCodeAndAFreeAddress() {
        int id = AppTestSupport.loginAs(1, 2, "绑定T");
        int other = MineKit.user(1, "已有邮箱T");
        MineKit.store().set(Accounts.USERS, other, "email", "taken@example.com");
        MineKit.call("/common/sendEmailCode", "email", "me@example.com", "scene", "8");
        assertEquals("验证码错误", MineKit.callFails("/user/bindEmail", "token", MineKit.token(id),
                "email", "me@example.com", "veriCode", "000000x"));
        assertEquals("该邮箱已被其他账号绑定", MineKit.callFails("/user/bindEmail", "token", MineKit.token(id),
                "email", "taken@example.com", "veriCode", "1"));
        MineKit.call("/user/bindEmail", "token", MineKit.token(id), "email", "me@example.com",
                "veriCode", AppTestSupport.server().lastCode("me@example.com"));
        assertEquals("me@example.com", MineKit.store().get(Accounts.USERS, id).get("email"));
        assertEquals(null, AppTestSupport.server().lastCode("me@example.com"));

        MineKit.store().set(Accounts.USERS, id, "password", "old-hash");
        assertEquals("原密码错误", MineKit.callFails("/user/updatePassword", "token", MineKit.token(id),
                "password", "wrong", "newPassword", "new-hash"));
        MineKit.call("/user/updatePassword", "token", MineKit.token(id), "password", "old-hash", "newPassword", "new-hash");
        assertEquals("new-hash", MineKit.store().get(Accounts.USERS, id).get("password"));
    }

    @Test
    public void completenessCountsFilledProfileFields() {
        int id = AppTestSupport.loginAs(1, 0, "完整度T");
        JsonObject info = (JsonObject) MineKit.call("/member/getMemberCenterInfo", "token", MineKit.token(id));
        assertEquals(0.1, info.get("completionDegree").getAsDouble(), 1e-9);
        MineKit.store().set(Accounts.USERS, id, "sex", 2);
        MineKit.store().set(Accounts.USERS, id, "industry", 5);
        MineKit.store().set(Accounts.USERS, id, "headPic", "");
        info = (JsonObject) MineKit.call("/member/getMemberCenterInfo", "token", MineKit.token(id));
        assertEquals(0.3, info.get("completionDegree").getAsDouble(), 1e-9);
    }

    private static void write(File file, int bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }
}
