/*
 * Checks that TransferInfoPresenter passes each outcome of its model to the attached view and
 * stops once detached, and that JsonCallBack turns a reply body into the type given by its
 * anonymous subclass. A recording Screen implements TransferInfoView and appends one tagged string
 * per callback, so tests can wait for a count and then compare calls by position. Network failure
 * is produced by replacing OkGo's shared client with one whose interceptor throws. The original
 * client is put back in a finally block so later tests reach the server again. The parsing test
 * hands built OkHttp responses straight to convertResponse, with no network involved.
 */
package com.mivebex.openhr.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemTransferInfo;
import com.mivebex.openhr.mvp.model.TransferInfoModelImpl;
import com.mivebex.openhr.mvp.presenter.TransferInfoPresenter;
import com.mivebex.openhr.mvp.view.TransferInfoView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** A presenter hands its model's failures to the view; JsonCallBack parses the reply envelopes. */
@RunWith(RobolectricTestRunner.class)
public class PresenterFailureTest {
    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void reset() {
        AppTestSupport.reset();
    }

    /** Records what the presenter tells the screen. */
    private static class Screen implements TransferInfoView {
        /**
         * Calls are appended in arrival order, and the tests read them by index, so the first
         * callback is index 0.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void loadDataFailed(String msg) {
            calls.add("failed:" + msg);
        }

        @Override
        public void loadMoreDataFailed(String msg) {
            calls.add("moreFailed:" + msg);
        }

        @Override
        public void reqTransferInfoSuccess(ItemTransferInfo info) {
            calls.add("info:" + info.getNickname());
        }

        @Override
        public void checkFellowResullt(boolean success, String message) {
            calls.add("fellow:" + success + ":" + message);
        }

        @Override
        public void addAttentResult(boolean success, String message) {
            calls.add("attent:" + success + ":" + message);
        }

        @Override
        public void deleteAttentResult(boolean success, String message) {
            calls.add("unattent:" + success + ":" + message);
        }
    }

    /**
     * Waits until at least n calls have arrived, for up to 10 s. Using >= rather than == keeps a
     * late extra call from hanging the wait, and the index checks that follow catch any wrong
     * call.
     */
    private static void awaitCalls(final Screen screen, final int n) {
        assertTrue(AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.calls.size() >= n;
            }
        }, 10000));
    }

    /**
     * Builds request parameters that name only the userId.
     */
    private static HttpParams user(int userId) {
        HttpParams params = new HttpParams();
        params.put("userId", userId);
        return params;
    }

    @Test
    public void aFailedReplyShowsTheServerMessageAndANetworkErrorTheRequestError() {
        // Logs in an account whose nickname the first successful callback must echo back as
        // info:transfer-card-user.
        int userId = AppTestSupport.loginAs(1, 0, "transfer-card-user");
        Screen screen = new Screen();
        TransferInfoPresenter presenter = new TransferInfoPresenter();
        presenter.attach(new TransferInfoModelImpl(), screen);

        presenter.reqPerTransferInfo(user(userId));
        awaitCalls(screen, 1);
        assertEquals("info:transfer-card-user", screen.calls.get(0));
        presenter.reqPerTransferInfo(user(987654)); // status != 0
        awaitCalls(screen, 2);
        // For the unknown id 987654, the server's own message must reach loadDataFailed unchanged.
        assertEquals("failed:用户不存在", screen.calls.get(1));

        // The current client is kept so the finally block can restore it.
        OkHttpClient online = OkGo.getInstance().getOkHttpClient();
        // The interceptor throws before any request leaves, so every call made through OkGo fails
        // with an IOException until the old client is back.
        OkGo.getInstance().setOkHttpClient(online.newBuilder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                throw new IOException("offline");
            }
        }).build());
        try {
            presenter.addAttent(user(userId));
            awaitCalls(screen, 3);
            String reqError = RuntimeEnvironment.getApplication().getString(R.string.str_req_error);
            // addAttent reports a failure as false plus the app's str_req_error text, while
            // reqPerTransferInfo reports its own fixed text, so each method's message is checked
            // separately.
            assertEquals("attent:false:" + reqError, screen.calls.get(2));
            presenter.reqPerTransferInfo(user(userId));
            awaitCalls(screen, 4);
            assertEquals("failed:请检查网络", screen.calls.get(3));
            // a view that has gone hears nothing more
            presenter.detach();
            presenter.deleteAttent(user(userId));
            // idleFor gives the failing delete time to complete; the count staying at 4 shows no
            // callback reached the detached screen.
            AppTestSupport.idleFor(500);
            assertEquals(4, screen.calls.size());
        } finally {
            // Restoring the client here runs even if an assertion fails, so a failure cannot leave
            // later tests offline.
            OkGo.getInstance().setOkHttpClient(online);
        }
    }

    /**
     * Wraps a JSON body in a minimal 200 response with a dummy request, so convertResponse can be
     * called directly.
     */
    private static Response reply(String json) {
        return new Response.Builder().request(new Request.Builder().url("http://localhost/api/x").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(json, MediaType.get("application/json"))).build();
    }

    @Test
    public void repliesAreParsedIntoTheTypeOfTheAnonymousSubclass() throws Throwable {
        // The empty braces make an anonymous subclass, which keeps the generic type argument
        // available at run time for JsonCallBack to parse into.
        ItemCommon<ItemTransferInfo> one = new JsonCallBack<ItemCommon<ItemTransferInfo>>() {
        }.convertResponse(reply("{\"status\":0,\"msg\":\"ok\",\"result\":{\"userId\":3,\"nickname\":\"阿三\"}}"));
        assertEquals(0, one.getStatus());
        assertEquals("阿三", one.getResult().getNickname());
        assertEquals(3, one.getResult().getUserId());

        // a raw callback has no type argument: maps and lists
        @SuppressWarnings({"rawtypes", "unchecked"})
        Object raw = new JsonCallBack() {
        }.convertResponse(reply("{\"status\":1,\"result\":[1]}"));
        // Gson reads JSON numbers into untyped maps as doubles, hence 1.0 rather than 1.
        assertEquals(1.0, ((Map<?, ?>) raw).get("status"));
    }
}
