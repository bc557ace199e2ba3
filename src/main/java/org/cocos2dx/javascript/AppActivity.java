/*
 * The game's Android activity. It passes deep links to Bridge.triggerDeepLink from three sources:
 * the launch intent, later intents and the UMLink install callback. It hands activity results to
 * PicturePicker, and its hw* methods call ThirdPartySdk with a callback built by callbackToCocos.
 * That callback moves to the GL thread and evaluates a window['Bridge']['callback'] script named
 * after the method. A link is passed on only when it is not null, so intents without data send
 * nothing.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.umeng.umlink.UMLinkListener;
import com.yorhp.picturepick.PicturePicker;

import app.social.SdkCallback;
import app.social.ThirdPartySdk;

import java.util.HashMap;

import org.cocos2dx.javascript.bridge.Bridge;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AppActivity extends Cocos2dxActivity implements UMLinkListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        triggerDeepLink(getIntent().getData());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest intent; without it, later reads of
        // getIntent() would still return the launch intent.
        setIntent(intent);
        triggerDeepLink(intent.getData());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results reach PicturePicker only through this call, after the base
        // class has seen them; PictureTest's answers depend on this path.
        PicturePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onInstall(HashMap<String, String> params, Uri link) {
        triggerDeepLink(link);
    }

    private void triggerDeepLink(Uri link) {
        if (link != null) {
            Bridge.triggerDeepLink(link.toString());
        }
    }

    public void initSDK() {
        ThirdPartySdk.hwInit(this);
    }

    public void silentSignInByHwId() {
        // The extra ",''" adds an empty third element, so the hwLogin answer reads
        // [isSuccess,'msg','']; the other hw* methods pass "" and get two elements.
        ThirdPartySdk.hwSignIn(this, callbackToCocos("hwLogin", ",''"));
    }

    public void hwPay(String sign) {
        ThirdPartySdk.hwPay(this, sign, callbackToCocos("hwPay", ""));
    }

    public void hwConfirmPurchase(String sign) {
        ThirdPartySdk.hwConsumePurchase(this, sign, callbackToCocos("hwConfirmPurchase", ""));
    }

    public void hwReissuedPurchase() {
        ThirdPartySdk.hwOwnedPurchases(this, callbackToCocos("hwReissuedPurchase", ""));
    }

    // Answers the game on the GL thread: ('<method>',[isSuccess,'<msg>'<extra>])
    private SdkCallback callbackToCocos(final String method, final String extra) {
        return new SdkCallback() {
            @Override
            public void onResult(final boolean isSuccess, final String msg) {
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // For example, method "hwPay" failing with msg "x" and extra "" evaluates
                        // window['Bridge']['callback']('hwPay',[false,'x']);.
                        String valueStr = isSuccess + ",'" + msg + "'" + extra;
                        Cocos2dxJavascriptJavaBridge.evalString("window['Bridge']['callback']('" + method + "',[" + valueStr + "]);");
                    }
                });
            }
        };
    }
}
