/*
 * Packs many small single-argument functions into one SuspendFunction, with the byte kind chosen
 * at construction selecting which body invoke runs. Each kind casts its argument to the type that
 * body expects, so an argument of any other type throws ClassCastException. Several kinds only
 * cast and return Unit.INSTANCE. Others build values from a list, format text, test keywords, read
 * meal ids, update node tracking, build a map view, or set up scope handlers and plugins. Kind 14
 * installs a filter that is itself kind 15 of this class.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class DispatchFunction implements SuspendFunction {
    /**
     * Fixed for the instance's life; values 0 to 28 have their own case, and every other value,
     * negative ones included, reaches the default branch.
     */
    public final byte kind;

    /**
     * Always selects kind 7, which only casts its argument to Config and returns Unit; neither
     * parameter is read.
     */
    public DispatchFunction(int i, Layout layout) {
        this.kind = 7;
    }

    /**
     * Returns the result of the case for kind. jump and tracked start as null and are only
     * assigned in case 17, so case 11 returns null when the next node is not a Node.
     */
    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        TrackedNode tracked = null;
        Object jump = null;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                KeepLoadStates keepLoadStates = (KeepLoadStates)obj;
                return unit;
            case 1:
                // Reads the first two elements as numbers and passes their int values to Bounds,
                // so [3, 7] gives Bounds(3, 7); a list with fewer than two elements throws
                // IndexOutOfBoundsException.
                List list2 = (List)obj;
                return new Bounds(((Number)list2.get(0)).intValue(), ((Number)list2.get(1)).intValue());
            // Kinds 2 to 4 unbox the Integer only to enforce its type, so null throws
            // NullPointerException; they ignore the value and return a fixed result.
            case 2:
                ((Integer)obj).intValue();
                return EmptyValues.INSTANCE;
            case 3:
                ((Integer)obj).intValue();
                return -1;
            case 4:
                ((Integer)obj).intValue();
                return null;
            case 5:
                KeepLoadStates keepLoadStates2 = (KeepLoadStates)obj;
                return unit;
            case 6:
                // Same unpacking as kind 1, producing a MonthSource from elements 0 and 1.
                List list3 = (List)obj;
                return new MonthSource(((Number)list3.get(0)).intValue(), ((Number)list3.get(1)).intValue());
            case 7:
                Config config = (Config)obj;
                return unit;
            case 8:
                Subject subject = (Subject)obj;
                return unit;
            case 9:
                List list = (List)obj;
                return unit;
            case 10:
                Holder holder = (Holder)obj;
                return unit;
            // Returns the following node when it is a Node, otherwise null.
            case 11:
                Node node = (Node)obj;
                Jump next = node.next;
                return next instanceof Node ? (Node)next : jump;
            case 12:
                Node node2 = (Node)obj;
                // Joins key and value with "=", so key "a" and value 1 give "a=1".
                return node2.key + "=" + node2.value;
            case 13:
                Unit2 unit2 = (Unit2)obj;
                return unit;
            case 14:
                // Reads the options and both lists from the scope's state. It shares them, with
                // one new Accumulator, among the four handlers registered for BEFORE, TRANSFORM,
                // STATE and AFTER.
                Scope scope = (Scope)obj;
                ScopeState scopeState = (ScopeState)scope.state;
                Accumulator accumulator = new Accumulator((byte)0);
                Options options = scopeState.options;
                ArrayList first = scopeState.first;
                ArrayList second = scopeState.second;
                int index = 0;
                scope.register(Key.BEFORE, new ScopeHandler(false, accumulator, first, second, options, scope, null));
                scope.register(Phases.TRANSFORM, new AccumulatorHandler(false, accumulator, second, options, null));
                scope.register(Key.STATE, new ListHandler(false, options, second, null));
                scope.register(Key.AFTER, new AccumulatorHandler(false, options, accumulator, null));
                // Only when options are enabled: gets a fresh config from the default plugin spec
                // and gives it a kind 15 filter and a ConfigAction. It then runs the spec's
                // installer on a new Scope built from the spec key, this scope's owner and that
                // config, and installs the recorded entries on the owner.
                if (options.enabled) {
                    PluginSpec spec = DefaultPlugins.spec;
                    Object pluginConfigObject = ((Producer)spec.configFactory).produce();
                    PluginConfig pluginConfig = (PluginConfig)pluginConfigObject;
                    pluginConfig.filter = new DispatchFunction((byte)15);
                    pluginConfig.action = new ConfigAction(options, null, (byte)2);
                    CallAdapter callAdapter = (CallAdapter)spec.key;
                    SuspendFunction installer = (SuspendFunction)spec.installer;
                    ScopeOwner owner = scope.owner;
                    Scope pluginScope = new Scope(callAdapter, owner, pluginConfigObject);
                    installer.invoke(pluginScope);
                    ArrayList entries = pluginScope.entries;
                    // size is read once, so the loop covers the entries present after the
                    // installer ran; each entry must be an AddSpacerBefore or the cast throws.
                    int size = entries.size();
                    // apply every hook the installer registered on the plugin scope
                    while (index < size) {
                        Object next2 = entries.get(index);
                        index++;
                        AddSpacerBefore spacer = (AddSpacerBefore)next2;
                        spacer.hook.install(owner, spacer.handler);
                    }
                }
                return unit;
            case 15:
                // Used as the plugin filter set in kind 14: true when Checks.matches rejects the
                // call's target.
                Call call = (Call)obj;
                return Boolean.valueOf(!Checks.matches(call.target()));
            case 16:
                // Acts only for attached handles whose node is not detached. A pending value on
                // the source wins and only resets the node. With no callback, the pending range
                // and the callback are cleared before the reset. Otherwise the pending range is
                // cleared, tracking starts with a fixed constant and 0, and the callback is
                // stored.
                NodeHandle handle = (NodeHandle)obj;
                if (handle.isAttached()) {
                    TrackingNode trackingNode = handle.node;
                    if (!trackingNode.detached) {
                        SuspendFunction sf = handle.source.callback();
                        if (handle.source.pending() != null) {
                            trackingNode.reset();
                        } else if (sf == null) {
                            trackingNode.pendingStart = null;
                            trackingNode.pendingEnd = null;
                            trackingNode.callback = null;
                            trackingNode.reset();
                        } else {
                            trackingNode.pendingStart = null;
                            trackingNode.pendingEnd = null;
                            trackingNode.track(handle, 9223372034707292159L, 0L);
                            trackingNode.callback = sf;
                        }
                    }
                }
                return unit;
            case 17:
                // For an attached handle with a key, removes that key's entry from the node's map.
                // Only if an entry was removed does it notify the listener, release the entry from
                // the node and dispose it; a null map or missing key changes nothing.
                NodeHandle handle2 = (NodeHandle)obj;
                if (handle2.isAttached()) {
                    NodeKey nodeKey = handle2.key;
                    if (nodeKey != null) {
                        TrackingNode trackingNode2 = handle2.node;
                        EntryMap entryMap = trackingNode2.entries;
                        if (entryMap != null) {
                            tracked = (TrackedNode) entryMap.remove(nodeKey);
                            jump = tracked;
                        }
                        if (jump != null) {
                            RemovalListener listener = trackingNode2.listener;
                            if (listener != null) {
                                listener.onRemoved(nodeKey);
                            }
                            trackingNode2.release(tracked);
                            tracked.dispose();
                        }
                    }
                }
                return unit;
            case 18:
                ((Long)obj).longValue();
                return Unit.INSTANCE;
            case 19:
                // Builds a map view for the context with the default tile source and a text
                // overlay. The overlay's anti-aliased paint uses 12 scaled by screen density as
                // its text size, for example 24 pixels at density 2.0.
                Context context = (Context)obj;
                AppMapView mapView = new AppMapView(context);
                mapView.setTileSource(TileSources.DEFAULT);
                List overlays = mapView.getOverlays();
                TextOverlay textOverlay = new TextOverlay();
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                Paint paint = new Paint();
                textOverlay.paint = paint;
                paint.setAntiAlias(true);
                paint.setTextSize(displayMetrics.density * 12.0f);
                overlays.add(textOverlay);
                mapView.setClipToOutline(true);
                // Starts at zoom 15, inside the 9 to 20 range set below, with multi-touch enabled
                // and the view clipped to its outline.
                MapViewController controller = (MapViewController)mapView.getController();
                controller.zoom.set(15.0);
                mapView.setExpectedCenter(new Vector3(51.0508, 13.73832));
                mapView.setMultiTouchControls(true);
                mapView.setMaxZoomLevel(20.0);
                mapView.setMinZoomLevel(9.0);
                mapView.getZoomController().setDisplayMode(2);
                return mapView;
            case 20:
                // Formats the value as currency for the default locale and puts the key and ": "
                // before it.
                Map.Entry entry = (Map.Entry)obj;
                Object key = entry.getKey();
                NumberFormat currencyInstance = NumberFormat.getCurrencyInstance(Locale.getDefault());
                currencyInstance.setCurrency(Currency.getInstance(""));
                String format = currencyInstance.format(entry.getValue());
                return key + ": " + format;
            // Kinds 21 to 25 each return whether the string contains one fixed keyword, passing
            // true as the third argument to TextMatching.contains.
            case 21:
                return TextMatching.contains((String)obj, "fleisch", true);
            case 22:
                return TextMatching.contains((String)obj, "vegetarisch", true);
            case 23:
                return TextMatching.contains((String)obj, "Abendangebot", true);
            case 24:
                return TextMatching.contains((String)obj, "vegan", true);
            case 25:
                return TextMatching.contains((String)obj, "Fisch", true);
            case 26:
                // Same currency formatting as kind 20, without a key.
                BigDecimal bigDecimal = (BigDecimal)obj;
                NumberFormat currencyInstance2 = NumberFormat.getCurrencyInstance(Locale.getDefault());
                currencyInstance2.setCurrency(Currency.getInstance(""));
                return currencyInstance2.format(bigDecimal);
            // Kinds 27, 28 and every unlisted kind return the meal's id the same way.
            case 27:
                Meal meal = (Meal)obj;
                return meal.id;
            case 28:
                Meal meal2 = (Meal)obj;
                return meal2.id;
            default:
                Meal meal3 = (Meal)obj;
                return meal3.id;
        }
    }

    /**
     * Stores the kind that invoke dispatches on; kind 14 creates its kind 15 filter this way.
     */
    public DispatchFunction(byte kind) {
        this.kind = kind;
    }
}
