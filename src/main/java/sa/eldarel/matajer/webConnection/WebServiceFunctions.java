/*
 * Wraps each call the shop app makes to its store REST API in a static method, plus two payment
 * endpoints that use their own Authorization header. Each method turns model objects or plain
 * arguments into form parameters and headers. getHeader supplies the shared Accept, language and
 * optional currency headers. Account-bound calls add a bearer token read from the global
 * MyApp.USER, so they expect a logged-in user. Most methods hand the URL, a numeric request type,
 * parameters and headers to the UserOperations singleton and relay its OnLoadFinished callback
 * unchanged to the caller's OnFetchDataListener. Many success paths first pass the response
 * through removeUserData, and a null context (for many calls also a null MyApp.USER) makes a
 * method return without calling the listener.
 */
package sa.eldarel.matajer.webConnection;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import sa.eldarel.matajer.Db.DbOperation;
import sa.eldarel.matajer.R;
import sa.eldarel.matajer.models.BankAccount;
import sa.eldarel.matajer.models.DeliveryAddress;
import sa.eldarel.matajer.models.Message;
import sa.eldarel.matajer.models.Order.Order;
import sa.eldarel.matajer.models.Order.OrderDataHolder;
import sa.eldarel.matajer.models.Order.OrderProductToSendToServer;
import sa.eldarel.matajer.models.Product;
import sa.eldarel.matajer.models.ProductDetails.OptionContent;
import sa.eldarel.matajer.models.ProductDetails.Review;
import sa.eldarel.matajer.models.User.User;
import sa.eldarel.matajer.utility.AppConst;
import sa.eldarel.matajer.utility.MyApp;
import sa.eldarel.matajer.utility.MyPreferences;
import sa.eldarel.matajer.utility.StringHelper;
import sa.eldarel.matajer.utility.language.Language;
import sa.eldarel.matajer.webConnection.interfaces.OnFetchDataListener;
import sa.eldarel.matajer.webConnection.interfaces.OnLoadFinished;

import timber.log.Timber;

public class WebServiceFunctions {

    /**
     * Marked for field injection, so it is filled only on an instance the injector processes.
     * Every method in this class is static and cannot read it, and the notification and shipping
     * calls take a MyPreferences argument instead.
     */
    @Inject
    MyPreferences preferences;

    public WebServiceFunctions() {
    }


    // Posts a logout event when the server answers with status false and code 401.
    private static void removeUserData(String result, Context context) {
        // Any exception is caught and ignored, such as a body that is not JSON or has no status
        // field. A malformed response therefore never stops the caller's onSuccess, which runs
        // right after this.
        try {
            JSONObject errorData = new JSONObject(result);
            // The conditions short-circuit left to right: a true status ends the check, and has()
            // guards status_code so a failure body without a code does not throw. Example:
            // {"status":false,"status_code":401} posts the event, while
            // {"status":false,"status_code":422} or {"status":true} does not.
            if (!errorData.getBoolean("status") && errorData.has("status_code") && errorData.getInt("status_code") == 401) {
                // postSticky keeps the event in EventBus, so a subscriber that registers after the
                // response arrived still receives it.
                EventBus.getDefault().postSticky(new UserLogout());
            }
        }catch (Exception e){

        }
    }

    /**
     * Builds a fresh HashMap on each call, so a caller can add its own Authorization entry without
     * touching the headers built for any other request.
     */
    protected static Map<String, String> getHeader(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        // The language header follows the app's current language: "ar" when AppConst reports
        // Arabic, and "en" for anything else.
        headers.put("Accept-Language", AppConst.IsArabicLanguage(context) ? "ar" : "en");
        // The currency header is added only after a value has been stored under Currency-En in
        // Hawk. Otherwise the header is left out entirely rather than sent empty.
        if (Hawk.contains("Currency-En")) {
            String currency = Hawk.get("Currency-En");
            headers.put("Currency-En", currency);
        }
        return headers;
    }

    /**
     * Builds the sign-up form from the User model and sends it with request type 1; a null context
     * or user returns with no callback. Email, mobile and password are each optional and are
     * simply omitted when null, so a sign-up may carry any combination of them.
     */
    public static void Register(Context context, User user, final OnFetchDataListener onFetchData_listener) {
        if (context == null || user == null)
            return;
        Map<String, String> params = new HashMap<>();
        if (user.getEmail() != null) {
            params.put("email", user.getEmail());
        }
        if (user.getMobile() != null) {
            params.put("mobile", user.getMobile());
        }
        if (user.getPassword() != null) {
            params.put("password", user.getPassword());
        }
        // Unlike the three fields above, operation type and first name are put without a null
        // check. HashMap accepts a null value, so what reaches the server in that case depends on
        // UserOperations.
        params.put("operation_type", user.getOperationType());
        params.put("name", user.getFirstName());
        // getUserFcmToken() must return non-null here. The "" + prefix turns the token into a
        // String, and a null token inside the holder becomes the text "null".
        params.put("fcm_token", "" + user.getUserFcmToken().getFcmToken());
        params.put("device_type", "android");
        // The same string conversion applies to the country id, so a null Integer is sent as
        // "null".
        params.put("country_id", "" + user.getCountryID());

        // The raw response string or error message is relayed unchanged. Registration results skip
        // removeUserData, and no Authorization header is added.
        UserOperations.getInstance(context).sendRequestWithHeader(1, "https://api.shop.example/api/v9.1/STORE_KEY/register", params, getHeader(context), new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }
        });
    }

    /**
     * Signs in with a username that may be an email or a phone number. Only context is
     * null-checked, so user, its email and its FCM token holder must all be non-null, because
     * their getters and contains() are called directly.
     */
    public static void Login(Context context, User user, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = getHeader(context);
        Log.e("||||| ", "username" + (user.getEmail()));
        params.put("username", user.getEmail());
        params.put("password", user.getPassword());
        params.put("fcm_token", "" + user.getUserFcmToken().getFcmToken());
        params.put("device_type", "android");
        if (!user.getEmail().contains("@")) {
            params.put("country_id", "" + user.getCountryID());
        }

        // Result and error strings pass straight to the listener, with no 401 check.
        UserOperations.getInstance(context).sendRequestWithHeader(1, "https://api.shop.example/api/v9.1/STORE_KEY/login", params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }

        });
    }

    /**
     * Sends a username to the account-check endpoint. country_id is optional: a null Integer
     * leaves the field out instead of sending "null".
     */
    public static void checkUserAccount(Context context, String phone, Integer country_id, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;
        Map<String, String> params = new HashMap<>();
        params.put("username", phone);
        if (country_id != null) {
            params.put("country_id", "" + country_id);
        }
        UserOperations.getInstance(context).sendRequestWithHeader(1, "https://api.shop.example/api/v9.1/STORE_KEY/check-user-account", params, getHeader(context), new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }

        });
    }

    /**
     * Adds device_type to the map the caller passed in, so the caller's own map still holds that
     * entry after this returns. All other fields come from the caller.
     */
    public static void checkMobileCode(Context context, Map<String, String> params, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        params.put("device_type", "android");

        UserOperations.getInstance(context).sendRequestWithHeader(1, "https://api.shop.example/api/v9.1/STORE_KEY/check-mobile-code", params, getHeader(context), new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }
        });
    }

    /**
     * Sends the caller's map as is, with request type 1 and the shared headers. No bearer token is
     * attached.
     */
    public static void completeUserProfile(Context context, Map<String, String> params, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;
        UserOperations.getInstance(context).sendRequestWithHeader(1, "https://api.shop.example/api/v9.1/STORE_KEY/complete-user-profile", params, getHeader(context), new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }

        });
    }

    /**
     * Sends a mobile change with request type 2. MyApp.USER is read without a null check, so it
     * must be set before this runs.
     */
    public static void updateMobile(Context context, Map<String, String> params, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;
        Map<String, String> headers = getHeader(context);
        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
        UserOperations.getInstance(context).sendRequestWithHeader(2, "https://api.shop.example/api/v9.1/STORE_KEY/updateMobile", params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }
        });
    }

    /**
     * Unlike the other calls, this one goes directly through AndroidNetworking as an HTTP PUT with
     * the params as form body, high priority and the same bearer headers as updateMobile. It
     * therefore bypasses UserOperations and whatever handling that class adds, and MyApp.USER must
     * be set.
     */
    public static void verifyCodeUpdateMobile(Context context, Map<String, String> params, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;
        Map<String, String> headers = getHeader(context);
        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
        AndroidNetworking.put("https://api.shop.example/api/v9.1/STORE_KEY/verifyCodeUpdateMobile")
                .addBodyParameter(params)
                .setPriority(Priority.HIGH)
                .addHeaders(headers)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The parsed JSONObject is turned back into a string, so the listener
                        // receives the same string form as from the other calls.
                        Logger.e("verifyCodeUpdateMobile");
                        Logger.json(response.toString());
                        onFetchData_listener.onSuccess(response.toString());
                    }

                    @Override
                    public void onError(ANError anError) {
                        anError.printStackTrace();
                        // Any network or HTTP error is replaced by the localized errorFromServer
                        // text. The status and body held in ANError are only printed, not passed
                        // on.
                        onFetchData_listener
                                .onFail(context.getString(R.string.errorFromServer));
                    }
                });
    }

    /**
     * Sends the chosen country id with request type 2 and relays the answer. This method writes
     * nothing to Hawk, so the Currency-En header from getHeader changes only when some other code
     * stores that key.
     */
    public static void setCurrency(Context context, int country_id, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;
        Map<String, String> params = new HashMap<>();
        params.put("country_id", "" + country_id);

        UserOperations.getInstance(context).sendRequestWithHeader(2, "https://api.shop.example/api/v9.1/STORE_KEY/currency", params, getHeader(context), new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }
        });

    }

    /**
     * Without a context or a logged-in MyApp.USER this returns before sending anything, and the
     * listener is never called.
     */
    public static void Logout(Context context, final OnFetchDataListener onFetchData_listener) {
        if ( context == null || MyApp.USER == null)
            return;
        Map<String, String> headers = getHeader(context);
        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
        // Request type 0 with an empty parameter map; only the headers carry the token.
        UserOperations.getInstance(context).sendRequestWithHeader(0, "https://api.shop.example/api/v9.1/STORE_KEY/logout", new HashMap<>(), headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                // removeUserData runs before the listener. A 401 answer therefore posts UserLogout
                // even on this call, ahead of the caller's own handling.
                removeUserData(result, context);
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }
        });
    }

    /**
     * Sends request type 3 with an empty body to the account removal path. The flow mirrors
     * Logout, including the 401 check before the listener.
     */
    public static void DeleteAccount(Context context, final OnFetchDataListener onFetchData_listener) {
        if ( context == null || MyApp.USER == null)
            return;

        Map<String, String> headers = getHeader(context);
        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
        UserOperations.getInstance(context).sendRequestWithHeader(3, "https://api.shop.example/api/v9.1/STORE_KEY/account/destroy", new HashMap<>(), headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                removeUserData(result, context);
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }
        });
    }

    /**
     * The phone argument is sent under the email key with request type 1; no token is attached.
     */
    public static void ForgetPassword(Context context, String phone, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = getHeader(context);
        params.put("email", phone);
        UserOperations.getInstance(context).sendRequestWithHeader(1, "https://api.shop.example/api/v9.1/STORE_KEY/password/forgot", params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }
        });
    }


    /**
     * Sends request type 2. The identifier again goes under email, and the code, the new password
     * and its confirmation each come from a separate argument, so any check that the two passwords
     * match happens outside this method.
     */
    public static void ResetPassword(Context context, String phone, String forget_code, String new_password, String confirm_password, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = getHeader(context);
        params.put("email", phone);
        params.put("code", forget_code);
        params.put("password", new_password);
        params.put("password_confirmation", confirm_password);
        UserOperations.getInstance(context).sendRequestWithHeader(2, "https://api.shop.example/api/v9.1/STORE_KEY/password/reset", params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }
        });
    }

    /**
     * Loads one page of the home feed. The bearer token is attached only when a user is logged in,
     * so guests call the same endpoint without Authorization.
     */
    public static void getHome(Context context, int page, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;
        Map<String, String> headers = getHeader(context);

        if (MyApp.USER != null) {
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
        }
        // The page number goes into the query string; for example, page 2 gives home?page=2.
        UserOperations.getInstance(context).sendRequestWithHeader(0, "https://api.shop.example/api/v9.1/STORE_KEY/home?page=" + page, new HashMap<>(), headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                // A 401 answer here posts UserLogout before the feed reaches the caller.
                removeUserData(result, context);
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }
        });
    }

    /**
     * Fetches one product by id and adds the token only for logged-in users. Unlike getHome, the
     * response is not checked for 401.
     */
    public static void getProductDetails(Context context, int productId, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;
        Map<String, String> headers = getHeader(context);

        if (MyApp.USER != null) {
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
        }
        UserOperations.getInstance(context).sendRequestWithHeader(0, "https://api.shop.example/api/v9.1/STORE_KEY/product/" + productId, new HashMap<>(), headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }

        });
    }

    /**
     * timeChoosed must be non-null because isEmpty() is called on it, and an empty string leaves
     * the time field out. The date is always sent, and a null date becomes the text "null".
     */
    public static void getReservationDayPeriod(Context context, int productId,String dateChoosed, String timeChoosed, final OnFetchDataListener onFetchDataListener) {
        if (context == null)
            return;

        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = getHeader(context);

        params.put("date", "" + dateChoosed);

        if (!timeChoosed.isEmpty()) {
            params.put("time", timeChoosed);
        }

        // Request type 1 with date and optional time as form parameters; the product id is part of
        // the path.
        UserOperations.getInstance(context).sendRequestWithHeader(1, "https://api.shop.example/api/v9.1/STORE_KEY/product/" + productId + "/getReservationDayPeriod?", params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                onFetchDataListener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchDataListener.onFail(error);
            }
        });
    }

    /**
     * Loads one page of a category's products. sort must be non-null, and an empty sort omits
     * orderBy. Example: categoryId "12", sort "price", page 2 gives
     * products/12?orderBy=price&page=2, and an empty sort gives products/12?page=2. Values go into
     * the URL as given, without encoding.
     */
    public static void getHomeProducts(Context context, String categoryId, String sort, int nextPage, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;
        String url;
        if (!sort.isEmpty()){
            url = "https://api.shop.example/api/v9.1/STORE_KEY/products/" + categoryId + "?orderBy=" + sort + "&page=" + nextPage;
        }else {
            url = "https://api.shop.example/api/v9.1/STORE_KEY/products/" + categoryId + "?page=" + nextPage;

        }
        Map<String, String> headers = getHeader(context);
        if (MyApp.USER != null)
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());


        UserOperations.getInstance(context).sendRequestWithHeader(0, url, new HashMap<>(), headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }

        });

    }


    /**
     * Sends request type 3 to the same product favorite path that addToFavorites uses with type 1,
     * so only the type code tells the two apart. A logged-in user is required.
     */
    public static void removeFromFavorites(Context context, int productId, final OnFetchDataListener onFetchData_listener) {
        if (context == null || MyApp.USER == null)
            return;
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = getHeader(context);
        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

        Log.e("////0**before", "removeFromFavorites_"+"https://api.shop.example/api/v9.1/STORE_KEY/product/" + productId + "/favorite");
        UserOperations.getInstance(context).sendRequestWithHeader(3, "https://api.shop.example/api/v9.1/STORE_KEY/product/" + productId + "/favorite", params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                removeUserData(result, context);
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }
        });
    }

    /**
     * Request type 1 with an empty form; the product id in the path is the only data sent. The 401
     * check runs before the listener.
     */
    public static void addToFavorites(Context context, int productId, final OnFetchDataListener onFetchData_listener) {
        if (context == null || MyApp.USER == null)
            return;

        HashMap<String, String> params = new HashMap<>();
        Map<String, String> headers = getHeader(context);
        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
        Log.e("////0**before", "AddToFavorites"+"https://api.shop.example/api/v9.1/STORE_KEY/product/" + productId + "/favorite");
        UserOperations.getInstance(context).sendRequestWithHeader(1, "https://api.shop.example/api/v9.1/STORE_KEY/product/" + productId + "/favorite", params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                removeUserData(result, context);
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }
        });
    }

    /**
     * Fetches a page of trade marks with the shared headers only; no token is added, even for
     * logged-in users.
     */
    public static void getTradeMarks(Context context, int page, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        Map<String, String> headers = getHeader(context);
        UserOperations.getInstance(context).sendRequestWithHeader(0, "https://api.shop.example/api/v9.1/STORE_KEY/tradeMarks/?page=" + page, new HashMap<>(), headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }
        });
    }

    /**
     * Here type is a path segment placed before the id. orderBy carries its own trailing "&" so it
     * can be dropped as a whole. Example: type "t", id 5, sort "new", page 1 gives
     * products/t/5?orderBy=new&page=1, and an empty sort gives products/t/5?page=1.
     */
    public static void getProducts(Context context, int product_id, String type, int nextPage, String sort, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        Map<String, String> headers = getHeader(context);
        if (MyApp.USER != null)
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());


        HashMap<String, String> params = new HashMap<>();
        String orderBy = "";
        if (!sort.isEmpty()) {

            orderBy = "orderBy=" + sort + "&";
        }

        String link = "https://api.shop.example/api/v9.1/STORE_KEY/products/" + type + "/" + product_id + "?" + orderBy + "page=" + nextPage;
        Timber.d("////0**before %s", "TRADE_MARK_PRODUCT_URL");
        UserOperations.getInstance(context).sendRequestWithHeader(0,
                link,
                params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }
        });
    }

    /**
     * Fetches the main category list and adds the token only when a user is logged in.
     */
    public static void getMainCategories(Context context, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        Map<String, String> headers = getHeader(context);
        if (MyApp.USER != null)
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

        UserOperations.getInstance(context).sendRequestWithHeader(0, "https://api.shop.example/api/v9.1/STORE_KEY/mainCategories/", new HashMap<>(), headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }
        });
    }


    /**
     * Fetches store contents with the shared headers and no token.
     */
    public static void getStoreContents(Context context, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        Map<String, String> headers = getHeader(context);
        UserOperations.getInstance(context).sendRequestWithHeader(0, "https://api.shop.example/api/v9.1/STORE_KEY/storeContents", new HashMap<>(), headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }
        });
    }

    /**
     * Needs a logged-in MyApp.USER, a non-null giftReceiverJson and an order with a non-null
     * product list. Products are copied into OrderProductToSendToServer objects and sent as one
     * JSON string field. The payment, address, shipping, coupon, gift and notes fields go
     * alongside it.
     */
    public static void AddOrder(Context context, Order order, OrderDataHolder orderDataHolder, String giftReceiverJson, final OnFetchDataListener onFetchData_listener) {
        if (context == null || MyApp.USER == null)
            return;
        Map<String, String> params = new HashMap<>();
        // When a previous holder is given, a new holder is built from the current shipping id,
        // address id and payment method and compared with it. If they are equal, the order's
        // existing id is sent as old_order_id. In this branch shipping details and address must be
        // non-null, because their ids are read before the null checks further down.
        if (orderDataHolder != null) {
            OrderDataHolder newDataHolder = new OrderDataHolder(order.getShippingDetails().getId(), order.getAddress().getId(), order.getPaymentMethod());
            if (newDataHolder.equals(orderDataHolder)) {
                params.put("old_order_id", "" + order.getId());
            }
        }

        Map<String, String> headers = getHeader(context);
        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

        params.put("payment_method", order.getPaymentMethod());
        params.put("device_type", "android");
        // A coupon value of "0" counts as no coupon, so coupon_id is sent only for a non-null
        // value other than "0".
        if (order.getCouponValue() != null && !order.getCouponValue().equals("0")) {
            params.put("coupon_id", order.getCouponValue());
        }

        // Address, shipping method and tap id are each optional and left out when null.
        if (order.getAddress() != null) {
            params.put("user_address_id", "" + order.getAddress().getId());
        }
        if (order.getShippingDetails() != null) {
            params.put("shipping_method_id", "" + order.getShippingDetails().getId());
        }
        if (order.getTapId() != null) {
            params.put("tap_id", "" + order.getTapId());
        }

        // An empty giftReceiverJson means an ordinary order. Any other value sets is_gift to "1"
        // and is sent verbatim as the recipient data.
        if(!giftReceiverJson.equals("")){
            params.put("is_gift", "1");
            params.put("gift_recipient_data", giftReceiverJson);
        }
        Gson gson = new Gson();
        List<OrderProductToSendToServer> orderProductToServerList = new ArrayList<>();
        for (int i = 0; i < order.getProducts().size(); i++) {
            Product currentProduct = order.getProducts().get(i);
            Timber.d("currentProduct %s", currentProduct);
            OrderProductToSendToServer orderToSend = null;
            Timber.d("currentProduct %s", currentProduct);

            // A variant id above zero is sent as a string, while zero or a negative id passes
            // null. Example: variant 14 gives "14", and variant 0 gives null.
            if (currentProduct.getVarientId() > 0) {
                orderToSend = new OrderProductToSendToServer(currentProduct.getId(), currentProduct.getCount(), String.valueOf(currentProduct.getVarientId()));
            } else {
                orderToSend = new OrderProductToSendToServer(currentProduct.getId(), currentProduct.getCount(), null);
            }
            // Reservation date and time travel together, and only when a date is set; a product
            // with an empty or null date sends neither.
            if (!TextUtils.isEmpty(currentProduct.getReservationDate())) {
                orderToSend.setReservationDate(currentProduct.getReservationDate());
                orderToSend.setReservationTime(currentProduct.getReservationTime());
            }
            // Selected additionals are copied for every product as the model holds them, including
            // null or empty lists.
            orderToSend.setSelectedAdditionals(currentProduct.getSelectedAdditional());
            Log.e("++++++ ", "getAttached_text_value: "+currentProduct.getAttached_text_value());
            // The attached text is only sent for gift orders
            if(!giftReceiverJson.equals("")){
                // A null text becomes "", so every product object carries the field in both
                // branches.
                if (currentProduct.getAttached_text_value() != null) {
                    orderToSend.setAttached_text(currentProduct.getAttached_text_value());
                }else{
                    orderToSend.setAttached_text("");
                }
            }else{
                orderToSend.setAttached_text("");
            }

            orderProductToServerList.add(orderToSend);
        }
        Logger.json(gson.toJson(orderProductToServerList));

        // The whole list becomes one JSON array string in the products field, because the
        // parameter map holds only strings.
        params.put("products", "" + gson.toJson(orderProductToServerList));
        // notes is put without a check, so a null note is passed on as a null map value.
        params.put("notes", order.getNote());

        Logger.json("Karimof+ "+params.toString());
        // Request type 1 with the bearer headers; the response is relayed without the 401 check.
        UserOperations.getInstance(context).sendRequestWithHeader(1, "https://api.shop.example/api/v9.1/STORE_KEY/order", params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }
        });
    }

    /**
     * Requires a logged-in user. order_id and payment_method are always sent, and a null payment
     * method becomes "null". tap_id and payment_id are sent only when present.
     */
    public static void AddConfirmPayment(Context context, Order order, final OnFetchDataListener onFetchData_listener) {
        if (context == null || MyApp.USER == null)
            return;
        Map<String, String> params = new HashMap<>();

        Map<String, String> headers = getHeader(context);
        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

        params.put("device_type", "android");
        params.put("order_id", "" + order.getId());
        params.put("payment_method", "" + order.getPaymentMethod());

        if (order.getTapId() != null) {
            params.put("tap_id", "" + order.getTapId());
        }

        if (order.getPayment_id() != null) {
            params.put("payment_id", "" + order.getPayment_id());
        }

        Gson gson = new Gson();
        Log.e("**** ", "params: " + gson.toJson(params));

        UserOperations.getInstance(context).sendRequestWithHeader(
                1, "https://api.shop.example/api/v9.1/STORE_KEY/confirmOrderPayment",
                params, headers,
                new OnLoadFinished() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("**** ", "response: AddConfirmPayment \n " + result);

                        // The 401 check runs before the listener, as in the account calls.
                        removeUserData(result, context);
                        onFetchData_listener.onSuccess(result);
                    }

                    @Override
                    public void onFail(String error) {
                        onFetchData_listener.onFail(error);
                    }
                });
    }

    /**
     * message.getUser() must be non-null, since name, phone, email and country are read from it.
     * No token and no logged-in check are involved, so the request also goes out for guests.
     */
    public static void contactUs(Context context, Message message, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = getHeader(context);

        params.put("full_name", message.getUser().getFullName());
        params.put("phone", message.getUser().getMobile());
        params.put("email", message.getUser().getEmail());
        params.put("content", message.getContent());
        params.put("country_id", "" + message.getUser().getCountryID());

        UserOperations.getInstance(context).sendRequestWithHeader(1, "https://api.shop.example/api/v9.1/STORE_KEY/contactUs", params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }
        });
    }


    /**
     * Sends request type 2 with only the fields that are non-null and non-empty. If no user is
     * logged in, nothing is added, and the request still goes out with an empty form and no
     * Authorization.
     */
    public static void updateProfile(Context context, User user, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = getHeader(context);

        if (MyApp.USER != null) {
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

            // Each field is checked on its own. A new name alone sends just name and lang, plus
            // fcm_token and device_type when the token holder exists.
            if (user.getFirstName() != null && !user.getFirstName().isEmpty()) {
                params.put("name", user.getFirstName());
            }

            if (user.getGender() != null && !user.getGender().isEmpty()) {
                params.put("gender", user.getGender());
            }

            if (user.getCountryID() != null) {
                params.put("country_id", "" + user.getCountryID());
            }
            if (user.getMobile() != null && !user.getMobile().isEmpty()) {
                params.put("mobile", user.getMobile());
            }
            if (user.getEmail() != null && !user.getEmail().isEmpty()) {
                params.put("email", user.getEmail());
            }

            if (user.getBirthday() != null && !user.getBirthday().isEmpty()) {
                params.put("birthday", user.getBirthday());
            }

            // The password fields are added only when the old password is filled. The new password
            // is then sent twice, as both password and password_confirmation.
            if (user.getLast_password() != null && !user.getLast_password().isEmpty()) {
                params.put("old_password", user.getLast_password());
                params.put("password", user.getPassword());
                params.put("password_confirmation", user.getPassword());
            }

            // fcm_token is sent whenever the token holder exists, even if the token inside it is
            // null, and device_type goes with it.
            if (user.getUserFcmToken() != null) {
                params.put("fcm_token", user.getUserFcmToken().getFcmToken());
                params.put("device_type", "android");
            }

            if (user.getAllowNotifi() != null && !user.getAllowNotifi().isEmpty()) {
                params.put("allow_notifi", "" + user.getAllowNotifi());
            }

            // The saved language string is sent as lang, falling back to "ar" when nothing is
            // saved. Example: a stored "en" sends lang=en, while a missing or empty value sends
            // lang=ar.
            if (TextUtils.isEmpty(AppConst.getPreferences(context).getString(Language.KEY(), ""))) {
                params.put("lang", "ar");
            } else {
                params.put("lang", AppConst.getPreferences(context).getString(Language.KEY(), "ar"));
            }


        }

        UserOperations.getInstance(context).sendRequestWithHeader(2, "https://api.shop.example/api/v9.1/STORE_KEY/profile", params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                // The 401 check runs before the listener sees the updated profile.
                removeUserData(result,context);
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }
        });
    }


    /**
     * Creates an address with request type 1. Every field is converted with "" +, so a null value
     * reaches the server as the text "null". The model's region is what is sent as city_id.
     */
    public static void addDeliveryAddresses(Context context, DeliveryAddress address, final OnFetchDataListener onFetchData_listener) {
        if (context == null || MyApp.USER == null)
            return;

        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = getHeader(context);
        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

        params.put("title", "" + address.getTitle());
        params.put("city_id", "" + address.getRegion());
        params.put("details", "" + address.getDetails());
        params.put("lat", "" + address.getLat());
        params.put("lng", "" + address.getLng());
        params.put("phone", "" + address.getPhone());
        params.put("is_default", "" + address.getIsDefault());
        params.put("type", "" + address.getType());
        params.put("country_id", "" + address.getCountryID());
        // neighborhood_id is the only optional field; it is left out when the neighborhood string
        // is null or empty.
        if (!TextUtils.isEmpty(address.getNeighborhoodString())) {
            params.put("neighborhood_id", "" + address.getNeighborhoodString());
        }

        UserOperations.getInstance(context).sendRequestWithHeader(1, "https://api.shop.example/api/v9.1/STORE_KEY/deliveryAddresses", params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                removeUserData(result,context);
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }
        });
    }

    /**
     * Sends the same form as addDeliveryAddresses, but with request type 2 to the address's own
     * path, so the address id selects the record.
     */
    public static void updateDeliveryAddresses(Context context, DeliveryAddress address, final OnFetchDataListener onFetchData_listener) {
        if (context == null || MyApp.USER == null)
            return;

        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = getHeader(context);
        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

        params.put("title", "" + address.getTitle());
        params.put("city_id", "" + address.getRegion());
        params.put("details", "" + address.getDetails());
        params.put("lat", "" + address.getLat());
        params.put("lng", "" + address.getLng());
        params.put("phone", "" + address.getPhone());
        params.put("is_default", "" + address.getIsDefault());
        params.put("type", "" + address.getType());
        params.put("country_id", "" + address.getCountryID());
        if (!TextUtils.isEmpty(address.getNeighborhoodString())) {
            params.put("neighborhood_id", "" + address.getNeighborhoodString());
        }

        UserOperations.getInstance(context).sendRequestWithHeader(2, "https://api.shop.example/api/v9.1/STORE_KEY/deliveryAddresses/" + address.getId(), params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                removeUserData(result,context);
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }
        });
    }

    /**
     * Request type 3 with an empty form; only the id in the path identifies the record.
     */
    public static void deleteDeliveryAddresses(Context context, DeliveryAddress address, final OnFetchDataListener onFetchData_listener) {
        if (context == null || MyApp.USER == null)
            return;
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = getHeader(context);
        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

        UserOperations.getInstance(context).sendRequestWithHeader(3, "https://api.shop.example/api/v9.1/STORE_KEY/deliveryAddresses/" + address.getId(), params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                removeUserData(result,context);
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }
        });
    }


    /**
     * The early return already guarantees MyApp.USER is set, so the token is attached on every
     * request that gets this far.
     */
    public static void getDeliveryAddresses(Context context, int nextPage, final OnFetchDataListener onFetchData_listener) {
        if (context == null || MyApp.USER == null)
            return;

        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = getHeader(context);
        if (MyApp.USER != null) {
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
        }
        UserOperations.getInstance(context).sendRequestWithHeader(0, "https://api.shop.example/api/v9.1/STORE_KEY/deliveryAddresses?page=" + nextPage, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                removeUserData(result,context);
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }
        });

    }


    /**
     * order_id is a string placed in the path as given; the answer goes through the 401 check.
     */
    public static void getOrderDetails(Context context, String order_id, final OnFetchDataListener onFetchData_listener) {
        if (context == null || MyApp.USER == null)
            return;

        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = getHeader(context);
        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

        UserOperations.getInstance(context).sendRequestWithHeader(0, "https://api.shop.example/api/v9.1/STORE_KEY/order/" + order_id, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                removeUserData(result,context);
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }
        });
    }


    /**
     * Every field is taken from the BankAccount model as a string. The image must be raw Base64
     * text, since the data URI header is added here.
     */
    public static void addBankTransfer(Context context, BankAccount bank, final OnFetchDataListener onFetchData_listener) {
        if (context == null || MyApp.USER == null)
            return;

        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = getHeader(context);
        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

        params.put("bank_account_id", bank.getBank_account_id());
        params.put("number", bank.getNumber());
        params.put("amount", bank.getAmount());
        params.put("account_owner_name", bank.getAccount_owner_name());
        params.put("date", bank.getDate());
        // The image data follows the data URI's comma.
        params.put("photo", "data:image/png;base64," + bank.getImg());

        // The order id goes into the path, and the request uses type 1.
        UserOperations.getInstance(context).sendRequestWithHeader(1, "https://api.shop.example/api/v9.1/STORE_KEY/order/" + bank.getOrderId() + "/base64BankTransfer",
                params, headers, new OnLoadFinished() {
                    @Override
                    public void onSuccess(String result) {
                        removeUserData(result,context);
                        onFetchData_listener.onSuccess(result);
                    }

                    @Override
                    public void onFail(String error) {
                        onFetchData_listener.onFail(error);

                    }
                });
    }

    /**
     * Request type 0 with an empty form and the bearer token; the answer goes through the 401
     * check first.
     */
    public static void getAddOrderRequiredData(Context context, final OnFetchDataListener onFetchData_listener) {
        if (context == null || MyApp.USER == null)
            return;

        Map<String, String> params = new HashMap<>();

        Map<String, String> headers = getHeader(context);
        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

        UserOperations.getInstance(context).sendRequestWithHeader(0, "https://api.shop.example/api/v9.1/STORE_KEY/addOrderRequiredData",
                params, headers, new OnLoadFinished() {
                    @Override
                    public void onSuccess(String result) {
                        removeUserData(result,context);
                        onFetchData_listener.onSuccess(result);
                    }

                    @Override
                    public void onFail(String error) {
                        onFetchData_listener.onFail(error);

                    }
                });
    }

    /**
     * A null neighborhood id leaves the query off, and any other value is appended. Example:
     * cityId "3" with neighborhood "8" gives shippingMethodsByCity/3?neighborhood_id=8, and with
     * null gives shippingMethodsByCity/3.
     */
    public static void shippingMethodsByCity(Context context, String cityId, String city_neighborhoods_id, final OnFetchDataListener onFetchData_listener) {
        if (context == null || MyApp.USER == null)
            return;

        Map<String, String> params = new HashMap<>();

        String extraUrl = "https://api.shop.example/api/v9.1/STORE_KEY/shippingMethodsByCity/" + cityId;
        if (city_neighborhoods_id != null) {
            extraUrl = "https://api.shop.example/api/v9.1/STORE_KEY/shippingMethodsByCity/" + cityId + "?neighborhood_id=" + city_neighborhoods_id;
        }

        Map<String, String> headers = getHeader(context);
        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
        Log.w("Karimoafsaf", extraUrl);
        UserOperations.getInstance(context).sendRequestWithHeader(0, extraUrl,
                params, headers, new OnLoadFinished() {
                    @Override
                    public void onSuccess(String result) {
                        removeUserData(result,context);
                        onFetchData_listener.onSuccess(result);
                    }

                    @Override
                    public void onFail(String error) {
                        onFetchData_listener.onFail(error);

                    }
                });
    }

    /**
     * The page comes first in the argument list, then context. Loads one page of favorites with
     * the token and the 401 check.
     */
    public static void getFavorites(int nextPage, Context context, final OnFetchDataListener onFetchData_listener) {
        if (context == null || MyApp.USER == null)
            return;

        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = getHeader(context);
        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

        UserOperations.getInstance(context).sendRequestWithHeader(0, "https://api.shop.example/api/v9.1/STORE_KEY/favorites?page=" + nextPage, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                removeUserData(result,context);
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }
        });
    }

    /**
     * Chooses the order list by state: 1 new, 2 processing, 3 completed, and any other value, such
     * as 0 or 4, the rejected list. The page is appended afterwards; for example, state 2 and page
     * 3 give orders/processing?page=3.
     */
    public static void getOrder(Context context, int nextPage, int state, final OnFetchDataListener onFetchData_listener) {
        if (context == null || MyApp.USER == null)
            return;

        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = getHeader(context);
        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

        String orderUrl;
        if (state == 1) {
            orderUrl = "https://api.shop.example/api/v9.1/STORE_KEY/orders/new";
        } else if (state == 2) {
            orderUrl = "https://api.shop.example/api/v9.1/STORE_KEY/orders/processing";
        } else if (state == 3) {
            orderUrl = "https://api.shop.example/api/v9.1/STORE_KEY/orders/completed";
        } else {
            orderUrl = "https://api.shop.example/api/v9.1/STORE_KEY/orders/rejected";
        }

        UserOperations.getInstance(context).sendRequestWithHeader(0, orderUrl + "?page=" + nextPage, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                removeUserData(result,context);
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }
        });
    }

    /**
     * Request type 0 with an empty form and the bearer token; the 401 check runs before the
     * listener.
     */
    public static void getRatings(Context context, final OnFetchDataListener onFetchData_listener) {
        if (context == null || MyApp.USER == null)
            return;

        Map<String, String> params = new HashMap<>();

        Map<String, String> headers = getHeader(context);
        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

        UserOperations.getInstance(context).sendRequestWithHeader(0, "https://api.shop.example/api/v9.1/STORE_KEY/ratings",
                params, headers, new OnLoadFinished() {
                    @Override
                    public void onSuccess(String result) {
                        removeUserData(result,context);
                        onFetchData_listener.onSuccess(result);
                    }

                    @Override
                    public void onFail(String error) {
                        onFetchData_listener.onFail(error);

                    }
                });
    }


    /**
     * sort_by must be non-null, and an empty value omits orderBy. The query and sort go into the
     * URL as given, so any encoding of spaces or symbols must already be applied. Example: "tea",
     * "", page 1 gives search?q=tea&page=1.
     */
    public static void getSearchResults(Context context, String search, String sort_by, int nextPage, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        String url;
        if (!sort_by.isEmpty()) {
            url = "https://api.shop.example/api/v9.1/STORE_KEY/search?q=" + search + "&orderBy=" + sort_by + "&page=" + nextPage;
        } else {
            url = "https://api.shop.example/api/v9.1/STORE_KEY/search?q=" + search + "&page=" + nextPage;
        }

        Map<String, String> headers = getHeader(context);
        if (MyApp.USER != null)
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

        UserOperations.getInstance(context).sendRequestWithHeader(0, url, new HashMap<>(), headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }
        });

    }

    /**
     * Builds the URL the same way as getSearchResults but sends q to the favorites path. The token
     * is added only for a logged-in user.
     */
    public static void getFavsSearchResults(Context context, String search, String sort_by, int nextPage, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        String url;
        if (!sort_by.isEmpty()) {
            url = "https://api.shop.example/api/v9.1/STORE_KEY/favorites?q=" + search + "&orderBy=" + sort_by + "&page=" + nextPage;
        } else {
            url = "https://api.shop.example/api/v9.1/STORE_KEY/favorites?q=" + search + "&page=" + nextPage;
        }

        Map<String, String> headers = getHeader(context);
        if (MyApp.USER != null)
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

        UserOperations.getInstance(context).sendRequestWithHeader(0, url, new HashMap<>(), headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }
        });
    }

    /**
     * Lists bank accounts with only the shared headers and no token.
     */
    public static void getBanksAccounts(Context context, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        Map<String, String> headers = getHeader(context);

        UserOperations.getInstance(context).sendRequestWithHeader(0, "https://api.shop.example/api/v9.1/STORE_KEY/banksAccounts", new HashMap<>(), headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }
        });
    }

    /**
     * MyApp.USER is read without a null check, so a logged-in user is required. The order id is
     * placed in the path as given.
     */
    public static void getMyBanksAccounts(Context context, String orderId, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        Map<String, String> headers = getHeader(context);
        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
        String url = "https://api.shop.example/api/v9.1/STORE_KEY/order/" + orderId + "/bankTransfer";
        UserOperations.getInstance(context).sendRequestWithHeader(0, url, new HashMap<>(), headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }
        });
    }

    /**
     * Lists cities with the shared headers only.
     */
    public static void getCities(Context context, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        Map<String, String> headers = getHeader(context);

        UserOperations.getInstance(context).sendRequestWithHeader(0, "https://api.shop.example/api/v9.1/STORE_KEY/cities", new HashMap<>(), headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }
        });
    }

    /**
     * The country id is appended to the path, and context comes second in the argument list.
     */
    public static void getCountryCities(int countryId, Context context, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        Map<String, String> headers = getHeader(context);

        String url = "https://api.shop.example/api/v9.1/STORE_KEY/countryCities/" + countryId;
        UserOperations.getInstance(context).sendRequestWithHeader(0, url, new HashMap<>(), headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }
        });
    }

    /**
     * Appends city_id as a query to the neighborhoods URL constant; for example, city 7 gives
     * ?city_id=7 after that URL.
     */
    public static void getNeighborhoods(int cityId, Context context, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        Map<String, String> headers = getHeader(context);

        UserOperations.getInstance(context).sendRequestWithHeader(0, URL.Neighborhoods_URL + "?city_id=" + cityId, new HashMap<>(),
                headers, new OnLoadFinished() {
                    @Override
                    public void onSuccess(String result) {
                        onFetchData_listener.onSuccess(result);
                    }

                    @Override
                    public void onFail(String error) {
                        onFetchData_listener.onFail(error);
                    }
                });
    }

    /**
     * Request type 1 with rate and comment built through "" +, so a null comment arrives as
     * "null". The 401 check runs first.
     */
    public static void addReview(Context context, Review review, final OnFetchDataListener onFetchData_listener) {
        if (context == null || MyApp.USER == null)
            return;

        Map<String, String> params = new HashMap<>();

        Map<String, String> headers = getHeader(context);
        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

        params.put("rate", "" + review.getRateValue());
        params.put("comment", "" + review.getComment());

        UserOperations.getInstance(context).sendRequestWithHeader(1, "https://api.shop.example/api/v9.1/STORE_KEY/storeRate",
                params, headers, new OnLoadFinished() {
                    @Override
                    public void onSuccess(String result) {
                        removeUserData(result,context);
                        onFetchData_listener.onSuccess(result);
                    }

                    @Override
                    public void onFail(String error) {
                        onFetchData_listener.onFail(error);
                    }
                });
    }

    /**
     * Sends a promo code together with the products total, both as strings. Requires a logged-in
     * user and relays the answer without the 401 check.
     */
    public static void checkCoupon(Context context, String promoCode, String grandProductsPrices, final OnFetchDataListener onFetchData_listener) {
        if (context == null || MyApp.USER == null)
            return;

        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = getHeader(context);
        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

        params.put("promo_code", promoCode);
        params.put("grand_products_prices", grandProductsPrices);

        UserOperations.getInstance(context).sendRequestWithHeader(
                1,
                "https://api.shop.example/api/v9.1/STORE_KEY/coupon",
                params, headers,
                new OnLoadFinished() {
                    @Override
                    public void onSuccess(String result) {
                        onFetchData_listener.onSuccess(result);
                    }

                    @Override
                    public void onFail(String error) {
                        onFetchData_listener.onFail(error);
                    }
                });
    }

    /**
     * The category ids go out as a JSON array string with request type 1 and no token; for
     * example, ids 2 and 5 become "[2,5]".
     */
    public static void getCategoriesTradeMarks(List<Integer> categoryIds, Context context, final OnFetchDataListener onFetchDataListener) {
        if (context == null)
            return;
        Map<String, String> headers = getHeader(context);
        Map<String, String> params = new HashMap<>();
        Timber.d("main_categories %s",categoryIds);
        params.put("main_categories", new Gson().toJson(categoryIds));
        UserOperations.getInstance(context).sendRequestWithHeader(1, URL.getCategoriesTradeMarks_URL, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                onFetchDataListener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchDataListener.onFail(error);
            }
        });
    }

    /**
     * A positive mainCategoryId adds the category query, while zero or a negative id requests the
     * path without it. Example: 4 gives filterItems?mainCategoryId=4, and 0 gives filterItems.
     */
    public static void getFilterItems(int mainCategoryId, Context context, final OnFetchDataListener onFetchDataListener) {
        if (context == null)
            return;
        Map<String, String> headers = getHeader(context);
        String url = mainCategoryId > 0 ? "https://api.shop.example/api/v9.1/STORE_KEY/filterItems?mainCategoryId=" + mainCategoryId : "https://api.shop.example/api/v9.1/STORE_KEY/filterItems";
        UserOperations.getInstance(context).sendRequestWithHeader(0, url, new HashMap<>(), headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                onFetchDataListener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchDataListener.onFail(error);
            }
        });
    }


    /**
     * Posts the caller's filter map as the form body with request type 1, with the page in the
     * query string. The token is added for logged-in users.
     */
    public static void getProductsFromFilter(Context context, int nextPage, Map<String, String> params, final OnFetchDataListener onFetchDataListener) {
        if (context == null)
            return;
        Map<String, String> headers = getHeader(context);
        if (MyApp.USER != null)
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
        UserOperations.getInstance(context).sendRequestWithHeader(1, "https://api.shop.example/api/v9.1/STORE_KEY/productsFilter?page=" + nextPage, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                onFetchDataListener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchDataListener.onFail(error);
            }
        });
    }

    /**
     * Uses sendPostRequest, which takes no headers argument, so this method passes neither the
     * getHeader entries nor any token.
     */
    public static void Test(Context context, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        HashMap<String, String> params = new HashMap<>();

        UserOperations.getInstance(context)
                .sendPostRequest("https://api.shop.example/api/v9.1/STORE_KEY/test", params,
                        new OnLoadFinished() {
                            @Override
                            public void onSuccess(String result) {
                                onFetchData_listener.onSuccess(result);
                            }

                            @Override
                            public void onFail(String error) {
                                onFetchData_listener.onFail(error);
                            }
                        });

    }

    /**
     * Both id lists are joined into bracketed, comma-separated strings. Example: products 4 and 7
     * with variant 12 give products_ids "[4,7]" and variants_ids "[12]".
     */
    public static void reorder(Context context, ArrayList<Integer> productsIds, ArrayList<Integer> variantIds, final OnFetchDataListener onFetchData_listener) {
        if (context == null || MyApp.USER == null)
            return;

        Map<String, String> params = new HashMap<>();

        Map<String, String> headers = getHeader(context);
        if (MyApp.USER != null)
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

        String ProductIds = "";
        for (int i = 0 ; i < productsIds.size() ; i++){
            ProductIds = ProductIds + productsIds.get(i) + ",";
        }
        // Drops the trailing comma the loop leaves, turning "4,7," into "4,7".
        ProductIds = ProductIds.substring(0, ProductIds.length() - 1);

        String VariantIds = "";
        for (int i = 0 ; i < variantIds.size() ; i++){
            VariantIds = VariantIds + variantIds.get(i) + ",";
        }
        // An empty variant list leaves variants_ids out entirely.
        if (!VariantIds.isEmpty()) {
            VariantIds = VariantIds.substring(0, VariantIds.length() - 1);
            params.put("variants_ids", "[" + VariantIds + "]");
        }

        params.put("products_ids", "[" + ProductIds + "]");
        UserOperations.getInstance(context).sendRequestWithHeader(1, "https://api.shop.example/api/v9.1/STORE_KEY/reorder", params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                removeUserData(result,context);
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }
        });
    }

    /**
     * The token is added only when the preferences flag says logged in and MyApp.USER is set, so
     * the request also goes out for guests. The page is appended to the query.
     */
    public static void getAllNotifications(MyPreferences preferences, Context context, int pageNumber, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        HashMap<String, String> params = new HashMap<>();
        Map<String, String> headers = getHeader(context);

        if (preferences.isUserLogin() && MyApp.USER != null)
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
        UserOperations.getInstance(context).sendRequestWithHeader(0, "https://api.shop.example/api/v9.1/STORE_KEY/allNotifications?page=" + pageNumber, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                removeUserData(result,context);
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }
        });

    }

    /**
     * Sends request type 2 to the notification's id path. The early return needs MyApp.USER, and
     * the preferences flag separately decides whether the token is attached.
     */
    public static void readNotifications(MyPreferences preferences, Context context, int notification_id, final OnFetchDataListener onFetchData_listener) {
        if (context == null || MyApp.USER == null)
            return;
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> headers = getHeader(context);
        if (preferences.isUserLogin())
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
        UserOperations.getInstance(context).sendRequestWithHeader(2, "https://api.shop.example/api/v9.1/STORE_KEY/notification/" + notification_id, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                removeUserData(result,context);
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }
        });
    }

    /**
     * Follows the same rules as readNotifications: MyApp.USER must be set, and the token follows
     * the preferences flag.
     */
    public static void getUnreadNotifications(MyPreferences preferences, Context context, final OnFetchDataListener onFetchData_listener) {
        if (context == null || MyApp.USER == null)
            return;

        HashMap<String, String> params = new HashMap<>();
        Map<String, String> headers = getHeader(context);
        if (preferences.isUserLogin())
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

        UserOperations.getInstance(context).sendRequestWithHeader(0, "https://api.shop.example/api/v9.1/STORE_KEY/unreadNotifications", params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                removeUserData(result,context);
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }
        });
    }

    /**
     * Collects the ids of the chosen option contents into a JSON array of strings. Example: items
     * with ids "3" and "9" give options_contents_ids ["3","9"], and an empty list sends [].
     */
    public static void getOptionsContents(Context context, int product_id, List<OptionContent> checkedOptions, final OnFetchDataListener onFetchDataListener) {
        if (context == null)
            return;

        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = getHeader(context);

        List<String> selectedOptionsIDs = new ArrayList<>();
        for (OptionContent item : checkedOptions) {
            selectedOptionsIDs.add(item.getId());
        }

        params.put("options_contents_ids", "" + new Gson().toJson(selectedOptionsIDs));
        UserOperations.getInstance(context).sendRequestWithHeader(1, "https://api.shop.example/api/v9.1/STORE_KEY/product/" + product_id + "/getOptionsContents", params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                onFetchDataListener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchDataListener.onFail(error);
            }
        });
    }

    /**
     * Request type 0 to a URL constant with the shared headers only and no token.
     */
    public static void getStoreShippingAndPayments(Context context, final OnFetchDataListener onFetchDataListener) {
        if (context == null )
            return;

        HashMap<String, String> params = new HashMap<>();
        Map<String, String> headers = getHeader(context);

        UserOperations.getInstance(context).sendRequestWithHeader(0, URL.storeShippingAndPayments_URL, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                onFetchDataListener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchDataListener.onFail(error);
            }
        });
    }


    /**
     * Adds the token when the preferences flag says logged in. That path reads MyApp.USER
     * directly, so the flag and MyApp.USER have to agree.
     */
    public static void getFreeShippingMethod(MyPreferences preferences, Context context, final OnFetchDataListener onFetchDataListener) {
        if (context == null)
            return;

        HashMap<String, String> params = new HashMap<>();
        Map<String, String> headers = getHeader(context);

        if (preferences.isUserLogin())
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

        UserOperations.getInstance(context).sendRequestWithHeader(0, URL.freeShippingMethod_URL, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                onFetchDataListener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchDataListener.onFail(error);
            }
        });
    }

    /**
     * The page is appended to the ratings URL constant; no token is attached.
     */
    public static void getAllReviews(int pageNumber, Context context, final OnFetchDataListener onFetchDataListener) {
        if (context == null)
            return;

        HashMap<String, String> params = new HashMap<>();
        Map<String, String> headers = getHeader(context);
        UserOperations.getInstance(context).sendRequestWithHeader(0, URL.storeRatings + "?page=" + pageNumber, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                onFetchDataListener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchDataListener.onFail(error);
            }
        });
    }

    /**
     * Lists countries with the shared headers only.
     */
    public static void getCountries(Context context, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;
        Map<String, String> headers = getHeader(context);
        UserOperations.getInstance(context).sendRequestWithHeader(0, URL.countries_URL, new HashMap<>(), headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }
        });
    }

    /**
     * Posts a ready-made JSON body, built by the caller, to the checkout URL constant through
     * sendPostBodyWithHeader. This method only logs the body and attaches the given key.
     */
    public static void checkoutTabbyPayment(Context context, String tabby_key, String data, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        Map<String, String> headers = new HashMap<>();
        // getHeader is not used, so only the Tabby Authorization header is sent.
        headers.put("Authorization", "Bearer " + tabby_key);

        Logger.e("Json Body");
        Logger.json(data);

        // The data string goes out as the raw request body, not as form fields.
        UserOperations.getInstance(context).sendPostBodyWithHeader(
                URL.tabby_checkout_URL,
                headers, data,
                new OnLoadFinished() {
                    @Override
                    public void onSuccess(String result) {
                        onFetchData_listener.onSuccess(result);
                    }

                    @Override
                    public void onFail(String error) {
                        onFetchData_listener.onFail(error);
                    }
                });
    }

    /**
     * Request type 0 to the pages URL constant with the shared headers only.
     */
    public static void getPages(Context context, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        Map<String, String> headers = getHeader(context);
        UserOperations.getInstance(context).sendRequestWithHeader(0, URL.pages_URL, new HashMap<>(), headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }
        });
    }


    /**
     * Posts the section the user left from and takes no listener; the result or error is only
     * logged.
     */
    public static void setWhereUserLeft(Context context, LEFT_LOCATION section) {
        if (context == null)
            return;

        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = getHeader(context);
        if (MyApp.USER != null)
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

        // Each of the four listed enum cases maps to a fixed Arabic label. section must be
        // non-null, because switching on a null enum throws NullPointerException.
        switch (section) {
            case CART:
                params.put("section","سلة المشتريات");
                break;
            case ADDRESS:
                params.put("section","إختيار العنوان");
                break;
            case DELIVERY:
                params.put("section","طريقة التوصيل");
                break;
            case PAYMENT:
                params.put("section","طريقة الدفع");
                break;
        }

        UserOperations.getInstance(context).sendRequestWithHeader(1, URL.LEFT_AT_URL, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                Logger.json(result);
            }

            @Override
            public void onFail(String error) {
                Logger.e(error);
            }
        });
    }

    /**
     * Uploads the local cart, read through DbOperation, as a hand-built JSON body with the shared
     * headers and the token when logged in. Like setWhereUserLeft it takes no listener, and
     * success or failure is only logged.
     */
    public static void sendCartData(Context context) {
        if (context == null)
            return;

        Map<String, String> headers = getHeader(context);
        if (MyApp.USER != null)
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

        DbOperation dbOp = new DbOperation(context);
        ArrayList<Product> cartProducts = dbOp.getCartProducts();

        String data = "";

        // An empty cart skips the building below and sends {"card": null} instead.
        if (!cartProducts.isEmpty()) {

            String card = "";

            StringBuilder cardBuilder = new StringBuilder(card);

            for (Product product : cartProducts) {

                String extra_data;
                // extra_data is the Gson array of the selected additionals, or the literal [] when
                // there are none, so the field is valid JSON either way.
                if (product.getSelectedAdditional() != null && !product.getSelectedAdditional().isEmpty())
                    extra_data = new Gson().toJson(product.getSelectedAdditional());
                else
                    extra_data = "[]";


                // product_id is written as a quoted string, quantity as an int, and variant_id as
                // the variant's id or 0 when there is no variant. Example: id 5, count 2, no
                // additionals and no variant ends up, after stripping and joining, as
                // [{"product_id":"5","quantity":2,"extra_data":[],"variant_id":0}].
                if (product.getVariant() != null)
                    cardBuilder.append(
                            "{\n" +
                                    "        \"product_id\": \"" + product.getId() + "\",\n" +
                                    "        \"quantity\": " + product.getCount().intValue() + ",\n" +
                                    "        \"extra_data\": " + extra_data + ",\n" +
                                    "        \"variant_id\": " + product.getVariant().getId() + "\n" +
                                    "    },\n");
                else
                    cardBuilder.append(
                            "{\n" +
                                    "        \"product_id\": \"" + product.getId() + "\",\n" +
                                    "        \"quantity\": " + product.getCount().intValue() + ",\n" +
                                    "        \"extra_data\": " + extra_data + ",\n" +
                                    "        \"variant_id\": " + 0 + " \n" +
                                    "    },\n");
            }

            // Wrap the items as {"card":[...]} with whitespace and the trailing comma removed
            card = cardBuilder.toString();
            card = StringHelper.Companion.addStartEnd(card, "[", "]");
            // Whitespace is stripped before the ",]" replacement because every item ends with
            // ",\n", so only after stripping does the last item's comma sit right before "]". This
            // removes every whitespace character outside quoted strings; whitespace inside the
            // Gson-produced extra_data strings is kept.
            card = card.replaceAll("(\"(?:[^\"\\\\]|\\\\.)*\")|\\s", "$1");
            // Deletes the final item's trailing comma; with one item, [{...},] becomes [{...}].
            card = card.replace(",]", "]");
            card = StringHelper.Companion.addStartEnd(card, "\"card\":", " ");
            data = StringHelper.Companion.addStartEnd(card, "{", "}").trim();

        } else {
            data = "{\"card\": null}";
        }

        Logger.json(data);
        // The built text is sent as a raw body rather than as form fields.
        UserOperations.getInstance(context).sendPostBodyWithHeader(URL.LEFT_AT_CARD_URL,
                headers, data,
                new OnLoadFinished() {
                    @Override
                    public void onSuccess(String result) {
                        Logger.e("SUCCESS");
                        Logger.json(result);
                    }

                    @Override
                    public void onFail(String error) {
                        Logger.e("FAIL");
                        Logger.e(error);
                    }
                });
    }

    /**
     * Sends request type 1 to the Moyasar invoices API. amount and currency go out as given. A
     * logged-in MyApp.USER is needed to get past the early return, but name, mobile and email for
     * the metadata come from the user argument.
     */
    public static void CreateMoyasarInvoice(Context context, String order_id, Order order, String amount, String currency, String key, User user, final OnFetchDataListener onFetchData_listener) {


        if (context == null || MyApp.USER == null)
            return;
        Map<String, String> params = new HashMap<>();
        params.put("amount", amount);
        params.put("currency", currency);

        StringBuilder description = new StringBuilder();
        // Product names are joined with ", " after each one; for example, "Tea" and "Cup" give
        // "Tea, Cup, ".
        for (Product product : order.getProducts()) {
            description.append(product.getName()).append(", ");
        }

        params.put("description", description.toString());
        // The bracketed metadata keys go out as plain form field names, and language is fixed to
        // "ar".
        params.put("metadata[oder_id]", order_id);
        params.put("metadata[name]", user.getFirstName());
        params.put("metadata[mobile]", user.getMobile());
        params.put("metadata[email]", user.getEmail());
        params.put("metadata[language]", "ar");

        // A fresh map is used instead of getHeader, so no Accept, language or currency headers are
        // sent to this service.
        Map<String, String> headers = new HashMap<>();
        String auth = key + ":" + "12345";
        // HTTP Basic auth joins the key and a fixed suffix with a colon and Base64-encodes them
        // with NO_WRAP, so no line break ends up in the header value.
        headers.put("Authorization", "Basic " + Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP));

        Timber.tag("moyasar api params ").d(params.toString());

        // The response is relayed to the listener without the 401 check.
        UserOperations.getInstance(context).sendRequestWithHeader(1, "https://api.moyasar.com/v1/invoices", params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String result) {
                onFetchData_listener.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                onFetchData_listener.onFail(error);
            }
        });
    }


}
