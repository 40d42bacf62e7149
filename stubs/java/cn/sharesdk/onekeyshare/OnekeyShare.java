/* Stand-in for ShareSDK's OnekeyShare (an outside social-sharing service, not rebuilt): takes the
 * share's settings; show() only logs what would be shared. */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

public class OnekeyShare {

    private String title;
    private String text;
    private String url;

    public void disableSSOWhenAuthorize() {
    }

    public void setSilent(boolean silent) {
    }

    public void setDialogMode() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The title URL is dropped here, unlike OnekeyShare, which passes it on with the share.
     * setComment, setSite and setSiteUrl drop their argument too.
     */
    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void show(Context context) {
        Log.i("OnekeyShare", "share (stand-in, not sent): " + title + " / " + text + " / " + url);
    }
}
