package sa.eldarel.matajer.Db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database. The cart table holds the products that the user put in the cart:
 * the product, how many, the chosen variant (null for none) and the chosen additionals as a JSON
 * array of ids.
 */
public class DbHelper extends SQLiteOpenHelper {

    public static final String CART_TABLE = "cart";

    public DbHelper(Context context) {
        super(context, "matajer.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + CART_TABLE + " ("
                + "product_id INTEGER PRIMARY KEY, "
                + "count INTEGER NOT NULL, "
                + "variant_id INTEGER, "
                + "selected_additionals TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
