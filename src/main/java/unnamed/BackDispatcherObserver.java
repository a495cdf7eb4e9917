/*
 * Connects a back-press dispatcher to the host activity's platform back dispatcher when a
 * lifecycle event arrives. All other events are ignored.
 */
package unnamed;

import android.window.OnBackInvokedDispatcher;

public final class BackDispatcherObserver implements LifecycleStateObserver {
    public final BackPressDispatcher callback;
    public final HostActivity activity;

    public BackDispatcherObserver(BackPressDispatcher callback, HostActivity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(LifecycleHolder source, LifecycleEvent event) {
        // Only ON_CREATE hands the activity's dispatcher over, so the link is made once the
        // activity reports creation.
        if (event == LifecycleEvent.ON_CREATE) {
            OnBackInvokedDispatcher onBackInvokedDispatcher = this.activity.getOnBackInvokedDispatcher();
            this.callback.setInvokedDispatcher(onBackInvokedDispatcher);
        }
    }
}
