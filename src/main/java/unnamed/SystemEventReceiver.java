/*
 * One broadcast receiver class for three jobs chosen by kind. Kind 0 writes whether NFC is
 * available and enabled into an observable value. Kind 1 extracts an NFC tag from the intent and
 * hands it to the callback held in an observable value. Any other kind forwards media mount and
 * unmount actions to a listener. The type of target must match kind, or the cast fails.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.util.Log;

public final class SystemEventReceiver extends BroadcastReceiver {
   public final byte kind;
   public final Object target;

   public SystemEventReceiver(Object target, byte kind) {
      super();
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      byte kind = this.kind;
      Object target = this.target;
      Object tagExtra;
      switch (kind) {
         case 0:
            ObservableValue nfcEnabledState = (ObservableValue)target;
            boolean nfcEnabled = false;
            // A null context or a device without an NFC adapter counts as disabled.
            if (context != null) {
               NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context.getApplicationContext());
               if (adapter != null && adapter.isEnabled()) {
                  nfcEnabled = true;
               }
            }

            nfcEnabledState.setValue(nfcEnabled);
            break;
         case 1:
            if (intent != null) {
               Log.i("nfc", "Receiving Broadcast");
               // On API 34 and later the tag is read through a helper; older releases use the
               // untyped getParcelableExtra and drop any value that is not a Tag.
               if (Build.VERSION.SDK_INT >= 34) {
                  tagExtra = IntentApi34.getTagExtra(intent);
               } else {
                  Class tagClass = Tag.class;
                  tagExtra = intent.getParcelableExtra("android.nfc.extra.TAG");
                  if (!tagClass.isInstance(tagExtra)) {
                     tagExtra = null;
                  }
               }

               Tag tag = (Tag)tagExtra;
               if (tag != null) {
                  ((Function1)((ObservableValue)target).getValue()).invoke(tag);
               }
            }
            break;
         default:
            StorageMountListener listener = (StorageMountListener)target;
            String action = intent.getAction();
            if ("android.intent.action.MEDIA_MOUNTED".equals(action)) {
               listener.onMediaMounted();
            } else if ("android.intent.action.MEDIA_UNMOUNTED".equals(action)) {
               listener.onMediaUnmounted();
            }
      }
   }
}
