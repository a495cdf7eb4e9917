/*
 * Connects an OnBackPressedCallback to the platform back dispatcher. The platform callback object
 * is chosen once from the SDK level, and setEnabled registers or unregisters it at the stored
 * priority.
 */
package unnamed;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class PredictiveBackCallback extends OnBackPressedCallback {
    public final OnBackInvokedCallback callback;
    public final OnBackInvokedDispatcher dispatcher;
    public boolean enabled;
    public final int priority;

    public PredictiveBackCallback(OnBackInvokedDispatcher dispatcher, int priority) {
        this.dispatcher = dispatcher;
        this.priority = priority;
        // A BackInvokedLambda is used only on API 33; every other level gets an
        // AnimatedBackCallback.
        this.callback = Build.VERSION.SDK_INT == 33 ? new BackInvokedLambda(this, (byte) 1) : new AnimatedBackCallback(this);
    }

    @Override
    public final void setEnabled(boolean enable) {
        // enabled tracks registration, so calling setEnabled twice with the same value makes no
        // second dispatcher call and register and unregister stay paired.
        boolean registered = this.enabled;
        OnBackInvokedCallback onBackInvokedCallback = this.callback;
        if (enable && !registered) {
            this.dispatcher.registerOnBackInvokedCallback(this.priority, onBackInvokedCallback);
            this.enabled = true;
        } else if (!enable && registered) {
            this.dispatcher.unregisterOnBackInvokedCallback(onBackInvokedCallback);
            this.enabled = false;
        }
    }
}
