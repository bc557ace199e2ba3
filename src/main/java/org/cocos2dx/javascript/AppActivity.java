package org.cocos2dx.javascript;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.umeng.umlink.UMLinkListener;

import java.util.HashMap;

import org.cocos2dx.javascript.bridge.Bridge;
import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity implements UMLinkListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        triggerDeepLink(getIntent().getData());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        triggerDeepLink(intent.getData());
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
}
