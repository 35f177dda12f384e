/*
 * Stand-in for Fast Android Networking's ANRequest (see AndroidNetworking): builds an OkHttp
 * request, sends it through the client given to AndroidNetworking.initialize, and hands the answer
 * to the listener on the main thread, as the library does.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Builds one OkHttp request, sends it through the client held by AndroidNetworking, and hands the
 * listener either the response body or an ANError on the main thread.
 */
public class ANRequest {

    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE"};

    private final Request request;

    private ANRequest(Request request) {
        this.request = request;
    }

    public void getAsString(StringRequestListener listener) {
        send(listener::onResponse, listener::onError);
    }

    public void getAsJSONObject(JSONObjectRequestListener listener) {
        send(body -> listener.onResponse(new JSONObject(body)), listener::onError);
    }

    private void send(Answer answer, Failure failure) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        AndroidNetworking.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainThread.post(() -> failure.onError(new ANError(e)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try (Response answered = response) {
                    body = answered.body().string();
                }
                if (!response.isSuccessful()) {
                    // A status outside 2xx becomes an ANError whose message holds the code and
                    // body, whereas the library sets them as the error's code and body.
                    mainThread.post(() -> failure.onError(new ANError("HTTP " + response.code() + ": " + body)));
                    return;
                }
                mainThread.post(() -> {
                    try {
                        answer.onResponse(body);
                    } catch (JSONException e) {
                        failure.onError(new ANError(e));
                    }
                });
            }
        });
    }

    private interface Answer {
        void onResponse(String body) throws JSONException;
    }

    private interface Failure {
        void onError(ANError error);
    }

    public static class PostRequestBuilder {
        private final Request.Builder request = new Request.Builder();
        private final int method;
        private final FormBody.Builder form = new FormBody.Builder();
        private String stringBody;
        private String contentType = "text/plain; charset=utf-8";

        public PostRequestBuilder(String url) {
            this(url, 1);
        }

        PostRequestBuilder(String url, int method) {
            request.url(url);
            this.method = method;
        }

        /** Form fields; a field whose value is null is left out. */
        public PostRequestBuilder addBodyParameter(Map<String, String> bodyParameterMap) {
            for (Map.Entry<String, String> field : bodyParameterMap.entrySet()) {
                if (field.getValue() != null)
                    form.add(field.getKey(), field.getValue());
            }
            return this;
        }

        public PostRequestBuilder addHeaders(Map<String, String> headerMap) {
            for (Map.Entry<String, String> header : headerMap.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
            return this;
        }

        /**
         * The priority is ignored here, whereas the library uses it to order its request queue.
         */
        public PostRequestBuilder setPriority(Priority priority) {
            return this;
        }

        /** Sent as it is, in place of the form fields. */
        public PostRequestBuilder addStringBody(String body) {
            stringBody = body;
            return this;
        }

        public PostRequestBuilder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public ANRequest build() {
            RequestBody body = stringBody != null
                    ? RequestBody.create(stringBody, MediaType.get(contentType)) : form.build();
            // A GET carries no body.
            return new ANRequest(request.method(METHODS[method], method == 0 ? null : body).build());
        }
    }

    public static class PutRequestBuilder extends PostRequestBuilder {
        public PutRequestBuilder(String url) {
            super(url, 2);
        }
    }

    public static class DynamicRequestBuilder extends PostRequestBuilder {
        public DynamicRequestBuilder(String url, int method) {
            super(url, method);
        }
    }
}
