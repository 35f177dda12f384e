/*
 * Endpoint strings for the store's web API and a few outside pages. Most constants append a path
 * to SERVER_URL, so changing SERVER_URL moves every one of them together. The static final ones
 * built only from constants are compile-time constants, so the compiler copies their values into
 * the classes that use them, and a change here needs those classes rebuilt. The non-final public
 * fields are read at run time and can be reassigned by any code. A few entries are relative
 * fragments or absolute addresses that do not use SERVER_URL.
 */
package sa.eldarel.matajer.webConnection;

public class URL {

    public static final String IMAGES_URL = "";

    /**
     * SERVER_URL ends in a slash, so each path below is appended without a leading one. For
     * example, "login" gives SERVER_URL followed directly by "login".
     */
    public static final String SERVER_URL = "https://store-api.example/api/v9.1/YOUR_STORE_KEY/";
    /**
     * Protected members like this one can be read from the webConnection package and from
     * subclasses. Public ones can be read from any package.
     */
    protected static final String TEST_URL = SERVER_URL + "test";

    protected static final String REGISTER_URL = SERVER_URL + "register";
    protected static final String LOGIN_URL = SERVER_URL + "login";
    protected static final String LOGOUT_URL = SERVER_URL + "logout";
    protected static final String FORGET_PASSWORD_URL = SERVER_URL + "password/forgot";
    protected static final String RESET_PASSWORD_URL = SERVER_URL + "password/reset";

    protected static final String Check_Mobile_Code = SERVER_URL + "check-mobile-code";
    protected static final String CompleteUserProfile = SERVER_URL + "complete-user-profile";
    protected static final String Check_User_Account = SERVER_URL + "check-user-account";


    protected static final String UPDATE_PROFILE_URL = SERVER_URL + "profile";
    protected static final String updateMobile = SERVER_URL + "updateMobile";
    protected static final String verifyCodeUpdateMobile = SERVER_URL + "verifyCodeUpdateMobile";



    protected static final String HOME_TAB_URL = SERVER_URL + "home";
    protected static final String SHIPPING_METHODS_URL = SERVER_URL + "shippingMethods";
    protected static final String ADD_ORDER_REQUIRED_DATA_URL = SERVER_URL + "addOrderRequiredData";
    protected static final String CHECK_COUPON_URL = SERVER_URL + "coupon";
    public static final String CONFIRM_PAYMENT_URL = SERVER_URL + "confirmOrderPayment";


    /**
     * The trailing slash lets a caller append one more path segment. For example, PRODUCT_URL +
     * "5" ends in "product/5".
     */
    public static final String PRODUCT_URL = SERVER_URL + "product/";
    protected static final String PRODUCTS_URL = SERVER_URL + "products/";

    /**
     * This holds the same string as PRODUCTS_URL.
     */
    protected static final String HOME_PRODUCT_URL = SERVER_URL + "products/";
    protected static final String PRODUCTS_FILTER_URL = SERVER_URL + "productsFilter";
    protected static final String RATINGS_URL = SERVER_URL + "ratings";



    protected static final String ALL_FAVORITES_URL = SERVER_URL + "favorites";
    /**
     * The string ends in the q query parameter, so the appended search text becomes its value.
     * Spaces or '&' in that text must be URL-encoded before it is appended.
     */
    protected static final String SEARCH_URL = SERVER_URL + "search?q=";
    protected static final String SEARCH_FAVS_URL = SERVER_URL + "favorites?q=";



    protected static final String MAIN_CATEGORIES_URL = SERVER_URL + "mainCategories/";
    protected static final String TRADE_MARKS_URL = SERVER_URL + "tradeMarks/";

    protected static final String ORDERS_URL = SERVER_URL + "orders";
    public static final String ORDER_URL = SERVER_URL + "order";

    /**
     * This has no SERVER_URL prefix, unlike its neighbours, so it is only a path name that a
     * caller must join to a base itself.
     */
    public static final String OPTION_CONTENT_URL="getOptionsContents";


    protected static final String REORDER_URL = SERVER_URL + "reorder";
    protected static final String FILTER_ITEMS_URL = SERVER_URL + "filterItems";
    protected static final String CONTACT_US_URL = SERVER_URL + "contactUs";
    protected static final String DELIVERY_ADDRESSES_URL = SERVER_URL + "deliveryAddresses";
    protected static final String CITIES_URL = SERVER_URL + "cities";

    protected static final String NOTIFICATIONS_URL = SERVER_URL + "notifications";
    protected static final String NOTIFICATION_URL = SERVER_URL + "notification";
    protected static final String UNREAD_NOTIFICATIONS_URL = SERVER_URL + "unreadNotifications";
    protected static final String BANKS_ACCOUNTS_URL = SERVER_URL + "banksAccounts";
    protected static final String STORE_CONTENTS_URL = SERVER_URL + "storeContents";
    /**
     * This is also unprefixed, and it starts with a slash, so it gets appended to some other base
     * URL.
     */
    protected static final String MY_BANKS_ACCOUNTS_URL = "/bankTransfer";
    protected static final String PUBLIC_NOTIFICATIONS_URL = SERVER_URL + "publicNotifications";
    protected static final String GET_ALL_NOTIFICATIONS_URL = SERVER_URL + "allNotifications";
    public static final String RATE_STORE_URL = SERVER_URL + "storeRate";
    protected static final String Country_Cities_URL = SERVER_URL + "countryCities";
    protected static final String Destroy_Account_URL = SERVER_URL + "account/destroy";
    protected static final String SetCurrency = SERVER_URL + "currency";

    /**
     * Fields from here without final are not compile-time constants. Users read the current value
     * at run time, and a reassignment is seen by every later reader.
     */
    public static String pages_URL = SERVER_URL + "pages";
    public static String getCategoriesTradeMarks_URL = SERVER_URL + "getCategoriesTradeMarks";
    public static String storeShippingAndPayments_URL = SERVER_URL + "storeShippingAndPayments";
    public static String countries_URL = SERVER_URL + "countries";
    public static String Neighborhoods_URL = SERVER_URL + "getCityNeighborhoods";
    public static String freeShippingMethod_URL = SERVER_URL + "freeShippingMethod";
    public static String storeRatings = SERVER_URL + "storeRatings";
    public static final String shippingMethodsByCity_URL = SERVER_URL + "shippingMethodsByCity";
    /**
     * These two addresses are absolute and do not change when SERVER_URL changes.
     */
    public static String tabby_checkout_URL = "https://api.tabby.ai/api/v2/checkout";
    public static String tabby_info_dialog = "https://checkout.tabby.ai/promos/product-page/installments/";
    public static String LEFT_AT_URL=SERVER_URL+"card/left-at";
    public static String LEFT_AT_CARD_URL=SERVER_URL+"card-andriod";
    /**
     * These website addresses sit outside the API and do not use SERVER_URL.
     */
    public static final String Website1_URL="https://shop-site.example/";
    public static final String Website2_URL="https://shop-site.example/services";
    public static final String Website3_URL="https://shop-site.example/CustomerPortal#login";


}
