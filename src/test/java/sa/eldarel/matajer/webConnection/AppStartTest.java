/*
 * Checks that Robolectric starts the app as MyApp and that the headers the web calls use come out
 * right after its onCreate.
 */
package sa.eldarel.matajer.webConnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import sa.eldarel.matajer.utility.MyApp;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theAppStartsFromTheManifestAndSetsUpTheCalls() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApp);
        // Hawk accepts this only because MyApp.onCreate initialised it.
        Hawk.put("Currency-En", "SAR");
        Map<String, String> headers = WebServiceFunctions.getHeader(app);
        assertEquals("application/json", headers.get("Accept"));
        // No language was saved, so the header carries the Arabic default.
        assertEquals("ar", headers.get("Accept-Language"));
        assertEquals("SAR", headers.get("Currency-En"));
    }
}
