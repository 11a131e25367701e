package com.mivebex.openhr.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.AppTestSupport;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Which fields a request carries depends on whose page it is, the scene and the chosen state. */
@RunWith(RobolectricTestRunner.class)
public class HttpParamsUtilsTest {
    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void reset() {
        AppTestSupport.reset();
    }

    private static List<String> all(HttpParams params, String name) {
        return params.urlParamsMap.get(name);
    }

    private static String one(HttpParams params, String name) {
        List<String> values = all(params, name);
        return values == null ? null : values.get(0);
    }

    @Test
    public void fieldsFollowTheOwnerTheSceneAndTheState() {
        // logged out: nothing carries a token
        assertNull(one(HttpParamsUtils.genPerPageCommonParams(true, 5), "token"));
        assertFalse(HttpParamsUtils.genSelf(false, 5).urlParamsMap.containsKey("userId"));

        AppTestSupport.loginAs(1, 0, "params-owner");
        String token = ConstantData.getToken();
        // one's own page is found by the token, another's page by its id
        assertEquals(token, one(HttpParamsUtils.genPerPageCommonParams(true, 5), "token"));
        assertNull(one(HttpParamsUtils.genPerPageCommonParams(true, 5), "memberId"));
        assertEquals("5", one(HttpParamsUtils.genPerPageCommonParams(false, 5), "memberId"));
        assertEquals(token, one(HttpParamsUtils.genSelf(true, 5), "token"));
        assertNull(one(HttpParamsUtils.genSelf(false, 5), "token"));
        assertEquals("5", one(HttpParamsUtils.genSelf(false, 5), "userId"));
        assertNull(one(HttpParamsUtils.genEnpPageCommonParams(false, 9), "token"));
        assertEquals("9", one(HttpParamsUtils.genEnpPageCommonParams(false, 9), "companyId"));

        // tags: every id is sent under the same name; skills (scene 14) add level and start time
        assertEquals(Arrays.asList("3", "4", "7"), all(HttpParamsUtils.genAddTagUseParams(2, Arrays.asList(3, 4, 7)), "idList"));
        HttpParams skill = HttpParamsUtils.genAddTagUseItemParams(14, 3, 2, "2019-01");
        assertEquals("2", one(skill, "proficiency"));
        assertEquals("2019-01", one(skill, "startTime"));
        assertFalse(HttpParamsUtils.genAddTagUseItemParams(13, 3, 2, "2019-01").urlParamsMap.containsKey("proficiency"));

        // a station or sheet is switched on (0) or off (1)
        assertEquals("enabled", one(HttpParamsUtils.genUpdateStationParams(8, 0), "showType"));
        assertEquals("disable", one(HttpParamsUtils.genUpdateSheetParams(8, 1), "showType"));
        assertNull(one(HttpParamsUtils.genUpdateSheetParams(8, 2), "showType"));
    }
}
