/*
 * Renders one of four error dialogs, chosen by a case byte fixed at construction. Each invoke
 * takes a Renderer and a changed-bits integer, and asks the renderer whether to draw; if not, it
 * skips the rest of the group. Cases 0 and 1 show a MessageDialog with a message string and the
 * callback. Case 2 and every other byte show a ConfirmDialog whose single button runs the stored
 * action. The message and button texts are looked up from the stored Context by resource id.
 */
package unnamed;

import android.content.Context;

public final class ErrorDialogContent implements LoadStep {
    /**
     * Set by the constructor used: 0 for the (Action, Context, ViewModifier) form, 1 for the
     * (Context, Action, ViewModifier) form, and any byte for the four-argument form.
     */
    public final byte caseIndex;
    public final Context context;
    public final Action scope;
    public final ViewModifier callback;

    public ErrorDialogContent(Action scope, Context context, ViewModifier callback) {
        this.caseIndex = 0;
        this.scope = scope;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        byte b = this.caseIndex;
        Action action = this.scope;
        Unit unit = Unit.INSTANCE;
        Context context = this.context;
        switch (b) {
            case 0: {
                Renderer composer = (Renderer) o;
                int changed = ((Integer) o2).intValue();
                // Both arguments come from the two lowest bits of changed. For example, 2 gives
                // (0, false) and 3 gives (1, true).
                if (composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    String stringResource = StringLookup.get(context, 2131361832);
                    MessageDialog.show(this.scope, stringResource, this.callback, null, composer, 0, 8);
                } else {
                    composer.skipRest();
                }
                return unit;
            }
            case 1: {
                Renderer composer = (Renderer) o;
                int changed = ((Integer) o2).intValue();
                if (composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    String stringResource = StringLookup.get(context, 2131361840);
                    MessageDialog.show(this.scope, stringResource, this.callback, null, composer, 0, 8);
                } else {
                    composer.skipRest();
                }
                return unit;
            }
            case 2: {
                Renderer composer = (Renderer) o;
                int changed = ((Integer) o2).intValue();
                if (composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    String stringResource = StringLookup.get(context, 2131361865);
                    // The button runs the stored action, while the callback goes to the dialog
                    // itself.
                    DialogButton button = new DialogButton(action, DialogStyles.defaultStyle(), StringLookup.get(context, 2131361991));
                    ConfirmDialog.show(stringResource, this.callback, button, null, composer, 0, 8);
                } else {
                    composer.skipRest();
                }
                return unit;
            }
            // Reached for case byte 3 and for any value outside 0 to 2. Only the message resource
            // differs from case 2.
            default: {
                Renderer composer = (Renderer) o;
                int changed = ((Integer) o2).intValue();
                if (composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    String stringResource = StringLookup.get(context, 2131361981);
                    DialogButton button = new DialogButton(action, DialogStyles.defaultStyle(), StringLookup.get(context, 2131361991));
                    ConfirmDialog.show(stringResource, this.callback, button, null, composer, 0, 8);
                } else {
                    composer.skipRest();
                }
                return unit;
            }
        }
    }

    public ErrorDialogContent(Context context, Action scope, ViewModifier callback) {
        this.caseIndex = 1;
        this.context = context;
        this.scope = scope;
        this.callback = callback;
    }

    public ErrorDialogContent(Context context, ViewModifier callback, Action scope, byte b) {
        this.caseIndex = b;
        this.context = context;
        this.callback = callback;
        this.scope = scope;
    }
}
