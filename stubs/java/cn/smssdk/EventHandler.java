/* Stand-in for SMSSDK's EventHandler (an outside SMS service, not rebuilt): receives the answers of
 * SMSSDK's calls. */
package cn.smssdk;

public abstract class EventHandler {

    public abstract void afterEvent(int event, int result, Object data);
}
