/* Stand-in for xUtils 2 ResponseInfo (not served by any registry): the result of a request and its
 * HTTP status (200 when made from a result alone). */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public final T result;
    public final int statusCode;

    public ResponseInfo(T result) {
        this(result, 200);
    }

    ResponseInfo(T result, int statusCode) {
        this.result = result;
        this.statusCode = statusCode;
    }
}
