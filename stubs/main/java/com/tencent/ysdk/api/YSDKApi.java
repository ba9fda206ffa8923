/* Stand-in for Tencent YSDK (sign-in, pay, share), not the real SDK: a plain in-memory sign-in
 * record and a billing stand-in that answers "not paid" unless a test marks the next payment paid. */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * YSDK entry point. The login record lives in memory (static) for the process. Listener
 * callbacks are posted to the main looper, as the real SDK answers asynchronously.
 */
public final class YSDKApi {
    private static final String TAG = "YSDK";

    private static final int PLATFORM_QQ = 1;
    private static final int PLATFORM_WX = 2;

    private static final int FLAG_SUCC = 0;
    private static final int FLAG_LOGIN_EXPIRED = 3100;
    private static final int FLAG_DIFF_ACCOUNT = 3303;
    private static final int FLAG_PAY_NOT_PAID = 4001;
    private static final int FLAG_PAY_BAD_PARAM = 4002;

    /** One signed-in account. */
    private static final class Account {
        final int platform;
        final String openId;
        final String pf;
        final String pfKey;
        final String accessToken;
        final String payToken;
        final String refreshToken;

        Account(int platform, String openId) {
            this.platform = platform;
            this.openId = openId;
            this.pf = "ysdk_stub_" + (platform == PLATFORM_WX ? "wx" : "qq");
            this.pfKey = randomHex();
            this.accessToken = randomHex();
            this.payToken = randomHex();
            this.refreshToken = randomHex();
        }
    }

    /**
     * This record lives only in memory and is lost on restart; YSDK keeps the login record across
     * launches.
     */
    private static Account record;
    /** Account from the last wake-up that differed from the record, for switchUser(true). */
    private static Account wokenAccount;
    private static UserListener userListener;
    private static BuglyListener buglyListener;
    private static IScreenImageCapturer screenCapturer;
    private static final List<WakeupRet> pendingWakeups = new ArrayList<WakeupRet>();
    private static boolean nextPaymentPaid;

    private YSDKApi() {
    }

    /** Accepts the activity's onCreate. */
    public static void onCreate(Activity activity) {
        Log.i(TAG, "onCreate " + activity);
    }

    /** Accepts the activity's onResume. */
    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity);
    }

    /** Accepts the activity's onPause. */
    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause " + activity);
    }

    /** Accepts the activity's onStop. */
    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop " + activity);
    }

    /** Accepts the activity's onDestroy. */
    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy " + activity);
    }

    /** Accepts the activity's onRestart. */
    public static void onRestart(Activity activity) {
        Log.i(TAG, "onRestart " + activity);
    }

    /** Accepts the activity's onActivityResult. */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
    }

    /**
     * Sets the listener for login and wake-up results, and delivers any wake-up reported before
     * it was set.
     */
    public static synchronized void setUserListener(UserListener listener) {
        userListener = listener;
        if (listener != null && !pendingWakeups.isEmpty()) {
            postWakeups();
        }
    }

    /** Stores the crash-report listener. */
    public static synchronized void setBuglyListener(BuglyListener listener) {
        buglyListener = listener;
    }

    /** Stores the screenshot source for sharing. */
    public static synchronized void setScreenCapturer(IScreenImageCapturer capturer) {
        screenCapturer = capturer;
    }

    /**
     * Reports a wake-up carried by the intent: String extras {@code platform} ("QQ" or "WX") and
     * {@code openid}. With no record, or a record of that open id, the account becomes the record
     * and flag 0 is sent; with a record of another open id, flag 3303 is sent and the record is
     * kept. Other intents report nothing. Without a user listener the report waits for one.
     */
    public static synchronized void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String platformName = intent.getStringExtra("platform");
        String openId = intent.getStringExtra("openid");
        int platform;
        if ("QQ".equals(platformName)) {
            platform = PLATFORM_QQ;
        } else if ("WX".equals(platformName)) {
            platform = PLATFORM_WX;
        } else {
            return;
        }
        if (openId == null || openId.isEmpty()) {
            return;
        }
        WakeupRet ret = new WakeupRet();
        ret.platform = platform;
        if (record == null || record.openId.equals(openId)) {
            if (record == null) {
                record = new Account(platform, openId);
            }
            wokenAccount = null;
            ret.flag = FLAG_SUCC;
            ret.msg = "success";
        } else {
            wokenAccount = new Account(platform, openId);
            ret.flag = FLAG_DIFF_ACCOUNT;
            ret.msg = "different account";
        }
        Log.i(TAG, "handleIntent platform=" + platform + " flag=" + ret.flag);
        pendingWakeups.add(ret);
        if (userListener != null) {
            postWakeups();
        }
    }

    /**
     * Signs in on the platform with a new account, stores it as the login record and sends
     * OnLoginNotify with flag 0.
     */
    public static synchronized void login(ePlatform platform) {
        int id = platformId(platform);
        // The new account is made up at once here; YSDK opens the platform's own sign-in instead.
        record = new Account(id, randomHex());
        wokenAccount = null;
        Log.i(TAG, "login platform=" + id);
        notifyLogin();
    }

    /** Posts OnLoginNotify with flag 0 for the login record. */
    private static void notifyLogin() {
        final UserLoginRet ret = new UserLoginRet();
        fill(ret, record);
        post(new Runnable() {
            @Override
            public void run() {
                UserListener listener = currentUserListener();
                if (listener != null) {
                    listener.OnLoginNotify(ret);
                } else {
                    Log.i(TAG, "no user listener, login result dropped");
                }
            }
        });
    }

    /**
     * Fills {@code ret} from the login record with ret 0, or sets ret 1 and flag 3100 with empty
     * account fields when there is none. Returns the platform id (0 when none).
     */
    public static synchronized int getLoginRecord(UserLoginRet ret) {
        if (record == null) {
            ret.ret = 1;
            ret.flag = FLAG_LOGIN_EXPIRED;
            ret.msg = "no login record";
            ret.platform = 0;
            ret.open_id = "";
            ret.pf = "";
            ret.pf_key = "";
            ret.setTokens("", "", "");
        } else {
            fill(ret, record);
        }
        return ret.platform;
    }

    /** Clears the login record. */
    public static synchronized void logout() {
        Log.i(TAG, "logout");
        record = null;
        wokenAccount = null;
    }

    /**
     * Settles a different-account wake-up: {@code true} makes the woken account the record and
     * sends OnLoginNotify with flag 0 for it, as login does; {@code false} keeps the local one and
     * sends nothing. Returns whether a login record exists afterwards.
     */
    public static synchronized boolean switchUser(boolean useWokenAccount) {
        if (useWokenAccount && wokenAccount != null) {
            record = wokenAccount;
            notifyLogin();
        }
        wokenAccount = null;
        return record != null;
    }

    /** Pay platform of the login record, "" when none. */
    public static synchronized String getPf() {
        return record == null ? "" : record.pf;
    }

    /** Key of the pay platform of the login record, "" when none. */
    public static synchronized String getPfKey() {
        return record == null ? "" : record.pfKey;
    }

    /**
     * Billing stand-in. Answers on the main thread: flag 3100 without a login record, 4002 when
     * {@code saveValue} is not a positive whole number, otherwise not paid (ret 1, flag 4001,
     * payState 1) unless {@link #setNextPaymentPaid(boolean)} marked this payment paid (ret 0,
     * payState 0, realSaveNum = saveValue). Every call uses up that mark.
     */
    public static synchronized void recharge(String zoneId, String saveValue, boolean isCanChange,
            byte[] appResData, String ysdkExt, final PayListener listener) {
        boolean paid = nextPaymentPaid;
        nextPaymentPaid = false;
        final PayRet ret = new PayRet();
        ret.extendInfo = ysdkExt == null ? "" : ysdkExt;
        ret.ret = 1;
        ret.payState = -1;
        int amount = parseAmount(saveValue);
        if (record == null) {
            ret.flag = FLAG_LOGIN_EXPIRED;
        } else if (amount <= 0) {
            ret.flag = FLAG_PAY_BAD_PARAM;
        } else if (paid) {
            ret.ret = 0;
            ret.flag = FLAG_SUCC;
            ret.payState = 0;
            ret.realSaveNum = amount;
            ret.payChannel = record.platform;
            ret.provideState = 0;
        } else {
            ret.flag = FLAG_PAY_NOT_PAID;
            ret.payState = 1;
        }
        Log.i(TAG, "recharge zoneId=" + zoneId + " saveValue=" + saveValue + " -> " + ret);
        if (listener == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.OnPayNotify(ret);
            }
        });
    }

    /**
     * For tests only (the project never calls it): marks the next {@code recharge} call paid
     * when {@code paid} is true. The mark is used up by that call.
     */
    public static synchronized void setNextPaymentPaid(boolean paid) {
        nextPaymentPaid = paid;
    }

    private static synchronized UserListener currentUserListener() {
        return userListener;
    }

    /** Posts a delivery of the waiting wake-ups to whichever listener is set then. */
    private static void postWakeups() {
        post(new Runnable() {
            @Override
            public void run() {
                List<WakeupRet> reports;
                UserListener listener;
                synchronized (YSDKApi.class) {
                    listener = userListener;
                    if (listener == null || pendingWakeups.isEmpty()) {
                        return;
                    }
                    reports = new ArrayList<WakeupRet>(pendingWakeups);
                    pendingWakeups.clear();
                }
                for (WakeupRet report : reports) {
                    listener.OnWakeupNotify(report);
                }
            }
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    private static void fill(UserLoginRet ret, Account account) {
        ret.ret = 0;
        ret.flag = FLAG_SUCC;
        ret.msg = "success";
        ret.platform = account.platform;
        ret.open_id = account.openId;
        ret.pf = account.pf;
        ret.pf_key = account.pfKey;
        ret.setTokens(account.accessToken, account.payToken, account.refreshToken);
    }

    private static int platformId(ePlatform platform) {
        switch (platform) {
            case QQ:
                return PLATFORM_QQ;
            case WX:
                return PLATFORM_WX;
            default:
                throw new IllegalArgumentException("unknown platform " + platform);
        }
    }

    private static int parseAmount(String saveValue) {
        try {
            return Integer.parseInt(saveValue);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String randomHex() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
    }
}
