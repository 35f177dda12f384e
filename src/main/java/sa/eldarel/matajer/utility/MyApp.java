package sa.eldarel.matajer.utility;

import android.app.Application;

import com.androidnetworking.AndroidNetworking;
import com.orhanobut.hawk.Hawk;

import sa.eldarel.matajer.models.User.User;

/**
 * The application that Android creates from the manifest. It sets up the storage and the
 * networking that the web-service calls use, and holds the logged-in user.
 */
public class MyApp extends Application {

    /**
     * The logged-in user, or null for a guest.
     */
    public static User USER;

    @Override
    public void onCreate() {
        super.onCreate();
        Hawk.init(this).build();
        AndroidNetworking.initialize(getApplicationContext());
    }
}
