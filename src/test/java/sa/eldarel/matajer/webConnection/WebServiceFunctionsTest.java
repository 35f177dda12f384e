/*
 * Checks that each WebServiceFunctions call sends the method, path, query, form fields and headers
 * that the store API expects, by reading back what StoreApiStandIn received. sent() compares the
 * path with an address that goes under API unless it starts with a slash, so calls under SERVER or
 * another service give their full path. The tests cover both guest and logged-in use: the Bearer
 * header comes from the token in MyApp.USER, and the language and currency headers come from the
 * preferences and Hawk. They also cover calls that fail and calls that send nothing.
 */
package sa.eldarel.matajer.webConnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import sa.eldarel.matajer.R;
import sa.eldarel.matajer.models.BankAccount;
import sa.eldarel.matajer.models.DeliveryAddress;
import sa.eldarel.matajer.models.Message;
import sa.eldarel.matajer.models.Order.Order;
import sa.eldarel.matajer.models.Order.OrderDataHolder;
import sa.eldarel.matajer.models.ProductDetails.OptionContent;
import sa.eldarel.matajer.models.ProductDetails.Review;
import sa.eldarel.matajer.models.User.User;
import sa.eldarel.matajer.utility.AppConst;
import sa.eldarel.matajer.utility.MyPreferences;
import sa.eldarel.matajer.utility.language.Language;
import sa.eldarel.matajer.webConnection.interfaces.OnFetchDataListener;

public class WebServiceFunctionsTest extends StandInTest {

    /**
     * Prefix for addresses given without a leading slash.
     */
    private static final String API = "/api/v9.1/STORE_KEY/";
    /**
     * Prefix of the calls whose full path the tests spell out, such as countries and pages.
     */
    private static final String SERVER = "/api/v9.1/YOUR_STORE_KEY/";

    /** Makes the call, checks the method and address that the stand-in received, and gives what it received. */
    private static JSONObject sent(String method, String address, Consumer<OnFetchDataListener> call) throws Exception {
        JSONObject request = call(call);
        assertEquals(method, request.getString("method"));
        // The query is reported apart from the path, and is null when there is none. Rejoining the
        // two lets an address like home?page=2 be checked as one string; a query that is present
        // but empty leaves a trailing ?.
        String query = request.isNull("query") ? "" : "?" + request.getString("query");
        assertEquals(address.startsWith("/") ? address : API + address, request.getString("path") + query);
        return request;
    }

    /**
     * The form fields parsed from the request body.
     */
    private static JSONObject form(JSONObject request) throws Exception {
        return request.getJSONObject("form");
    }

    private static String header(JSONObject request, String name) throws Exception {
        // Header names are looked up in lower case; optString gives null for a missing header, so
        // assertNull checks that it is absent.
        return request.getJSONObject("headers").optString(name, null);
    }

    private static void setLanguage(android.content.Context context, String language) {
        // commit writes at once, so the next call already reads the new language.
        AppConst.getPreferences(context).edit().putString(Language.KEY(), language).commit();
    }

    @Test
    public void register() throws Exception {
        User user = json("{email: 'a@b.sa', mobile: '0500', password: 'pw', operationType: 'register', firstName: 'Ali',"
                + " userFcmToken: {fcmToken: 'fcm'}, countryID: 966}", User.class);
        // Register sends firstName as name and the nested token as fcm_token, and sends the
        // numeric country id as the string 966, since form fields are text.
        JSONObject form = form(sent("POST", "register", l -> WebServiceFunctions.Register(app, user, l)));
        assertEquals("a@b.sa", form.get("email"));
        assertEquals("0500", form.get("mobile"));
        assertEquals("Ali", form.get("name"));
        assertEquals("fcm", form.get("fcm_token"));
        assertEquals("966", form.get("country_id"));
    }

    @Test
    public void logInByEmailWithoutCountryOrByPhoneWithIt() throws Exception {
        // The shared tail of both users; only the email value differs.
        String user = "password: 'pw', userFcmToken: {fcmToken: 'f'}, countryID: 966}";
        JSONObject byEmail = form(sent("POST", "login", l -> WebServiceFunctions.Login(app, json("{email: 'a@b.sa', " + user, User.class), l)));
        assertEquals("a@b.sa", byEmail.get("username"));
        assertEquals("pw", byEmail.get("password"));
        // An email login sends no country_id, while a phone number in the email field brings the
        // country along.
        assertFalse(byEmail.has("country_id"));
        JSONObject byPhone = form(sent("POST", "login", l -> WebServiceFunctions.Login(app, json("{email: '0500', " + user, User.class), l)));
        assertEquals("966", byPhone.get("country_id"));
    }

    @Test
    public void checkWhetherAnAccountExists() throws Exception {
        JSONObject form = form(sent("POST", "check-user-account", l -> WebServiceFunctions.checkUserAccount(app, "0500", 966, l)));
        assertEquals("0500", form.get("username"));
        assertEquals("966", form.get("country_id"));
    }

    @Test
    public void verifyTheMobileCodeAndCompleteTheProfile() throws Exception {
        // A mutable map, unlike the Map.of maps used elsewhere; the form also carries device_type
        // android, which the map did not hold.
        Map<String, String> code = new HashMap<>(Map.of("code", "1234"));
        JSONObject form = form(sent("POST", "check-mobile-code", l -> WebServiceFunctions.checkMobileCode(app, code, l)));
        assertEquals("1234", form.get("code"));
        assertEquals("android", form.get("device_type"));
        form = form(sent("POST", "complete-user-profile", l -> WebServiceFunctions.completeUserProfile(app, Map.of("name", "Ali"), l)));
        assertEquals("Ali", form.get("name"));
    }

    @Test
    public void changeTheMobileNumberThenVerifyItsCode() throws Exception {
        logIn("t1");
        JSONObject asked = sent("PUT", "updateMobile", l -> WebServiceFunctions.updateMobile(app, Map.of("mobile", "0511"), l));
        assertEquals("0511", form(asked).get("mobile"));
        // updateMobile and its verification are both PUTs that carry the logged-in token.
        assertEquals("Bearer t1", header(asked, "authorization"));
        JSONObject verified = sent("PUT", "verifyCodeUpdateMobile", l -> WebServiceFunctions.verifyCodeUpdateMobile(app, Map.of("code", "99"), l));
        assertEquals("99", form(verified).get("code"));
        assertEquals("Bearer t1", header(verified, "authorization"));
    }

    @Test
    public void aFailedCallGivesTheErrorFromServerString() throws Exception {
        logIn("t1");
        // With the server stopped, both a logged-in PUT and a guest GET fail, and each listener
        // gets the errorFromServer text and no success value.
        standIn.stop();
        String[] got = listen(l -> WebServiceFunctions.verifyCodeUpdateMobile(app, Map.of("code", "99"), l));
        assertNull(got[0]);
        assertEquals(app.getString(R.string.errorFromServer), got[1]);
        assertEquals(app.getString(R.string.errorFromServer), listen(l -> WebServiceFunctions.getCities(app, l))[1]);
    }

    @Test
    public void updateTheProfileWithOnlyTheFieldsGiven() throws Exception {
        // A guest with an empty User still sends the PUT, with no fields and no authorization
        // header.
        JSONObject guest = sent("PUT", "profile", l -> WebServiceFunctions.updateProfile(app, new User(), l));
        assertEquals(0, form(guest).length());
        assertNull(header(guest, "authorization"));
        logIn("t1");
        setLanguage(app, "en");
        // The empty gender and the missing token are left out. last_password goes as old_password,
        // password is sent twice, as password and as password_confirmation, and lang comes from
        // the saved language.
        User user = json("{firstName: 'Ali', gender: '', email: 'a@b.sa', last_password: 'old', password: 'new'}", User.class);
        JSONObject request = sent("PUT", "profile", l -> WebServiceFunctions.updateProfile(app, user, l));
        JSONObject form = form(request);
        assertEquals("Ali", form.get("name"));
        assertFalse(form.has("gender"));
        assertFalse(form.has("fcm_token"));
        assertEquals("old", form.get("old_password"));
        assertEquals("new", form.get("password"));
        assertEquals("new", form.get("password_confirmation"));
        assertEquals("en", form.get("lang"));
        assertEquals("Bearer t1", header(request, "authorization"));
    }

    @Test
    public void askForAPasswordCodeThenReset() throws Exception {
        // ForgetPassword sends the phone number in the email field.
        assertEquals("0500", form(sent("POST", "password/forgot", l -> WebServiceFunctions.ForgetPassword(app, "0500", l))).get("email"));
        // ResetPassword takes the phone, code, password and confirmation in that order.
        JSONObject form = form(sent("PUT", "password/reset", l -> WebServiceFunctions.ResetPassword(app, "0500", "11", "pw", "pw", l)));
        assertEquals("11", form.get("code"));
        assertEquals("pw", form.get("password_confirmation"));
    }

    @Test
    public void logOut() throws Exception {
        logIn("t1");
        assertEquals("Bearer t1", header(sent("GET", "logout", l -> WebServiceFunctions.Logout(app, l)), "authorization"));
        // A normal logout posts no sticky UserLogout.
        assertNull(EventBus.getDefault().getStickyEvent(UserLogout.class));
    }

    @Test
    public void deleteTheAccount() throws Exception {
        logIn("t1");
        assertEquals("Bearer t1", header(sent("DELETE", "account/destroy", l -> WebServiceFunctions.DeleteAccount(app, l)), "authorization"));
    }

    @Test
    public void anExpiredSessionPostsAStickyUserLogout() throws Exception {
        logIn("t1");
        // After this logout, the favourites call still reaches onSuccess, but its body carries
        // status_code 401, and a sticky UserLogout is then found on the bus.
        call(l -> WebServiceFunctions.Logout(app, l));
        JSONObject answer = call(l -> WebServiceFunctions.getFavorites(1, app, l));
        assertEquals(401, answer.getInt("status_code"));
        assertNotNull(EventBus.getDefault().getStickyEvent(UserLogout.class));
    }

    @Test
    public void theChosenCurrencyAndTheLanguageGoInTheHeaders() throws Exception {
        JSONObject request = sent("PUT", "currency", l -> WebServiceFunctions.setCurrency(app, 966, l));
        assertEquals("966", form(request).get("country_id"));
        assertEquals("ar", header(request, "accept-language"));
        // Before any currency is stored in Hawk, no currency-en header goes out; with no saved
        // language, accept-language is ar.
        assertNull(header(request, "currency-en"));
        // Storing USD in Hawk and English in the preferences changes both headers on the next
        // call.
        Hawk.put("Currency-En", "USD");
        setLanguage(app, "en");
        request = sent("GET", "cities", l -> WebServiceFunctions.getCities(app, l));
        assertEquals("USD", header(request, "currency-en"));
        assertEquals("en", header(request, "accept-language"));
        assertEquals("application/json", header(request, "accept"));
    }

    @Test
    public void homePageForAGuestOrAUser() throws Exception {
        // A guest's home request has no authorization header; after logIn, the same request
        // carries the token.
        assertNull(header(sent("GET", "home?page=2", l -> WebServiceFunctions.getHome(app, 2, l)), "authorization"));
        logIn("t1");
        assertEquals("Bearer t1", header(sent("GET", "home?page=2", l -> WebServiceFunctions.getHome(app, 2, l)), "authorization"));
    }

    @Test
    public void productDetails() throws Exception {
        sent("GET", "product/5", l -> WebServiceFunctions.getProductDetails(app, 5, l));
    }

    @Test
    public void reservationPeriodsOfADay() throws Exception {
        // The expected address ends in a bare ?, since this request's query is present but empty;
        // the date and time go as form fields.
        JSONObject form = form(sent("POST", "product/5/getReservationDayPeriod?", l -> WebServiceFunctions.getReservationDayPeriod(app, 5, "2026-12-20", "10:00", l)));
        assertEquals("2026-12-20", form.get("date"));
        assertEquals("10:00", form.get("time"));
        // An empty time is left out of the form.
        assertFalse(form(call(l -> WebServiceFunctions.getReservationDayPeriod(app, 5, "2026-12-20", "", l))).has("time"));
    }

    @Test
    public void categoryProductsSortedOrNot() throws Exception {
        // An empty sort leaves orderBy out of the query, while page stays.
        sent("GET", "products/7?orderBy=price&page=2", l -> WebServiceFunctions.getHomeProducts(app, "7", "price", 2, l));
        sent("GET", "products/7?page=2", l -> WebServiceFunctions.getHomeProducts(app, "7", "", 2, l));
    }

    @Test
    public void productsOfAType() throws Exception {
        // The type name and id form the path; for example, tradeMark and 12 give
        // products/tradeMark/12.
        sent("GET", "products/tradeMark/12?orderBy=price&page=3", l -> WebServiceFunctions.getProducts(app, 12, "tradeMark", 3, "price", l));
        sent("GET", "products/tradeMark/12?page=3", l -> WebServiceFunctions.getProducts(app, 12, "tradeMark", 3, "", l));
    }

    @Test
    public void categoriesAndTradeMarks() throws Exception {
        sent("GET", "mainCategories/", l -> WebServiceFunctions.getMainCategories(app, l));
        sent("GET", "tradeMarks/?page=1", l -> WebServiceFunctions.getTradeMarks(app, 1, l));
        // The category ids go as one form field holding the JSON array [3,8].
        JSONObject form = form(sent("POST", SERVER + "getCategoriesTradeMarks", l -> WebServiceFunctions.getCategoriesTradeMarks(List.of(3, 8), app, l)));
        assertEquals("[3,8]", form.get("main_categories"));
    }

    @Test
    public void searchProducts() throws Exception {
        sent("GET", "search?q=tea&orderBy=price&page=1", l -> WebServiceFunctions.getSearchResults(app, "tea", "price", 1, l));
    }

    @Test
    public void filterItemsThenFilteredProducts() throws Exception {
        sent("GET", "filterItems?mainCategoryId=4", l -> WebServiceFunctions.getFilterItems(4, app, l));
        // Category 0 sends filterItems with no mainCategoryId query.
        sent("GET", "filterItems", l -> WebServiceFunctions.getFilterItems(0, app, l));
        // The filter map's entries become form fields, and the page goes in the query.
        JSONObject form = form(sent("POST", "productsFilter?page=2", l -> WebServiceFunctions.getProductsFromFilter(app, 2, Map.of("price_from", "10"), l)));
        assertEquals("10", form.get("price_from"));
    }

    @Test
    public void contentsOfTheChosenOptions() throws Exception {
        List<OptionContent> options = List.of(json("{id: '12'}", OptionContent.class), json("{id: '15'}", OptionContent.class));
        JSONObject form = form(sent("POST", "product/5/getOptionsContents", l -> WebServiceFunctions.getOptionsContents(app, 5, options, l)));
        // The options' string ids are sent as a JSON array of strings in one field.
        assertEquals("[\"12\",\"15\"]", form.get("options_contents_ids"));
    }

    @Test
    public void favourites() throws Exception {
        logIn("t1");
        assertEquals("Bearer t1", header(sent("POST", "product/5/favorite", l -> WebServiceFunctions.addToFavorites(app, 5, l)), "authorization"));
        // Adding and removing a favourite share one path and are told apart by POST and DELETE.
        sent("DELETE", "product/5/favorite", l -> WebServiceFunctions.removeFromFavorites(app, 5, l));
        sent("GET", "favorites?page=1", l -> WebServiceFunctions.getFavorites(1, app, l));
        // Searching favourites with an empty sort sends only q and page.
        sent("GET", "favorites?q=tea&page=1", l -> WebServiceFunctions.getFavsSearchResults(app, "tea", "", 1, l));
    }

    @Test
    public void anAuthorisedCallWithNoUserSendsNothing() throws Exception {
        // With no logged-in user, these calls return even with null listeners, and no request
        // arrives within 300 ms.
        WebServiceFunctions.addToFavorites(app, 5, null);
        WebServiceFunctions.getFavorites(1, app, null);
        assertNull(standIn.received.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void checkoutData() throws Exception {
        logIn("t1");
        sent("GET", "addOrderRequiredData", l -> WebServiceFunctions.getAddOrderRequiredData(app, l));
        sent("GET", "shippingMethodsByCity/3?neighborhood_id=9", l -> WebServiceFunctions.shippingMethodsByCity(app, "3", "9", l));
        // A null neighbourhood drops the neighborhood_id query.
        sent("GET", "shippingMethodsByCity/3", l -> WebServiceFunctions.shippingMethodsByCity(app, "3", null, l));
        // With the user_login flag set, the free-shipping call carries the token.
        AppConst.getPreferences(app).edit().putBoolean("user_login", true).commit();
        JSONObject free = sent("GET", SERVER + "freeShippingMethod", l -> WebServiceFunctions.getFreeShippingMethod(new MyPreferences(app), app, l));
        assertEquals("Bearer t1", header(free, "authorization"));
        // The store's shipping and payments list lives under SERVER.
        sent("GET", SERVER + "storeShippingAndPayments", l -> WebServiceFunctions.getStoreShippingAndPayments(app, l));
    }

    @Test
    public void checkACoupon() throws Exception {
        logIn("t1");
        // The promo code and the products' total go as text fields.
        JSONObject form = form(sent("POST", "coupon", l -> WebServiceFunctions.checkCoupon(app, "EID", "150.5", l)));
        assertEquals("EID", form.get("promo_code"));
        assertEquals("150.5", form.get("grand_products_prices"));
    }

    /**
     * Two products: the first has variant 9, a date and a time, additional 1 and a text; the
     * second has varientId 0, a time but no date, and no text.
     */
    private static Order order(String paymentMethod, String coupon) {
        return json("{id: 50, paymentMethod: '" + paymentMethod + "', couponValue: '" + coupon + "', tapId: 'tap', note: 'ring',"
                + " shippingDetails: {id: 2}, address: {id: 3}, products: ["
                + "{id: 7, count: 2, varientId: 9, reservationDate: '2026-12-20', reservationTime: '10:00', selectedAdditional: [1], attached_text_value: 'Hi'},"
                + "{id: 8, count: 1, varientId: 0, reservationTime: '11:00'}]}", Order.class);
    }

    @Test
    public void placeAGiftOrderThatRepeatsTheOldOne() throws Exception {
        logIn("t1");
        // The holder's shipping id 2, address id 3 and payment cash equal this order's, so
        // old_order_id 50 is sent. Coupon 12 gives coupon_id, and the non-empty gift data sets
        // is_gift to 1.
        JSONObject form = form(sent("POST", "order", l -> WebServiceFunctions.AddOrder(app, order("cash", "12"),
                new OrderDataHolder(2, 3, "cash"), "{\"name\":\"Sara\"}", l)));
        assertEquals("50", form.get("old_order_id"));
        assertEquals("12", form.get("coupon_id"));
        assertEquals("3", form.get("user_address_id"));
        assertEquals("2", form.get("shipping_method_id"));
        assertEquals("tap", form.get("tap_id"));
        assertEquals("1", form.get("is_gift"));
        assertEquals("{\"name\":\"Sara\"}", form.get("gift_recipient_data"));
        assertEquals("ring", form.get("notes"));
        // The products travel as one form field holding a JSON array.
        JSONArray products = new JSONArray(form.getString("products"));
        JSONObject first = products.getJSONObject(0);
        assertEquals(7, first.getInt("product_id"));
        assertEquals(2, first.getInt("quantity"));
        // variant_id is a string here, as OrderProductToSendToServer declares it.
        assertEquals("9", first.get("variant_id"));
        assertEquals("2026-12-20", first.get("reservation_date"));
        assertEquals("10:00", first.get("reservation_time"));
        assertEquals("[1]", first.get("selected_additionals").toString());
        assertEquals("Hi", first.get("attached_text"));
        JSONObject second = products.getJSONObject(1);
        // varientId 0 sends no variant_id, a time without a date sends no reservation_time, and a
        // missing text is sent as empty.
        assertFalse(second.has("variant_id"));
        assertFalse(second.has("reservation_time"));
        assertEquals("", second.get("attached_text"));
    }

    @Test
    public void anOrderThatIsNoGiftWithCouponZeroAndOtherDetailsIsNew() throws Exception {
        logIn("t1");
        // Only the payment method differs from the holder, card against cash, and that is enough
        // to drop old_order_id. Coupon 0 drops coupon_id, and empty gift data drops is_gift.
        JSONObject form = form(sent("POST", "order", l -> WebServiceFunctions.AddOrder(app, order("card", "0"),
                new OrderDataHolder(2, 3, "cash"), "", l)));
        assertFalse(form.has("old_order_id"));
        assertFalse(form.has("coupon_id"));
        assertFalse(form.has("is_gift"));
        assertEquals("card", form.get("payment_method"));
        assertEquals("", new JSONArray(form.getString("products")).getJSONObject(0).get("attached_text"));
    }

    @Test
    public void confirmAnOrdersPayment() throws Exception {
        logIn("t1");
        Order order = json("{id: 50, paymentMethod: 'tap', payment_id: 'p9'}", Order.class);
        JSONObject form = form(sent("POST", "confirmOrderPayment", l -> WebServiceFunctions.AddConfirmPayment(app, order, l)));
        assertEquals("50", form.get("order_id"));
        assertEquals("tap", form.get("payment_method"));
        assertEquals("p9", form.get("payment_id"));
        // The order has no tapId, and no tap_id field goes out.
        assertFalse(form.has("tap_id"));
    }

    @Test
    public void ordersByStateDetailsAndReorder() throws Exception {
        logIn("t1");
        String[] states = {"rejected", "new", "processing", "completed"};
        // Indexes 0 to 3 pick the states rejected, new, processing and completed in the path;
        // chosen is a final copy for the lambda.
        for (int state = 0; state < states.length; state++) {
            int chosen = state;
            sent("GET", "orders/" + states[state] + "?page=1", l -> WebServiceFunctions.getOrder(app, 1, chosen, l));
        }
        sent("GET", "order/77", l -> WebServiceFunctions.getOrderDetails(app, "77", l));
        JSONObject form = form(sent("POST", "reorder", l -> WebServiceFunctions.reorder(app,
                new ArrayList<>(List.of(4, 9)), new ArrayList<>(List.of(2)), l)));
        assertEquals("[4,9]", form.get("products_ids"));
        assertEquals("[2]", form.get("variants_ids"));
        // An empty variant list leaves variants_ids out.
        assertFalse(form(call(l -> WebServiceFunctions.reorder(app, new ArrayList<>(List.of(4)), new ArrayList<>(), l))).has("variants_ids"));
    }

    @Test
    public void bankTransfers() throws Exception {
        logIn("t1");
        sent("GET", "banksAccounts", l -> WebServiceFunctions.getBanksAccounts(app, l));
        // getMyBanksAccounts reads the transfers of order 77 through its path.
        sent("GET", "order/77/bankTransfer", l -> WebServiceFunctions.getMyBanksAccounts(app, "77", l));
        BankAccount transfer = json("{bank_account_id: '1', number: '42', amount: '99', account_owner_name: 'Ali', date: '2026-12-16', img: 'QUJD', orderId: '77'}", BankAccount.class);
        // The transfer's orderId 77 picks the path.
        JSONObject form = form(sent("POST", "order/77/base64BankTransfer", l -> WebServiceFunctions.addBankTransfer(app, transfer, l)));
        assertEquals("1", form.get("bank_account_id"));
        assertEquals("99", form.get("amount"));
        // The Base64 image gets a PNG data-URI prefix and is sent as photo.
        assertEquals("data:image/png;base64,QUJD", form.get("photo"));
    }

    @Test
    public void tabbyCheckoutSendsTheJsonBodyWithTheTabbyKeyOnly() throws Exception {
        String body = "{\"payment\":{\"amount\":\"100\"}}";
        // Tabby's checkout uses its own full path and the given key as the Bearer token instead of
        // the user's. The JSON body goes unchanged, and the app's language header is left off.
        JSONObject request = sent("POST", "/api/v2/checkout", l -> WebServiceFunctions.checkoutTabbyPayment(app, "tk", body, l));
        assertEquals(body, request.get("body"));
        assertEquals("Bearer tk", header(request, "authorization"));
        assertTrue(header(request, "content-type").startsWith("application/json"));
        assertNull(header(request, "accept-language"));
    }

    @Test
    public void moyasarInvoiceWithBasicAuthFromTheKey() throws Exception {
        logIn("t1");
        Order order = json("{products: [{name: 'Tea'}, {name: 'Cup'}]}", Order.class);
        User user = json("{firstName: 'Ali', mobile: '0500', email: 'a@b.sa'}", User.class);
        JSONObject request = sent("POST", "/v1/invoices", l -> WebServiceFunctions.CreateMoyasarInvoice(app, "50", order, "100", "SAR", "key", user, l));
        JSONObject form = form(request);
        // Each product name is followed by a comma and a space, the last one included.
        assertEquals("Tea, Cup, ", form.get("description"));
        assertEquals("50", form.get("metadata[oder_id]"));
        assertEquals("Ali", form.get("metadata[name]"));
        // authorization uses the Basic scheme rather than the user's Bearer token, and the
        // language header is absent.
        assertEquals("Basic a2V5OjEyMzQ1", header(request, "authorization"));
        assertNull(header(request, "accept-language"));
    }

    @Test
    public void deliveryAddresses() throws Exception {
        logIn("t1");
        DeliveryAddress address = json("{id: 4, title: 'Home', region: 3, details: 'St 1', lat: '24.7', lng: '46.6', phone: '0500',"
                + " isDefault: 1, type: 'home', countryID: 966, neighborhoodString: '9'}", DeliveryAddress.class);
        JSONObject form = form(sent("POST", "deliveryAddresses", l -> WebServiceFunctions.addDeliveryAddresses(app, address, l)));
        // region becomes city_id, and the neighbourhood string goes as neighborhood_id.
        assertEquals("3", form.get("city_id"));
        assertEquals("24.7", form.get("lat"));
        assertEquals("9", form.get("neighborhood_id"));
        DeliveryAddress noNeighborhood = json("{id: 4, title: 'Work', neighborhoodString: ''}", DeliveryAddress.class);
        // Updating PUTs to the address's id; an empty neighbourhood leaves neighborhood_id out.
        form = form(sent("PUT", "deliveryAddresses/4", l -> WebServiceFunctions.updateDeliveryAddresses(app, noNeighborhood, l)));
        assertEquals("Work", form.get("title"));
        assertFalse(form.has("neighborhood_id"));
        // Deleting uses the id of the address passed in.
        sent("DELETE", "deliveryAddresses/4", l -> WebServiceFunctions.deleteDeliveryAddresses(app, address, l));
        sent("GET", "deliveryAddresses?page=1", l -> WebServiceFunctions.getDeliveryAddresses(app, 1, l));
    }

    @Test
    public void places() throws Exception {
        // Countries and neighbourhoods sit under SERVER; neighbourhoods take the city as a query.
        sent("GET", SERVER + "countries", l -> WebServiceFunctions.getCountries(app, l));
        sent("GET", "cities", l -> WebServiceFunctions.getCities(app, l));
        sent("GET", "countryCities/966", l -> WebServiceFunctions.getCountryCities(966, app, l));
        sent("GET", SERVER + "getCityNeighborhoods?city_id=3", l -> WebServiceFunctions.getNeighborhoods(3, app, l));
    }

    @Test
    public void notificationsForAGuestOrAUser() throws Exception {
        MyPreferences preferences = new MyPreferences(app);
        logIn("t1");
        // A token in MyApp.USER is not enough: while user_login is not set, the notifications
        // request carries no authorization header.
        assertNull(header(sent("GET", "allNotifications?page=1", l -> WebServiceFunctions.getAllNotifications(preferences, app, 1, l)), "authorization"));
        AppConst.getPreferences(app).edit().putBoolean("user_login", true).commit();
        // Once user_login is true, reading and marking notifications carry the token.
        assertEquals("Bearer t1", header(sent("GET", "allNotifications?page=1", l -> WebServiceFunctions.getAllNotifications(preferences, app, 1, l)), "authorization"));
        assertEquals("Bearer t1", header(sent("PUT", "notification/6", l -> WebServiceFunctions.readNotifications(preferences, app, 6, l)), "authorization"));
        sent("GET", "unreadNotifications", l -> WebServiceFunctions.getUnreadNotifications(preferences, app, l));
    }

    @Test
    public void storeContentsAndPages() throws Exception {
        sent("GET", "storeContents", l -> WebServiceFunctions.getStoreContents(app, l));
        sent("GET", SERVER + "pages", l -> WebServiceFunctions.getPages(app, l));
    }

    @Test
    public void contactTheStore() throws Exception {
        // fullName goes as full_name, and mobile as phone.
        Message message = json("{content: 'Hello', user: {fullName: 'Ali Saad', mobile: '0500', email: 'a@b.sa', countryID: 966}}", Message.class);
        JSONObject form = form(sent("POST", "contactUs", l -> WebServiceFunctions.contactUs(app, message, l)));
        assertEquals("Ali Saad", form.get("full_name"));
        assertEquals("0500", form.get("phone"));
        assertEquals("Hello", form.get("content"));
    }

    @Test
    public void reviews() throws Exception {
        // Store ratings are read as a guest under SERVER, while ratings and storeRate are called
        // after logIn.
        sent("GET", SERVER + "storeRatings?page=1", l -> WebServiceFunctions.getAllReviews(1, app, l));
        logIn("t1");
        sent("GET", "ratings", l -> WebServiceFunctions.getRatings(app, l));
        JSONObject form = form(sent("POST", "storeRate", l -> WebServiceFunctions.addReview(app, json("{rateValue: 4, comment: 'Good'}", Review.class), l)));
        // The float rate 4 is sent as the text 4.0.
        assertEquals("4.0", form.get("rate"));
        assertEquals("Good", form.get("comment"));
    }

    @Test
    public void tellWhereTheUserLeftCheckout() throws Exception {
        logIn("t1");
        // setWhereUserLeft takes no listener, so the request is read from the queue.
        WebServiceFunctions.setWhereUserLeft(app, LEFT_LOCATION.PAYMENT);
        JSONObject request = received();
        assertEquals(SERVER + "card/left-at", request.get("path"));
        // PAYMENT is sent as its Arabic section name.
        assertEquals("طريقة الدفع", form(request).get("section"));
        assertEquals("Bearer t1", header(request, "authorization"));
    }

    @Test
    public void theTestCallSendsNoHeaders() throws Exception {
        JSONObject request = sent("POST", "test", l -> WebServiceFunctions.Test(app, l));
        // The test call goes out without the accept and accept-language headers that the other
        // store calls carry.
        assertNull(header(request, "accept-language"));
        assertNull(header(request, "accept"));
    }
}
