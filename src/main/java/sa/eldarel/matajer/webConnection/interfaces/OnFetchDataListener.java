package sa.eldarel.matajer.webConnection.interfaces;

/**
 * Gets the answer of a WebServiceFunctions call.
 */
public interface OnFetchDataListener {
    void onSuccess(String result);

    void onFail(String error);
}
