// Stand-in for the third-party SDK bundle's callback: each answer does nothing unless overridden.
package app.social;

public abstract class SdkCallback {
    public void onResult(boolean isSuccess, String msg) {
    }

    public void onNotification(String action) {
    }
}
