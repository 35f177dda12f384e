package sa.eldarel.matajer.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import sa.eldarel.matajer.utility.language.Language;

public class AppConst {

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("matajer", Context.MODE_PRIVATE);
    }

    /**
     * Arabic unless the language preference names another; an unset or empty one means Arabic.
     */
    public static boolean IsArabicLanguage(Context context) {
        String language = getPreferences(context).getString(Language.KEY(), "");
        return TextUtils.isEmpty(language) || language.equals("ar");
    }
}
