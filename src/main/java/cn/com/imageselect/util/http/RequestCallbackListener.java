/*
 * TaskUtil calls exactly one of these two per request, on the main thread.
 */
package cn.com.imageselect.util.http;

/**
 * Receives a request's answer on the main thread, with the tag the request was made with.
 */
public interface RequestCallbackListener {
    void doResult(String result, int tag);

    void onErr(String error);
}
