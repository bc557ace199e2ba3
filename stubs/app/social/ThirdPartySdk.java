// Stand-in for the bundle of third-party SDKs (WeChat, QQ, Alipay, push, Huawei), whose services can't be had:
// share hands over to the installed app, sign-in answers not signed in, payment answers unpaid, and the push
// service delivers an opened notification as a broadcast (ACTION_NOTIFICATION_OPENED, string extra "action").
package app.social;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Sharing and the WeChat and QQ install checks read the context set by initActivity or
 * initNotification, so one of those must run first. The broadcast receiver is registered once per
 * Application. A later initNotification with the same Application only replaces the callback and
 * alias, and the receiver answers through whichever callback was stored last.
 */
public class ThirdPartySdk {
    public static final String ACTION_NOTIFICATION_OPENED = "app.social.NOTIFICATION_OPENED";
    private static final String TAG = "ThirdPartySdk";
    private static Context sContext;
    private static Application sPushApplication;
    private static SdkCallback sPushCallback;
    private static String sAlias = "";

    public static void initActivity(Activity activity) {
        sContext = activity.getApplicationContext();
        Log.i(TAG, "initActivity");
    }

    public static void initNotification(Application application, String uid, SdkCallback callback) {
        sContext = application;
        sAlias = uid;
        sPushCallback = callback;
        if (sPushApplication != application) {
            sPushApplication = application;
            application.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    sPushCallback.onNotification(intent.getStringExtra("action"));
                }
            }, new IntentFilter(ACTION_NOTIFICATION_OPENED), Context.RECEIVER_NOT_EXPORTED);
        }
        Log.i(TAG, "initNotification alias=" + uid);
    }

    public static void login(String uid) {
        sAlias = uid;
        Log.i(TAG, "push alias=" + sAlias);
    }

    public static void logout(String uid) {
        sAlias = "";
        Log.i(TAG, "push alias removed: " + uid);
    }

    public static boolean isWXInstalled() {
        return isInstalled("com.tencent.mm");
    }

    public static boolean isQQInstalled() {
        return isInstalled("com.tencent.mobileqq");
    }

    private static boolean isInstalled(String packageName) {
        if (sContext == null) {
            return false;
        }
        try {
            sContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void shareToWX(String message, String description, byte[] image, String linkUrl) {
        sContext.startActivity(share("com.tencent.mm", message, description, linkUrl).putExtra("image", image));
    }

    public static void shareToQQ(String message, String description, String imageUrl, String linkUrl) {
        sContext.startActivity(share("com.tencent.mobileqq", message, description, linkUrl).putExtra("imageUrl", imageUrl));
    }

    private static Intent share(String packageName, String message, String description, String linkUrl) {
        return new Intent(Intent.ACTION_SEND).setPackage(packageName).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, message + "\n" + description + "\n" + linkUrl)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static void wxLogin(SdkCallback callback) {
        callback.onResult(false, "微信登录服务不可用");
    }

    public static void wxPay(String appId, String partnerid, String prepayId, String nonceStr, String timeStamp, String sign, SdkCallback callback) {
        callback.onResult(false, "微信支付未完成");
    }

    public static void aliAuth(Activity activity, String signString) {
        Log.i(TAG, "aliAuth: 支付宝授权未登录");
    }

    public static void aliPay(Activity activity, String payOrderId) {
        Log.i(TAG, "aliPay: 支付宝支付未完成");
    }

    public static void hwInit(Activity activity) {
        Log.i(TAG, "hwInit");
    }

    public static void hwSignIn(Activity activity, SdkCallback callback) {
        callback.onResult(false, "未登录华为帐号");
    }

    public static void hwPay(Activity activity, String sign, SdkCallback callback) {
        callback.onResult(false, "华为支付未完成");
    }

    public static void hwConsumePurchase(Activity activity, String sign, SdkCallback callback) {
        callback.onResult(false, "未找到该商品的购买记录");
    }

    public static void hwOwnedPurchases(Activity activity, SdkCallback callback) {
        callback.onResult(true, "");
    }
}
