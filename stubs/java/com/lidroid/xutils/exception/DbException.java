/* Stand-in for xUtils 2 DbException (not served by any registry): the checked error that the
 * download list's operations declare. */
package com.lidroid.xutils.exception;

public class DbException extends Exception {
}
