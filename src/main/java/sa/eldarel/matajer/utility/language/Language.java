package sa.eldarel.matajer.utility.language;

public class Language {

    /**
     * The key of the app language ("ar" or "en") in AppConst.getPreferences.
     */
    public static String KEY() {
        return "language";
    }
}
