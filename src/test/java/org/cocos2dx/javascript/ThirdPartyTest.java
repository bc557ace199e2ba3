/*
 * Checks Bridge's share, sign-in and payment entry points against the ThirdPartySdk classes on the
 * test classpath, which log or answer fixed results. The installed checks use the context
 * ThirdPartySdk keeps from consent, and apps count as installed once their PackageInfo is added to
 * the shadow package manager. Answers reach the game as scripts named after the method. A
 * notification opened before the handshake is held and sent once.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import app.social.ThirdPartySdk;

import com.sun.net.httpserver.HttpServer;

import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.javascript.bridge.Bridge;
import org.junit.Test;

public class ThirdPartyTest extends GameTestBase {
    private void agreeWithAppsInstalled(String... packageNames) throws Exception {
        for (String packageName : packageNames) {
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            // installPackage makes getPackageInfo find the package, which is how the installed
            // checks are answered.
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
        gl(() -> Bridge.userAgreePrivcy());
    }

    @Test
    public void sharesReachWeChatAndQQ() throws Exception {
        agreeWithAppsInstalled("com.tencent.mm", "com.tencent.mobileqq");
        byte[] image = "jpeg bytes".getBytes();
        HttpServer server = serve(image);
        try {
            // shareWithWX downloads the image bytes from the local server, so the server is needed
            // only during this call.
            gl(() -> Bridge.shareWithWX("来玩", "一起开黑", url(server), "https://game.example/invite"));
        } finally {
            server.stop(0);
        }
        // shareWithQQ passes the image url through as a string and makes no download.
        gl(() -> Bridge.shareWithQQ("来玩", "一起开黑", "https://game.example/icon.png", "https://game.example/invite"));
        settle(() -> true);
        Intent qq = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        assertEquals("https://game.example/icon.png", qq.getStringExtra("imageUrl"));
        Intent wx = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", wx.getPackage());
        // Message, description and link are joined with newlines into EXTRA_TEXT.
        assertEquals("来玩\n一起开黑\nhttps://game.example/invite", wx.getStringExtra(Intent.EXTRA_TEXT));
        assertArrayEquals(image, wx.getByteArrayExtra("image"));
        // Successful shares send no script to the game.
        assertTrue(js().isEmpty());
    }

    @Test
    public void withoutTheAppsTheGameIsTold() throws Exception {
        gl(() -> Bridge.userAgreePrivcy());
        gl(() -> Bridge.shareWithWX("来玩", "", "http://127.0.0.1:9/none", ""));
        gl(() -> Bridge.shareWithQQ("来玩", "", "", ""));
        gl(() -> Bridge.wxLogin());
        gl(() -> Bridge.wxPay("", "", "", "", "", ""));
        // Without the apps each call answers before gl() returns, with no settle needed. The
        // shareWithQQ failure also arrives under the 'wxLogin' name with three elements, while
        // wxPay answers with two.
        assertEquals(Arrays.asList("window['Bridge']['callback']('wxLogin',[false,'未安装微信','']);",
                "window['Bridge']['callback']('wxLogin',[false,'未安装QQ','']);",
                "window['Bridge']['callback']('wxLogin',[false,'未安装微信','']);",
                "window['Bridge']['callback']('wxPay',[false,'未安装微信']);"), js());
    }

    @Test
    public void weChatSignInAndPayAnswerUnsignedAndUnpaid() throws Exception {
        agreeWithAppsInstalled("com.tencent.mm");
        // With the app present the calls reach the SDK, whose answers arrive only after the GL
        // thread runs, hence the settle for two scripts.
        gl(() -> Bridge.wxLogin());
        gl(() -> Bridge.wxPay("wx1", "p1", "prepay1", "n1", "1700000000", "s1"));
        settle(() -> js().size() == 2);
        assertEquals(Arrays.asList("window['Bridge']['callback']('wxLogin',[false,'微信登录服务不可用','']);",
                "window['Bridge']['callback']('wxPay',[false,'微信支付未完成']);"), js());
    }

    @Test
    public void aliPayAndAliAuthReachAlipay() throws Exception {
        gl(() -> Bridge.aliPay("order1"));
        gl(() -> Bridge.aliAuth("auth1"));
        // aliPay and aliAuth are checked only through the ThirdPartySdk log.
        assertEquals(Arrays.asList("aliPay: 支付宝支付未完成", "aliAuth: 支付宝授权未登录"), logs("ThirdPartySdk"));
    }

    @Test
    public void huaweiAnswersComeUnderTheMethodsNames() throws Exception {
        gl(() -> Bridge.hwLogin());
        gl(() -> Bridge.hwPay("sign1"));
        gl(() -> Bridge.hwConfirmPurchase("sign1"));
        gl(() -> Bridge.hwReissuedPurchase());
        settle(() -> js().size() == 4);
        // Only hwLogin's answer has the empty third element, matching the extra AppActivity passes
        // for "hwLogin".
        assertEquals(Arrays.asList("window['Bridge']['callback']('hwLogin',[false,'未登录华为帐号','']);",
                "window['Bridge']['callback']('hwPay',[false,'华为支付未完成']);",
                "window['Bridge']['callback']('hwConfirmPurchase',[false,'未找到该商品的购买记录']);",
                "window['Bridge']['callback']('hwReissuedPurchase',[true,'']);"), js());
    }

    @Test
    public void notificationIsHeldUntilTheHandshakeAndSentOnce() throws Exception {
        gl(() -> Bridge.userAgreePrivcy());
        // ThirdPartySdk registers its receiver for this action during consent, so userAgreePrivcy
        // runs first; the receiver passes the "action" extra to the push callback.
        Intent opened = new Intent(ThirdPartySdk.ACTION_NOTIFICATION_OPENED).putExtra("action", "mail:3");
        activity.sendBroadcast(opened);
        settle(() -> true);
        assertTrue(js().isEmpty());
        // As with deep links, a repeated handshake sends the held notification only once.
        gl(() -> Bridge.bridgeInitSucceed("1.0.0"));
        gl(() -> Bridge.bridgeInitSucceed("1.0.0"));
        settle(() -> true);
        assertEquals(Collections.singletonList("window['Bridge']['callback']('remoteNotificationClick',['mail:3']);"), js());
        // After the handshake, a new notification is sent as soon as it is received.
        activity.sendBroadcast(opened.putExtra("action", "mail:4"));
        settle(() -> js().size() == 2);
        assertEquals("window['Bridge']['callback']('remoteNotificationClick',['mail:4']);", js().get(1));
    }
}
