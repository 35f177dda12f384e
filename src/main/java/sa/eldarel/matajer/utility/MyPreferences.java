/*
 * Wraps the app's shared preferences; isUserLogin gives the user_login flag, false when it was
 * never written.
 */
package sa.eldarel.matajer.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class MyPreferences {

    private static final String USER_LOGIN = "user_login";

    private final SharedPreferences preferences;

    public MyPreferences(Context context) {
        preferences = AppConst.getPreferences(context);
    }

    public boolean isUserLogin() {
        return preferences.getBoolean(USER_LOGIN, false);
    }
}
