package com.mivebex.openhr.home.addrbook;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.mvp.item.ItemSector;
import com.mivebex.openhr.mvp.item.ItemStaff;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.routes.AddrBookRoutes;
import com.mivebex.openhr.utils.CustomSortUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Rules of the address book: pinyin order of staff and departments, department member moves. */
@RunWith(RobolectricTestRunner.class)
public class AddrBookRulesTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    private static List<String> staffOrder(String... names) {
        List<ItemStaff> staff = new ArrayList<>();
        for (String name : names) {
            staff.add(new Gson().fromJson("{\"realname\":\"" + name + "\"}", ItemStaff.class));
        }
        CustomSortUtil.sortStaffData(staff);
        List<String> order = new ArrayList<>();
        for (ItemStaff s : staff) {
            order.add(s.getRealname());
        }
        return order;
    }

    @Test
    public void pinyinOrderOfStaffAndDepartments() {
        assertEquals(java.util.Arrays.asList("Alice", "李四", "王五", "张三", "123"),
                staffOrder("张三", "123", "李四", "Alice", "王五"));
        List<ItemSector> sectors = new Gson().fromJson("[{\"sectorName\":\"研发部\"},{\"sectorName\":\"财务部\"},{\"sectorName\":\"#临时\"}]",
                new TypeToken<List<ItemSector>>() { }.getType());
        CustomSortUtil.sortSectorData(sectors);
        assertEquals("财务部", sectors.get(0).getSectorName());
        assertEquals("研发部", sectors.get(1).getSectorName());
        assertEquals("#临时", sectors.get(2).getSectorName());
        assertEquals("#", CustomSortUtil.sortKey(""));
    }

    private static JsonObject post(String token, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppTestSupport.server().baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        out.write(("token=" + token + "&" + form).getBytes(StandardCharsets.UTF_8));
        out.close();
        InputStream in = c.getInputStream();
        return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
    }

    private static int sectorOf(int company, int person) {
        return RecordStore.toInt(AddrBookRoutes.staffRecord(AppTestSupport.server().store(), company, person).get("sectorId"));
    }

    @Test
    public void departmentMemberMoves() throws Exception {
        int enp = AbookTestKit.user(2, "规则公司");
        int person = AbookTestKit.user(1, "规则员工");
        int stranger = AbookTestKit.user(1, "外人");
        AbookTestKit.hire(enp, person, "工程师");
        String token = AppTestSupport.server().accounts().tokenOf(enp);
        int dev = post(token, "/org/company/sector/create", "sectorName=dev").getAsJsonObject("result").get("sectorId").getAsInt();
        int ops = post(token, "/org/company/sector/create", "sectorName=ops").getAsJsonObject("result").get("sectorId").getAsInt();
        assertEquals(1, post(token, "/org/company/sector/create", "sectorName=dev").get("status").getAsInt());

        assertEquals(0, post(token, "/org/company/sector/join", "sectorId=" + dev + "&userIdList=" + person).get("status").getAsInt());
        assertEquals(dev, sectorOf(enp, person));
        // joining another department moves the member out of the first
        post(token, "/org/company/sector/join", "sectorId=" + ops + "&userIdList=" + person);
        assertEquals(ops, sectorOf(enp, person));
        assertEquals(0, post(token, "/org/company/sector/member", "sectorId=" + dev).getAsJsonArray("result").size());
        // only staff on the job can join
        assertEquals(1, post(token, "/org/company/sector/join", "sectorId=" + dev + "&userIdList=" + stranger).get("status").getAsInt());
        // deleting a department leaves its members on the staff, in no department
        post(token, "/org/company/sector/delete", "sectorId=" + ops);
        assertEquals(0, sectorOf(enp, person));
        // letting a person go takes them off the staff lists and leaves them without a current employer
        post(token, "/enterpriseWp/modifyWorkingPersonal", "personalId=" + person + "&workState=1");
        assertEquals(0, AddrBookRoutes.staffOf(AppTestSupport.server().store(), enp).size());
        String personToken = AppTestSupport.server().accounts().tokenOf(person);
        assertEquals(false, post(personToken, "/org/personal/current", "userId=" + person).getAsJsonObject("result").has("now"));
    }
}
