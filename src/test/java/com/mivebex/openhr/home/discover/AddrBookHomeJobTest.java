package com.mivebex.openhr.home.discover;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.addrbook.AbookTestKit;
import com.mivebex.openhr.server.routes.AddrBookRoutes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** An employee opens the address book: the employer's name, a colleague and a contact show. */
@RunWith(RobolectricTestRunner.class)
public class AddrBookHomeJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Test
    public void personAddressBookShowsEmployerColleaguesAndContacts() {
        int me = AppTestSupport.loginAs(1, 2, "郑十E1");
        int enp = AbookTestKit.user(2, "通讯录公司E1");
        int colleague = AbookTestKit.user(1, "冯一E1");
        int contact = AbookTestKit.user(1, "陈二E1");
        AbookTestKit.hire(enp, me, "会计");
        AbookTestKit.hire(enp, colleague, "出纳");
        Map<String, Object> fields = new HashMap<>();
        fields.put("friendId", contact);
        AppTestSupport.server().store().add(AddrBookRoutes.FRIENDSHIP, me, fields);

        final Activity book = Robolectric.buildActivity(AddrBookPerActivity.class).setup().get();
        assertTrue(AbookTestKit.waitFor(() -> AppTestSupport.visibleTexts(book).contains("冯一E1")));
        assertTrue(AppTestSupport.visibleTexts(book).contains("通讯录公司E1"));
        RecyclerView list = book.findViewById(R.id.recyclerView);
        assertTrue(AbookTestKit.waitForRow(book, list, "陈二E1"));
    }
}
