package sa.eldarel.matajer.webConnection.interfaces;

/**
 * Gets the answer of a UserOperations request.
 */
public interface OnLoadFinished {
    void onSuccess(String result);

    void onFail(String error);
}
