/*
 * Routes one call with one argument to one branch of a switch chosen by the byte `kind`, and each
 * branch casts the stored `target` to its own receiver type. Either constructor sets `kind` and
 * `target` once, and `dispatch` reads them on every call. The first constructor fixes the kind at
 * 29, which falls through to the default edit-command branch. Branches range from self-aware
 * `toString` pieces and layout ruler and alignment propagation to border drawing with a cached
 * bitmap, library metadata JSON parsing, a joined database query, an NFC balance read, MIME
 * acceptance checks and edit-command descriptions. Any throwable escaping a branch is rethrown
 * unchanged through `sneakyThrow`, so checked exceptions reach the caller without being declared.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;
import android.os.CancellationSignal;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CaseDispatcher implements SuspendFunction {
    /**
     * Selects the branch of `dispatch`; 29 and any value without its own case go to the default
     * branch.
     */
    public final byte kind;
    /**
     * Receiver for the selected branch, stored as `Object` and cast by each case to the type that
     * branch expects, so a kind paired with the wrong target type fails with a
     * `ClassCastException` on first dispatch.
     */
    public final Object target;

    /**
     * Fixes the kind at 29, so this dispatcher always formats an `EditCommand` argument relative
     * to `target` in the default branch.
     */
    public CaseDispatcher(EditCommand target, CallExecutor executor) {
        this.kind = 29;
        this.target = target;
    }

    /**
     * Reads a balance from an IsoDep tag: select the app, read the value, close, then decode and
     * report it through the target callback. Every failure path logs and returns `Unit` without
     * calling the callback, so the callback fires only on a complete read.
     */
    private final Object readBalance(Object o) {
        BalanceCallback callback = (BalanceCallback) this.target;
        Tag tag = (Tag) o;
        Unit unit = Unit.INSTANCE;
        // Null check on the tag; a null here throws before any connection attempt and is caught by
        // the generic handler below.
        tag.getClass();
        // `IsoDep.get` yields null for tags without IsoDep support; the `connect` call then
        // throws, and the generic `Exception` handler logs it.
        IsoDep isoDep = IsoDep.get(tag);
        try {
            // Connect to the NFC tag
            isoDep.connect();
            // When the connection does not come up, control skips to the final return, so no
            // callback happens and nothing is logged.
            if (isoDep.isConnected()) {
                Log.i("nfc", "Selecting app");
                byte[] response = isoDep.transceive(NfcCommands.SELECT_APP);
                int index = 0;
                // 0x91 is the expected status byte
                if (response[0] != -111) {
                    Log.w("nfc", "Error selecting app: " + response);
                    isoDep.close();
                    return unit;
                }
                Log.i("nfc", "Reading value");
                byte[] valueResponse = isoDep.transceive(NfcCommands.READ_VALUE);
                // The status check applies only when the response has at least two bytes; a
                // shorter response skips it and is decoded as the value.
                if (valueResponse.length >= 2 && valueResponse[valueResponse.length - 2] != -111) {
                    Log.w("nfc", "Error reading value: " + valueResponse);
                    isoDep.close();
                    return unit;
                }
                // Close the connection
                isoDep.close();
                // Reverses the full response, including its trailing status bytes, so the bytes
                // that come first on the wire end up last and are the least significant.
                byte[] valueBytes = CollectionUtils.toByteArray(CollectionUtils.reversed(ArrayUtils.toList(valueResponse)));
                int length = valueBytes.length;
                int value = 0;
                // Each step shifts in one more byte; the int holds 32 bits, so only the last four
                // bytes processed survive. Example: response 39 30 00 00 91 00 reversed is 00 91
                // 00 00 30 39, which leaves 0x00003039 = 12345.
                for (; index < length; index++) {
                    value = value << 8 | valueBytes[index] & 0xff;
                }
                BigDecimal rawBalance = BigDecimal.valueOf(value);
                rawBalance.getClass();
                // Scales by 1000, so the raw 12345 above is reported as 12.345; the quotient of an
                // exact division by 1000 always terminates.
                BigDecimal balance = rawBalance.divide(BigDecimal.valueOf(1000L));
                balance.getClass();
                callback.onBalance(balance);
                return unit;
            }
        } catch (TagLostException e) {
            Log.w("nfc", "Error: Tag lost connection");
        } catch (IOException e) {
            Log.w("nfc", "Error: " + e.getMessage());
        } catch (SecurityException e) {
            Log.w("nfc", "Error: " + e.getMessage());
        } catch (Exception e) {
            Log.w("nfc", "Error: " + e.getMessage());
        }
        return unit;
    }

    @Override
    public final Object dispatch(Object o) {
        try {
            Unit unit = Unit.INSTANCE;
            switch (this.kind) {
                case 0:
                    // Prints the owning collection as a placeholder instead of calling its
                    // `toString`, which would recurse back into this element formatter for a
                    // collection that contains itself.
                    return o == (BaseCollection) this.target ? "(this Collection)" : String.valueOf(o);
                case 1: {
                    BaseMap map = (BaseMap) this.target;
                    Map.Entry entry = (Map.Entry) o;
                    entry.getClass();
                    Object key = entry.getKey();
                    // The key and the value are each checked against the owning map, so an entry
                    // mapping the map to itself prints "(this Map)=(this Map)" instead of
                    // recursing.
                    String keyText = key == map ? "(this Map)" : String.valueOf(key);
                    StringBuilder builder = new StringBuilder(keyText).append('=');
                    Object value = entry.getValue();
                    return builder.append(value != map ? String.valueOf(value) : "(this Map)").toString();
                }
                case 2: {
                    EventDispatcherHost host = (EventDispatcherHost) this.target;
                    UiEvent event = (UiEvent) o;
                    // Forwards the event to the host's sink together with the context that
                    // `CommonUtils.resolveContext` resolves from the default key.
                    host.eventSink.send(event, CommonUtils.resolveContext(host, ContextKeys.DEFAULT));
                    return unit;
                }
                case 3: {
                    AlignmentLineTracker tracker = (AlignmentLineTracker) this.target;
                    AlignmentLinesOwnerNode child = (AlignmentLinesOwnerNode) o;
                    // Children whose place order is `Integer.MAX_VALUE` contribute no lines; the
                    // rest have their own lines recomputed first if marked dirty, so the values
                    // copied below are current.
                    if (child.placeOrder() != Integer.MAX_VALUE) {
                        if (child.alignmentLines().dirty) {
                            child.layoutChildren();
                        }
                        // Copies each of the child's alignment lines into the tracker at the
                        // child's inner coordinator.
                        for (Map.Entry entry : (Set<Map.Entry>) child.alignmentLines().lineMap.entrySet()) {
                            tracker.addLine((AlignmentLineKey) entry.getKey(), ((Number) entry.getValue()).intValue(),
                                    child.innerCoordinator());
                        }
                        // Walks from the child's parent coordinator up to the owner's inner
                        // coordinator, re-adding at each level the lines that level holds,
                        // positioned for that level. The `getClass` calls throw if the chain ends
                        // in null before reaching the owner.
                        LayoutCoordinator coordinator = child.innerCoordinator().parentCoordinator;
                        coordinator.getClass();
                        while (!coordinator.equals(tracker.owner.innerCoordinator())) {
                            for (AlignmentLineKey line : (Set<AlignmentLineKey>) tracker.linesOf(coordinator).keySet()) {
                                tracker.addLine(line, tracker.positionOf(coordinator, line), coordinator);
                            }
                            coordinator = coordinator.parentCoordinator;
                            coordinator.getClass();
                        }
                    }
                    return unit;
                }
                case 4: {
                    ModifierHolder holder = (ModifierHolder) this.target;
                    // Appends the holder's modifier after the incoming chain, so it comes last in
                    // the resulting chain.
                    return ((ModifierChain) o).then(holder.modifier);
                }
                case 5: {
                    RootViewOwner owner = (RootViewOwner) this.target;
                    RulerScope scope = (RulerScope) o;
                    RootView view = owner.rootView;
                    // Nothing is provided unless at least one insets listener is registered.
                    if (view.getInsetsListener().listeners.size() > 0) {
                        InsetsRulerGroup rulerGroup = InsetsRulers.DEFAULT_GROUP;
                        long size = scope.coordinates().size();
                        InsetsValueMap insetsValues = view.getInsetsListener().insetsValues;
                        // The coordinates size packs width in the high 32 bits and height in the
                        // low 32 bits; for example 0x0000019000000258 gives width 400 and height
                        // 600.
                        int width = (int) (size >> 32);
                        int height = (int) (size & 0xffffffffL);
                        for (InsetsRuler ruler : InsetsRulers.ALL) {
                            Object value = insetsValues.get(ruler);
                            // Every ruler in `InsetsRulers.ALL` must have an entry in the value
                            // map; a missing one throws here.
                            value.getClass();
                            InsetsValues values = (InsetsValues) value;
                            InsetsRulers.provideInsets(scope, ((BasicInsetsRuler) ruler).currentRuler, values.currentInsets,
                                    width, height);
                            // Source and target insets are provided only while an animation is
                            // running; current and maximum insets are provided every time.
                            if ((Boolean) values.animating.getValue()) {
                                InsetsRulers.provideInsets(scope, values.sourceRuler, values.sourceInsets, width, height);
                                InsetsRulers.provideInsets(scope, values.targetRuler, values.targetInsets, width, height);
                            }
                            InsetsRulers.provideInsets(scope, ((BasicInsetsRuler) ruler).maximumRuler, values.maximumInsets,
                                    width, height);
                        }
                        StateVector cutoutStates = view.getInsetsListener().cutoutStates;
                        if (cutoutStates.isNotEmpty()) {
                            RulerList cutoutRulers = view.getInsetsListener().cutoutRulers;
                            Object[] content = cutoutStates.content;
                            int count = cutoutStates.size;
                            // Cutout states and cutout rulers are paired by index, so the ruler
                            // list must hold at least as many entries as there are states.
                            for (int i = 0; i < count; i++) {
                                ValueState state = (MutableValueState) content[i];
                                CutoutRulers rulers = (CutoutRulers) cutoutRulers.get(i);
                                Rect rect = (Rect) state.getValue();
                                scope.provide(rulers.left(), rect.left);
                                scope.provide(rulers.top(), rect.top);
                                scope.provide(rulers.right(), rect.right);
                                scope.provide(rulers.bottom(), rect.bottom);
                            }
                        }
                    }
                    return unit;
                }
                case 6:
                    // Loads by the numeric id carried in the reference.
                    return ((ResourceLoader) this.target).load(((ResourceRef) o).id);
                case 7: {
                    Resources resources = (Resources) this.target;
                    // Resolves the reference against the given `Resources`.
                    return ResourceUtils.resolve((ResourceRef) o, resources);
                }
                case 8: {
                    CursorPositionProvider provider = (CursorPositionProvider) this.target;
                    SemanticsReceiver receiver = (SemanticsReceiver) o;
                    SemanticsKey key = SelectionKeys.HANDLE_INFO;
                    long position = provider.position();
                    HandleAnchor anchor = HandleAnchor.Middle;
                    HandleType handleType = HandleType.Cursor;
                    // Publishes a cursor handle anchored in the middle at the provider's current
                    // position, read at the time this call runs.
                    receiver.set(key, new HandleInfo(handleType, position, anchor, true));
                    return unit;
                }
                case 9: {
                    int i = 0;
                    LinkedHashMap licensesById = (LinkedHashMap) this.target;
                    JSONObject json = (JSONObject) o;
                    json.getClass();
                    // Absent "licenses" gives an empty list; each listed id is looked up in the
                    // target map, and ids with no entry yield null, which the filter below drops.
                    JSONArray licenseIds = json.optJSONArray("licenses");
                    List emptyList = EmptyValues.EMPTY_LIST;
                    Iterable licenseEntries;
                    if (licenseIds == null) {
                        licenseEntries = emptyList;
                    } else {
                        ArrayList resolved = new ArrayList<>();
                        licenseEntries = resolved;
                        int length = licenseIds.length();
                        for (int index = 0; index < length; index++) {
                            String licenseId = licenseIds.getString(index);
                            licenseId.getClass();
                            resolved.add((LicenseEntry) licensesById.get(licenseId));
                        }
                    }
                    ArrayList licenses = new ArrayList<>();
                    for (LicenseEntry license : (Iterable<LicenseEntry>) licenseEntries) {
                        if (license != null) {
                            licenses.add(license);
                        }
                    }
                    // The set capacity is derived from the filtered license count, so duplicates
                    // collapse when copied into the hash set.
                    int capacity = MapUtils.capacityFor(IterableUtils.sizeOrDefault(licenses, 12));
                    HashSet licenseSet = new HashSet<>(capacity);
                    CollectionUtils.toCollection(licenses, licenseSet);
                    JSONArray developersJson = json.optJSONArray("developers");
                    List developers;
                    // Each developer takes optional "name" and "organisationUrl"; a missing
                    // "developers" array gives the shared empty list.
                    if (developersJson != null) {
                        ArrayList parsedDevelopers = new ArrayList<>();
                        int length = developersJson.length();
                        for (int index = 0; index < length; index++) {
                            JSONObject developerJson = developersJson.getJSONObject(index);
                            developerJson.getClass();
                            String name = CommonUtils.optStringOrNull(developerJson, "name");
                            String organisationUrl = CommonUtils.optStringOrNull(developerJson, "organisationUrl");
                            parsedDevelopers.add(new DeveloperInfo(name, organisationUrl));
                        }
                        developers = parsedDevelopers;
                    } else {
                        developers = emptyList;
                    }
                    JSONObject organizationJson = json.optJSONObject("organization");
                    OrganizationInfo organization;
                    if (organizationJson != null) {
                        String name = organizationJson.optString("name");
                        // A null name becomes the empty string, so an organization always has a
                        // non-null name when the object is present.
                        String organizationName = name == null ? "" : name;
                        String url = CommonUtils.optStringOrNull(organizationJson, "url");
                        organization = new OrganizationInfo(organizationName, url);
                    } else {
                        organization = null;
                    }
                    JSONObject scmJson = json.optJSONObject("scm");
                    ScmInfo scm;
                    if (scmJson != null) {
                        String connection = CommonUtils.optStringOrNull(scmJson, "connection");
                        String developerConnection = CommonUtils.optStringOrNull(scmJson, "developerConnection");
                        String url = CommonUtils.optStringOrNull(scmJson, "url");
                        scm = new ScmInfo(connection, developerConnection, url);
                    } else {
                        scm = null;
                    }
                    JSONArray fundingJson = json.optJSONArray("funding");
                    Iterable fundingEntries;
                    if (fundingJson == null) {
                        fundingEntries = emptyList;
                    } else {
                        ArrayList parsedFunding = new ArrayList<>();
                        fundingEntries = parsedFunding;
                        int length = fundingJson.length();
                        for (int index = 0; index < length; index++) {
                            JSONObject entryJson = fundingJson.getJSONObject(index);
                            entryJson.getClass();
                            // Unlike the other optional fields, each funding entry reads
                            // "platform" and "url" with `getString`, so an entry missing either
                            // throws and aborts the whole parse.
                            String platform = entryJson.getString("platform");
                            platform.getClass();
                            String url = entryJson.getString("url");
                            url.getClass();
                            parsedFunding.add(new FundingInfo(platform, url));
                        }
                    }
                    // Converting to a set drops duplicate funding entries.
                    Set funding = CollectionUtils.toSet(fundingEntries);
                    JSONArray targetsJson = json.optJSONArray("targets");
                    if (targetsJson != null) {
                        ArrayList parsedTargets = new ArrayList<>();
                        // Reuses the empty-list variable as the target list, so `targets` below is
                        // built from the parsed names when the array exists and from the empty
                        // list otherwise.
                        emptyList = parsedTargets;
                        int length = targetsJson.length();
                        for (; i < length; i++) {
                            String targetName = targetsJson.getString(i);
                            targetName.getClass();
                            parsedTargets.add(targetName);
                        }
                    }
                    Set targets = CollectionUtils.toSet(emptyList);
                    // "uniqueId" is required and `getString` throws without it; "name" falls back
                    // to the unique id, so an entry without a name shows its id.
                    String uniqueId = json.getString("uniqueId");
                    return new LibraryEntry(Objects.requireNonNull(uniqueId), CommonUtils.optStringOrNull(json, "artifactVersion"),
                            Objects.requireNonNull(json.optString("name", uniqueId)),
                            CommonUtils.optStringOrNull(json, "description"), CommonUtils.optStringOrNull(json, "website"),
                            developers, organization, scm, licenseSet, funding, CommonUtils.optStringOrNull(json, "tag"),
                            targets);
                }
                case 10:
                    ((DensityAware) this.target).updateDensity((DensityInfo) o);
                    return unit;
                case 11: {
                    ScrollOffsetState state = (ScrollOffsetState) this.target;
                    // Takes the height from the low 32 bits of the packed size and sets the offset
                    // to the viewport extent minus that height. Example: height 500 and extent 300
                    // give offset -200.
                    state.offset = -((int) (((PackedSize) o).packedValue & 0xffffffffL) - state.viewport.extent());
                    return unit;
                }
                case 12: {
                    EffectSource source = (EffectSource) this.target;
                    EffectScope scope = (EffectScope) o;
                    // Returns a new callback bound to the source with sub-kind 3, built fresh on
                    // every call.
                    return new SingleArgCallback(source, (byte) 3);
                }
                case 13: {
                    EffectTarget effectTarget = (EffectTarget) this.target;
                    EffectScope scope = (EffectScope) o;
                    // Same as the previous branch but bound to the effect target with sub-kind 4.
                    return new SingleArgCallback(effectTarget, (byte) 4);
                }
                case 14: {
                    BorderNode border = (BorderNode) this.target;
                    DrawCacheScope scope = (DrawCacheScope) o;
                    float width = border.width;
                    DrawTransform result;
                    // Border geometry is computed only for a non-negative pixel width and a size
                    // whose smaller side is positive; otherwise the no-argument draw callback is
                    // used.
                    if (scope.density() * width >= 0.0F && SizeUtils.minDimension(scope.cacheParams.size()) > 0.0F) {
                        float strokeWidthPx;
                        // A width of exactly zero dp still draws a one-pixel line; any other width
                        // is converted to pixels and rounded up.
                        if (DpUtils.equalsDp(border.width, 0.0F)) {
                            strokeWidthPx = 1.0F;
                        } else {
                            float borderWidth = border.width;
                            strokeWidthPx = (float) Math.ceil(scope.density() * borderWidth);
                        }
                        // Caps the stroke at half the smaller side, rounded up. Example: 2dp at
                        // density 2.75 gives ceil(5.5) = 6; on a 9 x 40 area the cap is ceil(4.5)
                        // = 5, so the stroke is 5.
                        float strokeWidth = Math.min(strokeWidthPx,
                                (float) Math.ceil(SizeUtils.minDimension(scope.cacheParams.size()) / 2.0F));
                        float halfStroke = strokeWidth / 2.0F;
                        // Packs half the stroke into both halves so a stroke centered on this
                        // offset starts exactly at the edge. Example: stroke 4 gives (2, 2).
                        long topLeft = (long) Float.floatToRawIntBits(halfStroke) << 32
                                | Float.floatToRawIntBits(halfStroke) & 0xffffffffL;
                        // The inset size shrinks each side by the full stroke. Example: 100 x 50
                        // with stroke 4 gives 96 x 46.
                        float insetWidth = Float.intBitsToFloat((int) (scope.cacheParams.size() >> 32)) - strokeWidth;
                        float insetHeight = Float.intBitsToFloat((int) (scope.cacheParams.size() & 0xffffffffL)) - strokeWidth;
                        long insetSize = (long) Float.floatToRawIntBits(insetWidth) << 32
                                | Float.floatToRawIntBits(insetHeight) & 0xffffffffL;
                        float doubleStroke = strokeWidth * 2.0F;
                        // The stroke covers the whole shape, so it is filled instead
                        boolean fillArea;
                        // With the 9 x 40 example, a stroke of 5 doubles to 10, which exceeds 9,
                        // so the area is filled; at exactly twice the stroke the outline is still
                        // stroked.
                        if (doubleStroke > SizeUtils.minDimension(scope.cacheParams.size())) {
                            fillArea = true;
                        } else {
                            fillArea = false;
                        }
                        ShapeOutline outline = border.shape.createOutline(scope.cacheParams.size(),
                                scope.cacheParams.getLayoutDirection(), scope);
                        if (outline instanceof PathOutline) {
                            SolidColorBrush brush = border.solidBrush;
                            PathOutline pathOutline = (PathOutline) outline;
                            PathWrapper outlinePath = pathOutline.path;
                            if (fillArea) {
                                // A filled generic path outline needs no cached bitmap and draws
                                // through the pair callback with the outline and brush.
                                result = scope.drawWith(new PairCallback(pathOutline, brush, (byte) 9));
                            } else {
                                TintFilter tint;
                                int configId;
                                // A solid brush leads to a tint with the brush color at full alpha
                                // and config id 1; without one there is no tint and the config id
                                // is 0.
                                if (brush != null) {
                                    long color = ColorUtils.withAlpha(1.0F, brush.color);
                                    tint = new TintFilter(5, color);
                                    configId = 1;
                                } else {
                                    configId = 0;
                                    tint = null;
                                }
                                RectBounds bounds = outlinePath.bounds();
                                float top = bounds.top;
                                float left = bounds.left;
                                BorderCache cache = border.cache;
                                // The cache and its path are created on first use and kept on the
                                // border node, so later draws reuse them.
                                if (cache == null) {
                                    cache = new BorderCache();
                                    border.cache = cache;
                                }
                                PathWrapper clipPath = cache.path;
                                if (clipPath == null) {
                                    clipPath = PathFactory.create();
                                    cache.path = clipPath;
                                }
                                clipPath.reset();
                                float rectLeft = bounds.left;
                                float rectBottom = bounds.bottom;
                                float rectRight = bounds.right;
                                float rectTop = bounds.top;
                                // A NaN edge in the outline bounds is reported through
                                // `PathFactory.fail` before the rectangle is built.
                                if (Float.isNaN(rectLeft) || Float.isNaN(rectTop) || Float.isNaN(rectRight)
                                        || Float.isNaN(rectBottom)) {
                                    PathFactory.fail("Invalid rectangle, make sure no value is NaN");
                                }
                                RectF rect = clipPath.rect;
                                if (rect == null) {
                                    rect = new RectF();
                                    clipPath.rect = rect;
                                }
                                rect.set(rectLeft, rectTop, rectRight, rectBottom);
                                Path path = clipPath.path;
                                RectF pathRect = clipPath.rect;
                                pathRect.getClass();
                                path.addRect(pathRect, Path.Direction.CCW);
                                // Combines the bounds rectangle with the outline path in place,
                                // using operation 0, to form the clip path drawn below.
                                clipPath.op(clipPath, outlinePath, 0);
                                ImageRef imageRef = new ImageRef();
                                // The image size is the bounds width and height each rounded up,
                                // packed width high and height low; for bounds 10.2 wide and 5.1
                                // tall this is 11 x 6.
                                long imageSize = (long) (int) (float) Math.ceil(bounds.right - left) << 32
                                        | (int) (float) Math.ceil(bounds.bottom - top) & 0xffffffffL;
                                BorderCache borderCache = border.cache;
                                borderCache.getClass();
                                ImageBitmapWrapper image = borderCache.image;
                                CanvasWrapper imageCanvas = borderCache.canvas;
                                ImageConfig currentConfig;
                                if (image != null) {
                                    int config = image.configId();
                                    currentConfig = new ImageConfig(config);
                                } else {
                                    currentConfig = null;
                                }
                                int compatible;
                                // The cached image counts as compatible when its config value is
                                // 0, or when it matches the config id requested here; with no
                                // cached image it is not compatible.
                                if (currentConfig == null || currentConfig.value != 0) {
                                    ImageConfig existingConfig;
                                    if (image != null) {
                                        int config = image.configId();
                                        existingConfig = new ImageConfig(config);
                                    } else {
                                        existingConfig = null;
                                    }
                                    if (existingConfig == null || configId != existingConfig.value) {
                                        compatible = 0;
                                    } else {
                                        compatible = 1;
                                    }
                                } else {
                                    compatible = 1;
                                }
                                // Reuse the cached image when it is large enough and has a usable config
                                createImage: {
                                    if (image != null && imageCanvas != null) {
                                        float drawWidth = Float.intBitsToFloat((int) (scope.cacheParams.size() >> 32));
                                        Bitmap cachedBitmap = image.bitmap;
                                        // The reuse test compares the current draw size, not the
                                        // image size, against the cached bitmap; a larger area or
                                        // an incompatible config falls through to allocate a new
                                        // image and canvas.
                                        if (!(drawWidth > cachedBitmap.getWidth())
                                                && (!(Float.intBitsToFloat((int) (scope.cacheParams.size() & 0xffffffffL))
                                                > cachedBitmap.getHeight()) && compatible != 0)) {
                                            break createImage;
                                        }
                                    }
                                    image = GraphicsUtils.createImage((int) (imageSize >> 32), (int) (imageSize & 0xffffffffL),
                                            configId);
                                    borderCache.image = image;
                                    Canvas emptyCanvas = CanvasHolder.EMPTY_CANVAS;
                                    imageCanvas = new CanvasWrapper();
                                    Bitmap bitmap = BitmapUtils.asBitmap(image);
                                    imageCanvas.canvas = new Canvas(bitmap);
                                    borderCache.canvas = imageCanvas;
                                }
                                ImageDrawScope drawScope = borderCache.drawScope;
                                if (drawScope == null) {
                                    drawScope = new ImageDrawScope();
                                    borderCache.drawScope = drawScope;
                                }
                                ImageDrawContext drawContext = drawScope.drawContext;
                                DrawState drawState = drawScope.drawState;
                                long drawSize = GraphicsUtils.toSize(imageSize);
                                LayoutDir layoutDirection = scope.cacheParams.getLayoutDirection();
                                // Saves density, direction, canvas and size from the shared draw
                                // state so they can be restored after drawing into the image,
                                // since the draw scope is cached and reused.
                                DensityInfo previousDensity = drawState.density;
                                LayoutDir previousLayoutDirection = drawState.layoutDirection;
                                DrawScopeBase drawScopeBase = drawScope;
                                CanvasApi previousCanvas = drawState.canvas;
                                long previousSize = drawState.size;
                                drawState.density = scope;
                                drawState.layoutDirection = layoutDirection;
                                drawState.canvas = imageCanvas;
                                drawState.size = drawSize;
                                imageCanvas.save();
                                // Fills the whole image with black before drawing, so pixels left
                                // from an earlier border do not remain in a reused bitmap.
                                DrawScopeBase.drawRect(drawScopeBase, ColorUtils.BLACK, drawSize, 0.0F, 58);
                                // Translating by the negated bounds origin maps the outline's
                                // top-left corner to the image's origin.
                                float translateX = -left;
                                float translateY = -top;
                                ((DrawTransform) drawContext.transform).translate(translateX, translateY);
                                try {
                                    // The stroke is twice the border width and centered on the
                                    // path, so it reaches exactly the border width inward from the
                                    // outline.
                                    DrawScopeBase.drawPath(drawScopeBase, pathOutline.path, brush, 0.0F,
                                            new StrokeStyle(doubleStroke, 0.0F, 0, 0, 30), 52);
                                    // The scale factors grow each dimension by one pixel relative
                                    // to its size, applied around the center before drawing the
                                    // clip path.
                                    float scaleX = (Float.intBitsToFloat((int) (drawScopeBase.size() >> 32)) + 1.0F)
                                            / Float.intBitsToFloat((int) (drawScopeBase.size() >> 32));
                                    float scaleY = (Float.intBitsToFloat((int) (drawScopeBase.size() & 0xffffffffL)) + 1.0F)
                                            / Float.intBitsToFloat((int) (drawScopeBase.size() & 0xffffffffL));
                                    long center = drawScopeBase.center();
                                    long savedSize = drawContext.getSize();
                                    drawContext.canvas().save();
                                    try {
                                        ((DrawTransform) drawContext.transform).scale(scaleX, scaleY, center);
                                        DrawScopeBase.drawPath(drawScopeBase, clipPath, brush, 0.0F, null, 28);
                                    } finally {
                                        // Restores the canvas and size even if the scaled draw
                                        // throws.
                                        drawContext.canvas().restore();
                                        drawContext.setSize(savedSize);
                                    }
                                } finally {
                                    ((DrawTransform) drawContext.transform).translate(-translateX, -translateY);
                                }
                                imageCanvas.restore();
                                // Puts back the draw state saved earlier, in the reverse role of
                                // the swap above.
                                drawState.density = previousDensity;
                                drawState.layoutDirection = previousLayoutDirection;
                                drawState.canvas = previousCanvas;
                                drawState.size = previousSize;
                                // Readies the bitmap for drawing before handing it to the cached
                                // draw callback together with bounds, size and tint.
                                image.bitmap.prepareToDraw();
                                imageRef.image = image;
                                result = scope.drawWith(new CachedBorderDraw(bounds, imageRef, imageSize, tint, (byte) 0));
                            }
                        } else if (outline instanceof RoundedOutline) {
                            SolidColorBrush brush = border.solidBrush;
                            CornerRect cornerRect = ((RoundedOutline) outline).roundRect;
                            // Rounded rectangles whose `isSimple` check passes draw directly using
                            // only the top-left radius; others build a path.
                            if (CornerRectUtils.isSimple(cornerRect)) {
                                long cornerRadius = cornerRect.topLeftRadius;
                                StrokeStyle stroke = new StrokeStyle(strokeWidth, 0.0F, 0, 0, 30);
                                result = scope.drawWith(new RoundRectBorderDraw(fillArea, brush, cornerRadius, halfStroke,
                                        strokeWidth, topLeft, insetSize, stroke));
                            } else {
                                BorderCache cache = border.cache;
                                if (cache == null) {
                                    cache = new BorderCache();
                                    border.cache = cache;
                                }
                                PathWrapper clipPath = cache.path;
                                if (clipPath == null) {
                                    clipPath = PathFactory.create();
                                    cache.path = clipPath;
                                }
                                clipPath.reset();
                                PathWrapper.addRoundRect(clipPath, cornerRect);
                                // When not filling, the inner rounded rectangle is inset by the
                                // stroke on every side with shrunken radii and combined with the
                                // outer one using operation 0, forming the ring drawn below.
                                if (!fillArea) {
                                    PathWrapper innerPath = PathFactory.create();
                                    // Inner right and bottom are the outline's width and height
                                    // minus the stroke, with the inner left and top at the stroke
                                    // width.
                                    float innerRight = cornerRect.width() - strokeWidth;
                                    float innerBottom = cornerRect.height() - strokeWidth;
                                    long topLeftRadius = CornerUtils.shrinkRadius(strokeWidth, cornerRect.topLeftRadius);
                                    long topRightRadius = CornerUtils.shrinkRadius(strokeWidth, cornerRect.topRightRadius);
                                    long bottomLeftRadius = CornerUtils.shrinkRadius(strokeWidth, cornerRect.bottomLeftRadius);
                                    long bottomRightRadius = CornerUtils.shrinkRadius(strokeWidth, cornerRect.bottomRightRadius);
                                    PathWrapper.addRoundRect(innerPath, new CornerRect(strokeWidth, strokeWidth, innerRight,
                                            innerBottom, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius));
                                    clipPath.op(clipPath, innerPath, 0);
                                }
                                result = scope.drawWith(new PairCallback(clipPath, brush, (byte) 8));
                            }
                        } else if (outline instanceof RectOutline) {
                            SolidColorBrush brush = border.solidBrush;
                            // Filling covers the whole size from the origin; stroking uses the
                            // half-stroke offset and inset size so the centered stroke lies just
                            // inside the edge.
                            long drawTopLeft = fillArea ? 0L : topLeft;
                            long drawSize = fillArea ? scope.cacheParams.size() : insetSize;
                            DrawStyle style = fillArea ? FillStyle.INSTANCE : new StrokeStyle(strokeWidth, 0.0F, 0, 0, 30);
                            result = scope.drawWith(new RectBorderDraw(brush, drawTopLeft, drawSize, style));
                        } else {
                            // Reached only by an outline of none of the three handled types.
                            WhenErrors.noWhenBranchMatched();
                            result = null;
                        }
                    } else {
                        result = scope.drawWith(new NoArgCallback((byte) 25));
                    }
                    return result;
                }
                case 15: {
                    AttachableNode node = (RectRequestNode) this.target;
                    RectBounds bounds = (RectBounds) o;
                    // A node that is not attached ignores the request; otherwise the work runs in
                    // a coroutine launched on the node's scope.
                    if (node.isAttached) {
                        CoroutineUtils.launch(node.coroutineScope(), null, null,
                                new CoroutineBlock(node, bounds, null, (byte) 6), 3);
                    }
                    return unit;
                }
                case 16: {
                    TaskHandle task = (TaskHandle) this.target;
                    Throwable throwable = (Throwable) o;
                    // Completes the task only for a real throwable and only if not already
                    // completed; a null argument leaves the task untouched.
                    if (throwable != null && !task.isCompleted()) {
                        task.completeExceptionally(throwable);
                    }
                    return unit;
                }
                case 17: {
                    ObserverRegistry registry = (ObserverRegistry) this.target;
                    RegisteredObserver observer = (RegisteredObserver) o;
                    // The observer is registered before it is notified, so its callback runs while
                    // already in the registry.
                    registry.register(observer);
                    observer.onRegistered();
                    return unit;
                }
                case 18: {
                    MenuSource menuSource = (MenuSource) this.target;
                    StatementSource connection = (StatementSource) o;
                    connection.getClass();
                    // Joins canteens with their positions and orders by position, so the returned
                    // list follows that order.
                    Statement statement = connection.prepare("SELECT `id`, `name`, `address`, `coordinates`, `organisation`, `detailURL`, `imageURL`, `menuURL`, `menuRefreshDateTime`, `regularOpeningTime`, `specialOpeningTime` FROM (SELECT * FROM canteen JOIN position ON canteen.id = position.canteenId ORDER BY position.position ASC)");
                    ArrayList canteens;
                    try {
                        LongSparseMap positions = new LongSparseMap();
                        // First pass collects each canteen id as a key mapped to null;
                        // `loadPositions` then fills in the positions before the statement is
                        // reset and read again.
                        while (statement.step()) {
                            positions.put(statement.getLong(0), null);
                        }
                        statement.reset();
                        menuSource.loadPositions(connection, positions);
                        canteens = new ArrayList<>();
                        while (statement.step()) {
                            int id = (int) statement.getLong(0);
                            String name = statement.getText(1);
                            String address = statement.getText(2);
                            ArrayList coordinates = Converters.toList(statement.getText(3));
                            String organisation = statement.getText(4);
                            String detailUrl = statement.getText(5);
                            String imageUrl = statement.getText(6);
                            String menuUrl = statement.getText(7);
                            String refreshText;
                            // Column 8 may be null; a non-null value must be in the ISO local
                            // date-time form that `LocalDateTime.parse` accepts, or parsing
                            // throws.
                            if (statement.isNull(8)) {
                                refreshText = null;
                            } else {
                                refreshText = statement.getText(8);
                            }
                            LocalDateTime menuRefreshDateTime;
                            if (refreshText == null) {
                                menuRefreshDateTime = null;
                            } else {
                                menuRefreshDateTime = LocalDateTime.parse(refreshText);
                                menuRefreshDateTime.getClass();
                            }
                            Map regularOpeningTime = Converters.toMap(statement.getText(9));
                            Map specialOpeningTime = Converters.toMap(statement.getText(10));
                            Canteen canteen = new Canteen(id, name, address, coordinates, organisation, detailUrl, imageUrl,
                                    menuUrl, menuRefreshDateTime, regularOpeningTime, specialOpeningTime);
                            Position position = (Position) positions.get(statement.getLong(0));
                            // Every canteen must have a position after `loadPositions`; a missing
                            // one aborts the whole read with this exception.
                            if (position == null) {
                                throw new IllegalStateException("Relationship item 'position' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'id' and entityColumn named 'canteenId'.");
                            }
                            canteens.add(new CanteenWithPosition(canteen, position));
                        }
                    } finally {
                        // The statement is closed on both success and failure.
                        statement.close();
                    }
                    return canteens;
                }
                case 19:
                    return readBalance(o);
                case 20: {
                    CancellationSignal cancellationSignal = (CancellationSignal) this.target;
                    // Only a non-null throwable triggers cancellation; a normal completion with
                    // null leaves the signal alone.
                    if ((Throwable) o != null) {
                        cancellationSignal.cancel();
                    }
                    return unit;
                }
                case 21: {
                    ViewNode viewNode = (ViewNode) this.target;
                    HelperRequest request = (HelperRequest) o;
                    ViewHelper helper = viewNode.viewHelper;
                    // The helper is created on first request and cached on the node, so later
                    // calls return the same instance.
                    if (helper == null) {
                        View view = viewNode.view;
                        helper = new ViewHelper(view);
                        viewNode.viewHelper = helper;
                    }
                    return helper;
                }
                case 22: {
                    AcceptEntries acceptEntries = (AcceptEntries) this.target;
                    MimeType contentType = (MimeType) o;
                    contentType.getClass();
                    EntryIterator entries = new EntryIterator(acceptEntries);
                    // No accepted entry may match the content type
                    while (entries.hasNext()) {
                        // Each entry's value is parsed and combined with the entry's own
                        // parameters before matching against the content type.
                        AcceptEntry entry = (AcceptEntry) entries.next();
                        boolean matches = false;
                        try {
                            if (false) {
                                throw (BadMimeTypeException) null;
                            }
                            MimeType any = MimeType.ANY;
                            MimeType parsed = MimeTypes.parse(entry.value);
                            String type = parsed.type;
                            String subtype = parsed.subtype;
                            List parameters = entry.parameters;
                            matches = new MimeType(type, subtype, parameters).matches(contentType);
                        } catch (BadMimeTypeException e) {
                        }
                        if (matches) {
                            return false;
                        }
                    }
                    return true;
                }
                case 23: {
                    ClientEngine engine = (ClientEngine) this.target;
                    LazyValue lazyResource = engine.lazyResource;
                    Throwable throwable = (Throwable) o;
                    // A failure is forwarded to the channel before cleanup; the lazy resource is
                    // closed only if it was already initialized.
                    if (throwable != null) {
                        engine.channel.send(new FailureResult(throwable));
                    }
                    if (lazyResource.isInitialized()) {
                        ((ClosableResource) lazyResource.getValue()).close();
                    }
                    return unit;
                }
                case 24: {
                    ValueRef textRef = (ValueRef) this.target;
                    // Sets the receiver's text to the current value in the shared reference, read
                    // at call time.
                    SemanticsUtils.setText((SemanticsReceiver) o, (String) textRef.value);
                    return unit;
                }
                case 25: {
                    CancellableJob job = (CancellableJob) this.target;
                    Throwable throwable = (Throwable) o;
                    // Notifies the job of cancellation regardless of the argument, including when
                    // it is null.
                    job.onCancelled();
                    return unit;
                }
                case 26: {
                    CacheJournal journal = (CacheJournal) this.target;
                    IOException exception = (IOException) o;
                    // Any I/O failure reported here only marks the journal as having errors.
                    journal.hasJournalErrors = true;
                    return unit;
                }
                case 27: {
                    DrawTransform transform = (DrawTransform) this.target;
                    TraversableNode node = (TraversableNode) o;
                    TraversalAction action;
                    // Detached nodes are skipped together with their subtree; attached nodes
                    // continue traversal.
                    if (!node.modifierNode.isAttached) {
                        action = TraversalAction.SkipSubtreeAndContinueTraversal;
                    } else {
                        TraversableNode linked = node.linkedNode;
                        action = TraversalAction.ContinueTraversal;
                        // A linked node is visited with a fresh dispatcher of the same kind, and
                        // its descendants are traversed only when that visit returns
                        // `ContinueTraversal`.
                        if (linked != null) {
                            CaseDispatcher visitor = new CaseDispatcher(transform, (byte) 27);
                            if (visitor.dispatch(linked) == action) {
                                TraversalUtils.traverseDescendants(linked, visitor);
                            }
                        }
                        // The link and its data are cleared after being visited, so a later
                        // traversal does not visit them again from this node.
                        node.linkedNode = null;
                        node.linkedData = null;
                    }
                    return action;
                }
                case 28: {
                    NodePredicate predicate = (NodePredicate) this.target;
                    NodeItem item = (NodeItem) o;
                    // Items that are not `MatchableNode` always pass; matchable ones are decided
                    // by the predicate, whose result must be a `Boolean`.
                    return item instanceof MatchableNode ? ((Boolean) predicate.dispatch(item)).booleanValue() : true;
                }
                default: {
                    EditCommand current = (EditCommand) this.target;
                    EditCommand command = (EditCommand) o;
                    // Marks the command equal to the target with " > " and pads the others with
                    // three spaces, so lines align in a listing.
                    String prefix = current == command ? " > " : "   ";
                    int length;
                    int newCursorPosition;
                    String label;
                    String description;
                    if (command instanceof CommitTextCommand) {
                        CommitTextCommand commit = (CommitTextCommand) command;
                        length = commit.annotatedText.text.length();
                        newCursorPosition = commit.newCursorPosition;
                        label = "CommitTextCommand(text.length=";
                        // For example a commit of 5 characters with cursor position 1 becomes
                        // "CommitTextCommand(text.length=5, newCursorPosition=1)".
                        description = StringUtils.join(label, length, ", newCursorPosition=", newCursorPosition, ")");
                    } else if (!(command instanceof SetComposingTextCommand)) {
                        if (command instanceof ComposingRegionCommand) {
                            description = ((ComposingRegionCommand) command).toString();
                        } else if (command instanceof SurroundingDeleteCommand) {
                            description = ((SurroundingDeleteCommand) command).toString();
                        } else if (command instanceof CodePointDeleteCommand) {
                            description = ((CodePointDeleteCommand) command).toString();
                        } else if (command instanceof SelectionChangeCommand) {
                            description = ((SelectionChangeCommand) command).toString();
                        } else if (command instanceof FinishComposingTextCommand) {
                            description = "FinishComposingTextCommand()";
                        } else if (command instanceof DeleteAllCommand) {
                            description = "DeleteAllCommand()";
                        } else {
                            // Commands of any other type are named by their simple class name, or
                            // by a fixed placeholder when that name is null.
                            String className = ClassReflection.classOf(command.getClass()).simpleName();
                            description = "Unknown EditCommand: ".concat(className == null ? "{anonymous EditCommand}" : className);
                        }
                    } else {
                        SetComposingTextCommand composing = (SetComposingTextCommand) command;
                        length = composing.annotatedText.text.length();
                        newCursorPosition = composing.newCursorPosition;
                        label = "SetComposingTextCommand(text.length=";
                        description = StringUtils.join(label, length, ", newCursorPosition=", newCursorPosition, ")");
                    }
                    return prefix.concat(description);
                }
            }
        } catch (Throwable thrown) {
            // Every throwable from a branch, checked or not, is rethrown as is rather than
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    public CaseDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to `T` is not checked at run time, so the original throwable is thrown
        // unchanged; the declared return type lets callers write `throw sneakyThrow(...)`.
        throw (T) thrown;
    }
}
