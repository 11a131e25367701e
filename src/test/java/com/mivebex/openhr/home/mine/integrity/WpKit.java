package com.mivebex.openhr.home.mine.integrity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.mvp.item.UserInfo;
import com.mivebex.openhr.server.Accounts;
import com.mivebex.openhr.server.HrServer;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.routes.AddrBookRoutes;
import com.mivebex.openhr.server.routes.IntegrityRoutes;
import com.mivebex.openhr.server.routes.PageRoutes;
import com.mivebex.openhr.utils.LoginTokenUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Helpers of the integrity tests: users, records as other screens leave them on the stand-in, screens. */
final class WpKit {
    private WpKit() {
    }

    static RecordStore store() {
        return AppTestSupport.server().store();
    }

    /** A new user of the stand-in (1 person, 2 company), certified, not signed in. */
    static int user(int userType, String name) {
        int id = AppTestSupport.loginAs(userType, 2, name);
        store().set(Accounts.USERS, id, "realname", name);
        return id;
    }

    /** Signs the app in as an existing user (as the login screen leaves it). */
    static void signIn(int userId) {
        HrServer server = AppTestSupport.server();
        String json = HrServer.gson().toJson(server.accounts().userInfo(store().get(Accounts.USERS, userId)));
        LoginTokenUtils.updateUserInfo(RuntimeEnvironment.getApplication(), new Gson().fromJson(json, UserInfo.class));
    }

    /** The company's certification form with its type. */
    static void certified(int company, int companyType) {
        Map<String, Object> form = new LinkedHashMap<>();
        form.put("companyType", companyType);
        store().add(PageRoutes.CERT, company, form);
    }

    /** A work experience on the person's resume. */
    static void workedAt(int person, String company, String jobTitle) {
        Map<String, Object> work = new LinkedHashMap<>();
        work.put("companyName", company);
        work.put("jobTitle", jobTitle);
        work.put("startTime", "2019-03-01 00:00:00");
        work.put("endTime", "2022-06-01 00:00:00");
        store().add(PageRoutes.WORK, person, work);
    }

    /** The person is on (or has left) the company's team. */
    static void team(int company, int person, String jobTitle, boolean left) {
        Map<String, Object> staff = AddrBookRoutes.hire(store(), company, person, jobTitle);
        if (left) {
            store().set(AddrBookRoutes.STAFF, RecordStore.toInt(staff.get(RecordStore.ID)), "workState", 0);
        }
    }

    /** A company's evaluation of a person. */
    static void evaluated(int company, int person, String levelList) {
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("personalId", person);
        comment.put("levelList", levelList);
        comment.put("grade", IntegrityRoutes.grade(IntegrityRoutes.levels(levelList)));
        comment.put("evaluate", IntegrityRoutes.summary(IntegrityRoutes.levels(levelList)));
        store().add(IntegrityRoutes.COMMENT, company, comment);
    }

    static List<Map<String, Object>> requests(int person) {
        return store().byUser(IntegrityRoutes.REQUEST, person);
    }

    static <T extends Activity> T open(Class<T> cls, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Lets the screen finish what it started: waits until its requests are answered (a list reply
     * asks for the foot count, which lands later), then runs the main looper with the clock moving,
     * so the window lays out the changed rows at its own size.
     */
    static void settle(Activity activity) {
        AppTestSupport.answered();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    static boolean until(Callable<Boolean> condition) {
        return AppTestSupport.waitFor(condition, 8000);
    }

    static boolean shows(final Activity activity, final String text) {
        return until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (String t : AppTestSupport.visibleTexts(activity)) {
                    if (t.contains(text)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }
}
