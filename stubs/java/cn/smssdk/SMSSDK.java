/* Stand-in for SMSSDK (MobTech, an outside SMS service, not rebuilt): no text message is sent.
 * getVerificationCode issues a random 4-digit code for the phone and logs it (tag "SMSSDK");
 * submitVerificationCode checks a code against the one issued. Both answer the registered
 * EventHandler: data is {country, phone} on success, a Throwable on error. */
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class SMSSDK {

    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final Map<String, String> CODES = new ConcurrentHashMap<String, String>();
    private static final Random RANDOM = new Random();
    private static volatile EventHandler sHandler;

    public static void initSDK(Context context, String appkey, String appSecrect) {
    }

    /** 只保留最后注册的一个 */
    public static void registerEventHandler(EventHandler handler) {
        sHandler = handler;
    }

    public static void unregisterEventHandler(EventHandler handler) {
        if (sHandler == handler) {
            sHandler = null;
        }
    }

    public static void getVerificationCode(String country, String phone) {
        String code = String.format(Locale.US, "%04d", RANDOM.nextInt(10000));
        CODES.put(country + " " + phone, code);
        Log.i("SMSSDK", "verification code for +" + country + " " + phone + ": " + code);
        // The handler runs before this call returns, on the caller's thread, unlike SMSSDK, which
        // answers asynchronously from its own thread.
        answer(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, sent(country, phone));
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        if (code.equals(CODES.get(country + " " + phone))) {
            answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, sent(country, phone));
        } else {
            answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("verification code mismatch"));
        }
    }

    private static Map<String, Object> sent(String country, String phone) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("country", country);
        data.put("phone", phone);
        return data;
    }

    private static void answer(int event, int result, Object data) {
        if (sHandler != null) {
            sHandler.afterEvent(event, result, data);
        }
    }
}
