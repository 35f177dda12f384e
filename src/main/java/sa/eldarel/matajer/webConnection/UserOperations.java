/*
 * Builds AndroidNetworking requests for the store API and runs them asynchronously through one
 * shared instance. Each public method shapes a request with form fields, headers or a JSON string
 * body. It then hands the request to send, which turns the answer into a call on the given
 * OnLoadFinished.
 */
package sa.eldarel.matajer.webConnection;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.Map;

import sa.eldarel.matajer.R;
import sa.eldarel.matajer.webConnection.interfaces.OnLoadFinished;

/**
 * Sends the store API's requests through AndroidNetworking. The answer's body goes to onSuccess; a
 * failure gives onFail the errorFromServer string.
 */
public class UserOperations {

    private static UserOperations instance;

    private final Context context;

    private UserOperations(Context context) {
        // Keeping the application context lets the static instance outlive the caller's screen
        // without holding on to it.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized, so two threads calling at once cannot create two instances.
     */
    public static synchronized UserOperations getInstance(Context context) {
        if (instance == null)
            instance = new UserOperations(context);
        return instance;
    }

    /**
     * method: 0 GET, 1 POST, 2 PUT, 3 DELETE; params are sent as form fields.
     */
    public void sendRequestWithHeader(int method, String url, Map<String, String> params, Map<String, String> headers, OnLoadFinished onLoadFinished) {
        send(AndroidNetworking.request(url, method).addBodyParameter(params).addHeaders(headers), onLoadFinished);
    }

    public void sendPostRequest(String url, Map<String, String> params, OnLoadFinished onLoadFinished) {
        send(AndroidNetworking.post(url).addBodyParameter(params), onLoadFinished);
    }

    public void sendPostBodyWithHeader(String url, Map<String, String> headers, String jsonBody, OnLoadFinished onLoadFinished) {
        send(AndroidNetworking.post(url).addHeaders(headers).addStringBody(jsonBody)
                .setContentType("application/json; charset=utf-8"), onLoadFinished);
    }

    /**
     * The three builders share this type, so one path handles every answer.
     */
    private void send(ANRequest.PostRequestBuilder request, OnLoadFinished onLoadFinished) {
        request.build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                onLoadFinished.onSuccess(response);
            }

            @Override
            public void onError(ANError anError) {
                anError.printStackTrace();
                // Every failure reaches the caller as the same localized errorFromServer text; the
                // error's details go only to the printed stack trace.
                onLoadFinished.onFail(context.getString(R.string.errorFromServer));
            }
        });
    }
}
