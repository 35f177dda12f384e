package sa.eldarel.matajer.webConnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import sa.eldarel.matajer.Db.DbHelper;

public class CartTest extends StandInTest {

    /**
     * A null variantId or additionals goes in as SQL NULL, the case that getCartProducts maps to
     * null.
     */
    private static ContentValues row(int productId, int count, Integer variantId, String additionals) {
        ContentValues row = new ContentValues();
        row.put("product_id", productId);
        row.put("count", count);
        row.put("variant_id", variantId);
        row.put("selected_additionals", additionals);
        return row;
    }

    private JSONObject sentCart() throws Exception {
        WebServiceFunctions.sendCartData(app);
        JSONObject request = received();
        assertEquals("/api/v9.1/YOUR_STORE_KEY/card-andriod", request.get("path"));
        assertTrue(request.getJSONObject("headers").getString("content-type").startsWith("application/json"));
        return new JSONObject(request.getString("body"));
    }

    @Test
    public void theStoredCartIsSent() throws Exception {
        SQLiteDatabase db = new DbHelper(app).getWritableDatabase();
        // The stored additionals contain a space, which the sent array no longer shows.
        db.insert(DbHelper.CART_TABLE, null, row(7, 2, 9, "[1, 2]"));
        db.insert(DbHelper.CART_TABLE, null, row(8, 1, null, null));
        JSONArray card = sentCart().getJSONArray("card");
        assertEquals(2, card.length());
        JSONObject first = card.getJSONObject(0);
        // product_id goes out as a string, while quantity and variant_id stay numbers.
        assertEquals("7", first.get("product_id"));
        assertEquals(2, first.get("quantity"));
        assertEquals(9, first.get("variant_id"));
        assertEquals("[1,2]", first.get("extra_data").toString());
        JSONObject second = card.getJSONObject(1);
        assertEquals("8", second.get("product_id"));
        // A NULL variant is sent as 0, and NULL additionals as an empty array.
        assertEquals(0, second.get("variant_id"));
        assertEquals("[]", second.get("extra_data").toString());
    }

    @Test
    public void anEmptyCartSendsCardNull() throws Exception {
        // With no rows inserted, card is JSON null rather than an empty array.
        assertTrue(sentCart().isNull("card"));
    }
}
