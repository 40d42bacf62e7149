/* Stand-in for the JPush SDK's TagAliasCallback (an outside push service, not rebuilt): the answer
 * to setting an alias. */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
