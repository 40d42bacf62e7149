/* Stand-in for xUtils 2 DbException (not served by any registry): the checked error of local
 * storage that the download list reports. */
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
