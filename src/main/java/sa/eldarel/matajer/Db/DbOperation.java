/*
 * Reads the cart table that DbHelper creates and turns each row into a Product, taking the columns
 * by their position.
 */
package sa.eldarel.matajer.Db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import sa.eldarel.matajer.models.Product;
import sa.eldarel.matajer.models.Variant;

public class DbOperation {

    private final DbHelper dbHelper;

    public DbOperation(Context context) {
        dbHelper = new DbHelper(context);
    }

    /**
     * The cart as stored on the device.
     */
    public ArrayList<Product> getCartProducts() {
        ArrayList<Product> products = new ArrayList<>();
        Gson gson = new Gson();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Column positions 0 to 3 follow this SELECT list, and the getters below rely on that
        // order; the cursor closes when the block ends.
        try (Cursor cursor = db.rawQuery("SELECT product_id, count, variant_id, selected_additionals FROM " + DbHelper.CART_TABLE, null)) {
            while (cursor.moveToNext()) {
                // A NULL variant_id gives a null Variant, and a NULL selected_additionals gives a
                // null list rather than an empty one.
                Variant variant = cursor.isNull(2) ? null : new Variant(cursor.getInt(2));
                List<Integer> additionals = cursor.isNull(3) ? null
                        : gson.fromJson(cursor.getString(3), new TypeToken<List<Integer>>() {}.getType());
                products.add(new Product(cursor.getInt(0), cursor.getInt(1), variant, additionals));
            }
        }
        return products;
    }
}
