/*
 * Base for the web-call tests. Before each test it starts a StoreApiStandIn, rebuilds
 * AndroidNetworking on an OkHttp client that sends every request to that local server, and clears
 * the logged-in user. After each test it stops the server, clears the user again and drops sticky
 * EventBus events. The helpers let subclasses log in, wait for a listener's answer and read what
 * the server received.
 */
package sa.eldarel.matajer.webConnection;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;
import sa.eldarel.matajer.models.User.User;
import sa.eldarel.matajer.utility.MyApp;
import sa.eldarel.matajer.webConnection.interfaces.OnFetchDataListener;
import storeapi.StoreApiStandIn;

/**
 * Starts the app under Robolectric with the store API stand-in of stubs/ on this machine, and
 * points AndroidNetworking at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    protected Application app;
    protected StoreApiStandIn standIn;

    @Before
    public void startStandIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        standIn = new StoreApiStandIn(0);
        int port = standIn.port();
        AndroidNetworking.initialize(app, new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().url(chain.request().url().newBuilder()
                        .scheme("http").host("127.0.0.1").port(port).build()).build())).build());
        MyApp.USER = null;
    }

    @After
    public void stopStandIn() {
        standIn.stop();
        MyApp.USER = null;
        // Removing sticky events keeps a UserLogout posted in one test from showing up in the
        // next.
        EventBus.getDefault().removeAllStickyEvents();
    }

    protected static <T> T json(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    protected static void logIn(String token) {
        // Gson reads this lenient single-quoted JSON, giving a User whose only value is the token.
        MyApp.USER = json("{apiToken: '" + token + "'}", User.class);
    }

    /** Makes the call and gives what its listener got: {success, failure}. */
    protected static String[] listen(Consumer<OnFetchDataListener> call) throws InterruptedException {
        String[] got = new String[2];
        call.accept(new OnFetchDataListener() {
            @Override
            public void onSuccess(String result) {
                got[0] = result;
            }

            @Override
            public void onFail(String error) {
                got[1] = error;
            }
        });
        // Answers are delivered on the main looper, which Robolectric runs only when idled, so
        // this polls every 5 ms for up to 10 seconds.
        long end = System.currentTimeMillis() + 10_000;
        while (got[0] == null && got[1] == null) {
            assertTrue("the listener got no answer", System.currentTimeMillis() < end);
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got;
    }

    /** Makes the call and gives the answer that its listener got: what the stand-in received. */
    protected static JSONObject call(Consumer<OnFetchDataListener> call) throws Exception {
        String[] got = listen(call);
        assertNull(got[1]);
        return new JSONObject(got[0]);
    }

    /** The next request that the stand-in received. */
    protected JSONObject received() throws InterruptedException, JSONException {
        // Waits up to 10 seconds for a logged request, so calls without a listener can be checked
        // too.
        Object request = standIn.received.poll(10, TimeUnit.SECONDS);
        assertNotNull("the stand-in received nothing", request);
        return new JSONObject(request.toString());
    }
}
