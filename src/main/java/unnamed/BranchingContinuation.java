/*
 * Bundles many unrelated callbacks into one SuspendFunction. The kind byte set at construction
 * picks which branch invoke runs, and the four Object fields hold that branch's captured values,
 * which are cast back to their real types on every call. The argument to invoke also changes
 * meaning with the kind: it can be an animation scope, a lazy-list scope, a frame time, a layout
 * snapshot, a map view, a navigation entry or a byte buffer. Most branches return Unit, while the
 * effect branches return a disposal object instead.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.nfc.NfcAdapter;
import android.os.Bundle;

import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BranchingContinuation implements SuspendFunction {
  /**
   * Kinds 0 to 9 each have their own branch, and 10 or any other value falls through to the
   * channel-read default.
   */
  public final byte kind;
  /**
   * Captured values for the chosen kind. A kind paired with values of the wrong types fails with
   * ClassCastException on the first invoke.
   */
  public final Object extra;
  public final Object first;
  public final Object second;
  public final Object third;

  /**
   * Kind 9: the navigated flag goes in extra, and the navigator, route and bundle fill first to
   * third.
   */
  public BranchingContinuation(BooleanRef navigated, Navigator navigator, NavRoute route, Bundle bundle) {
    this.kind = 9;
    this.extra = navigated;
    this.first = navigator;
    this.second = route;
    this.third = bundle;
  }

  /**
   * Kind 10: scope is not stored. The read counter, channel and request fill first to third, and
   * the call context goes in extra.
   */
  public BranchingContinuation(IntRef bytesRead, ReadableChannel channel, ChannelScope scope, RequestData request, CoroutineContext callContext) {
    this.kind = 10;
    this.first = bytesRead;
    this.second = channel;
    this.third = request;
    this.extra = callContext;
  }

  /**
   * General form, in which the caller must match the kind to the types that branch casts to.
   */
  public BranchingContinuation(Object first, Object second, Object third, Object extra, byte kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
    this.extra = extra;
  }

  /**
   * Kind 5: lineCount is not stored, and lineSizes may be null, which skips recording the totals.
   */
  public BranchingContinuation(ArrayList lineSizes, IntRef counter, List rows, int lineCount, LayoutConfig layoutConfig) {
    this.kind = 5;
    this.first = lineSizes;
    this.second = counter;
    this.third = rows;
    this.extra = layoutConfig;
  }

  @Override
  public final Object invoke(Object arg) {
    Unit unit = Unit.INSTANCE;
    byte currentKind = this.kind;
    Object thirdArg = this.third;
    Object secondArg = this.second;
    Object firstArg = this.first;
    Object extraArg = this.extra;
    switch (currentKind) {
      case 0:
        Animatable animatable = (Animatable) firstArg;
        AnimationState animationState = (AnimationState) secondArg;
        SuspendFunction endCallback = (SuspendFunction) thirdArg;
        BooleanRef finished = (BooleanRef) extraArg;
        AnimationScope animationScope = (AnimationScope) arg;
        // Hands the scope and the animatable's internal state to updateState before the value is
        // read and clamped. If clamping changed the value, the clamped value is written to both
        // states, the end callback runs, the animation is cancelled and finished is set. Otherwise
        // only the callback runs, once per frame.
        KotlinSupport.updateState(animationScope, animatable.internalState);
        MutableState currentValue = animationScope.valueState;
        Object clamped = animatable.clampToBounds(currentValue.getValue());
        if (!Intrinsics.areEqual(clamped, currentValue.getValue())) {
          animatable.internalState.valueState.setValue(clamped);
          animationState.valueState.setValue(clamped);
          if (endCallback != null) {
            endCallback.invoke(animatable);
          }
          animationScope.cancelAnimation();
          finished.element = true;
        } else if (endCallback != null) {
          endCallback.invoke(animatable);
        }
        return unit;
      case 1:
        List items = (List) firstArg;
        ItemHandler itemHandler = (ItemHandler) secondArg;
        LoadStep loadStep = (LoadStep) thirdArg;
        List extraItems = (List) extraArg;
        LazyListScope listScope = (LazyListScope) arg;
        listScope.getClass();
        // Items are added in order: one leading item, then one entry per element of items with
        // keys and content types from the lambdas, then two trailing items.
        LazyListScope.item(listScope, ComposableSingletons.itemStart);
        IndexLambda indexLambda = new IndexLambda((byte) 5);
        int itemCount = items.size();
        ItemKeyLambda keyLambda = new ItemKeyLambda(indexLambda, items, (byte) 4);
        ContentTypeLambda typeLambda = new ContentTypeLambda(items, (byte) 0);
        ItemContentLambda contentLambda = new ItemContentLambda(items, itemHandler, loadStep, extraItems);
        listScope.items(itemCount, keyLambda, typeLambda, new ComposableLambda(802480018, true, contentLambda));
        LazyListScope.item(listScope, ComposableSingletons.itemEnd);
        LazyListScope.item(listScope, ComposableSingletons.itemFooter);
        return unit;
      case 2:
        NfcAdapter nfcAdapter = (NfcAdapter) firstArg;
        Context context = (Context) secondArg;
        SnapshotState adapterState = (SnapshotState) thirdArg;
        ScreenState screenState = (ScreenState) extraArg;
        LazyListScope nfcScope = (LazyListScope) arg;
        nfcScope.getClass();
        NfcAdapterContent nfcContent = new NfcAdapterContent(nfcAdapter, context, adapterState, screenState);
        // Adds three fixed items, built from the adapter, context, adapter state and screen state
        // captured at construction.
        LazyListScope.item(nfcScope, new ComposableLambda(-491423780, true, nfcContent));
        ScreenContentLambda screenContent = new ScreenContentLambda(screenState, (byte) 2);
        LazyListScope.item(nfcScope, new ComposableLambda(1961896659, true, screenContent));
        AdapterStateLambda adapterLambda = new AdapterStateLambda(nfcAdapter, adapterState, (byte) 3);
        LazyListScope.item(nfcScope, new ComposableLambda(1637888276, true, adapterLambda));
        return unit;
      case 3:
        TextFieldState textFieldState = (TextFieldState) firstArg;
        TextInputService inputService = (TextInputService) secondArg;
        TextFieldValue fieldValue = (TextFieldValue) thirdArg;
        ImeOptions imeOptions = (ImeOptions) extraArg;
        DisposableEffectScope effectScope = (DisposableEffectScope) arg;
        // Input starts only while the field has focus. sessionRef is handed to the callback before
        // the session exists and is filled in afterwards, so the callback can reach its own
        // session. The same session is also recorded on the service and on the field state.
        if (textFieldState.hasFocus()) {
          EditProcessor processor = textFieldState.processor;
          ValueCallback onValueChange = textFieldState.onValueChange;
          ValueCallback onImeAction = textFieldState.onImeAction;
          ValueHolder sessionRef = new ValueHolder();
          CallbackLambda callbackLambda = new CallbackLambda(processor, onValueChange, sessionRef, (byte) 17);
          PlatformTextInputService platformService = inputService.platformService;
          platformService.startInput(fieldValue, imeOptions, callbackLambda, onImeAction);
          TextInputSession session = new TextInputSession(inputService, platformService);
          inputService.currentSession.set(session);
          sessionRef.value = session;
          textFieldState.inputSession = session;
        }
        // Returned whether or not input started, as this effect's disposal.
        return new DisposableResult((byte) 1);
      case 4:
        ReadOnlyState timeState = (SnapshotState) firstArg;
        InfiniteTransition transition = (InfiniteTransition) secondArg;
        FloatRef scaleRef = (FloatRef) thirdArg;
        CoroutineScope coroutineScope = (CoroutineScope) extraArg;
        long frameTimeNanos = ((Long) arg).longValue();
        ReadOnlyState overrideTime = (ReadOnlyState) timeState.getValue();
        // A non-null override state supplies the play time; otherwise the frame time is used.
        long playTimeNanos = overrideTime != null ? ((Number) overrideTime.getValue()).longValue() : frameTimeNanos;
        long startTimeNanos = transition.startTimeNanos;
        ObjectArrayList animations = transition.animations;
        // Long.MIN_VALUE marks a transition that has not started. Either that or a changed
        // duration scale restarts the clock at this frame and flags every animation to take a new
        // offset.
        if (startTimeNanos == Long.MIN_VALUE || scaleRef.element != KotlinSupport.durationScale(coroutineScope.getCoroutineContext())) {
          transition.startTimeNanos = frameTimeNanos;
          Object[] pending = animations.content;
          int pendingSize = animations.size;
          for (int pendingIndex = 0; pendingIndex < pendingSize; pendingIndex++) {
            ((TransitionAnimationState) pending[pendingIndex]).startOnNextFrame = true;
          }
          scaleRef.element = KotlinSupport.durationScale(coroutineScope.getCoroutineContext());
        }
        float scale = scaleRef.element;
        // A zero scale skips animating: each entry jumps straight to its target and is flagged to
        // restart.
        if (scale == 0.0f) {
          Object[] snapshotEntries = animations.content;
          int snapshotSize = animations.size;
          for (int snapshotIndex = 0; snapshotIndex < snapshotSize; snapshotIndex++) {
            TransitionAnimationState snapshotState = (TransitionAnimationState) snapshotEntries[snapshotIndex];
            Object targetValue = snapshotState.animation.targetValue;
            snapshotState.valueState.setValue(targetValue);
            snapshotState.startOnNextFrame = true;
          }
        } else {
          // Elapsed time is divided by the scale, so 1,000,000 ns elapsed at scale 2 gives 500,000
          // ns of animation time.
          long scaledTime = (long) ((playTimeNanos - transition.startTimeNanos) / scale);
          Object[] runningEntries = animations.content;
          int runningSize = animations.size;
          boolean allFinished = true;
          for (int runningIndex = 0; runningIndex < runningSize; runningIndex++) {
            TransitionAnimationState runningState = (TransitionAnimationState) runningEntries[runningIndex];
            if (!runningState.isFinished) {
              runningState.transition.refreshChildNeeded.setValue(Boolean.FALSE);
              // An entry flagged to restart stores the current scaled time as its offset, so its
              // own time starts at 0 on this frame.
              if (runningState.startOnNextFrame) {
                runningState.startOnNextFrame = false;
                runningState.playTimeOffset = scaledTime;
              }
              long animationTime = scaledTime - runningState.playTimeOffset;
              runningState.valueState.setValue(runningState.animation.getValueFromNanos(animationTime));
              runningState.isFinished = runningState.animation.isFinishedFromNanos(animationTime);
            }
            // Entries that finished earlier still count, so isRunning stays true until every entry
            // is finished.
            allFinished = allFinished && runningState.isFinished;
          }
          transition.isRunning.setValue(!allFinished);
        }
        return unit;
      case 5:
        List lineSizes = (List) firstArg;
        IntRef counter = (IntRef) secondArg;
        List rows = (List) thirdArg;
        LayoutConfig layoutConfig = (LayoutConfig) extraArg;
        LayoutSnapshot layoutSnapshot = (LayoutSnapshot) arg;
        PackedSizes packedSizes = layoutSnapshot.itemSizes;
        int lineCount = packedSizes != null ? packedSizes.count() : 0;
        int total = 0;
        for (int line = 0; line < lineCount; line++) {
          // Each packed size keeps one value in the high 32 bits and one in the low 32 bits.
          // Vertical layouts sum the low halves and other orientations sum the high halves, so for
          // (100 << 32) | 40 a vertical layout adds 40 and a horizontal one adds 100.
          total += (int) (layoutConfig.orientation == Orientation.Vertical ? (layoutSnapshot.itemSizes != null ? layoutSnapshot.itemSizes.get(line) : 0L) & 4294967295L : (layoutSnapshot.itemSizes != null ? layoutSnapshot.itemSizes.get(line) : 0L) >> 32);
        }
        if (lineSizes != null) {
          lineSizes.add(Integer.valueOf(total));
        }
        // counter stops advancing once it equals the number of rows.
        if (counter.element != rows.size()) {
          counter.element++;
        }
        return unit;
      case 6:
        ContentHost host = (ContentHost) firstArg;
        ContentSource source = (ContentSource) secondArg;
        ContentSlot slot = (ContentSlot) thirdArg;
        ContentParams params = (ContentParams) extraArg;
        DisposableEffectScope hostScope = (DisposableEffectScope) arg;
        // The host's content is replaced on every run, and the returned lambda is this effect's
        // disposal.
        host.content = new ContentEntry(source, slot, params);
        return new DisposeLambda(host, (byte) 7);
      case 7:
        List points = (List) firstArg;
        Context markerContext = (Context) secondArg;
        Drawable markerIcon = (Drawable) thirdArg;
        LoadStep clickStep = (LoadStep) extraArg;
        MapView mapView = (MapView) arg;
        mapView.getClass();
        // Each entry becomes a marker added to the map overlays. Its coordinates must hold at
        // least two numbers, used as x and y with z set to 0, and the marker's info window reports
        // clicks with the entry's category id.
        Iterator iterator = points.iterator();
        while (iterator.hasNext()) {
          PointEntry entry = (PointEntry) iterator.next();
          MapPoint point = entry.point;
          List coordinates = point.coordinates;
          int categoryId = entry.category.id;
          MarkerClickLambda clickLambda = new MarkerClickLambda(clickStep, categoryId, (byte) 1);
          MapMarker marker = new MapMarker(mapView);
          double firstCoordinate = ((Number) coordinates.get(0)).doubleValue();
          double secondCoordinate = ((Number) coordinates.get(1)).doubleValue();
          Vector3 vector3 = new Vector3();
          vector3.x = firstCoordinate;
          vector3.y = secondCoordinate;
          vector3.z = 0.0d;
          marker.position = vector3;
          if (marker.isInfoWindowOpen()) {
            InfoWindow infoWindow = marker.infoWindow;
            if (infoWindow != null) {
              infoWindow.close();
            }
            marker.closeInfoWindow();
          }
          new BoundingBox(firstCoordinate, secondCoordinate, firstCoordinate, secondCoordinate);
          marker.title = point.title;
          marker.infoWindow = new MarkerInfoWindow(mapView, markerContext, clickLambda);
          marker.icon = markerIcon;
          marker.snippet = point.description;
          mapView.getOverlays().add(marker);
        }
        return unit;
      case 8:
        FloatRef scrolled = (FloatRef) firstArg;
        ScrollingLogic scrollingLogic = (ScrollingLogic) secondArg;
        ScrollScope scrollScope = (ScrollScope) thirdArg;
        StopCondition stopCondition = (StopCondition) extraArg;
        AnimationScope scrollAnimation = (AnimationScope) arg;
        // delta is how far the animation has moved beyond the total already scrolled, so an
        // animated value of 30 after 20 scrolled gives 10. If scrollBy consumes only 4 of that, 6
        // is left over, the animation is cancelled and scrolled stays at 20.
        float delta = ((Number) scrollAnimation.valueState.getValue()).floatValue() - scrolled.element;
        if (!MathUtil.isNearZero(delta)) {
          float consumed = scrollingLogic.scrollBy(scrollScope, delta);
          if (!MathUtil.isNearZero(delta - consumed)) {
            scrollAnimation.cancelAnimation();
            return unit;
          }
          scrolled.element += delta;
        }
        // When the scroll went through fully, the stop condition is given the scrolled total and
        // can also end the animation.
        if (((Boolean) stopCondition.invoke(scrolled.element)).booleanValue()) {
          scrollAnimation.cancelAnimation();
        }
        return unit;
      case 9:
        BooleanRef navigated = (BooleanRef) extraArg;
        Navigator navigator = (Navigator) firstArg;
        NavRoute route = (NavRoute) secondArg;
        Bundle bundle = (Bundle) thirdArg;
        NavEntry navEntry = (NavEntry) arg;
        navEntry.getClass();
        // The flag is set before navigate runs, so it is already true even if navigate throws.
        navigated.element = true;
        navigator.navigate(route, bundle, navEntry, EmptyList.INSTANCE);
        return unit;
      default:
        IntRef bytesRead = (IntRef) firstArg;
        ReadableByteChannel channel = (ReadableChannel) secondArg;
        RequestData request = (RequestData) thirdArg;
        CoroutineContext callContext = (CoroutineContext) extraArg;
        ByteBuffer byteBuffer = (ByteBuffer) arg;
        int read;
        try {
          // The count from read, which is -1 at end of stream, is stored unchanged.
          read = channel.read(byteBuffer);
        } catch (Throwable failure) {
          Object cancellation;
          // On failure, the call context's job decides which error is thrown. If it returns a
          // cancellation exception, that exception replaces the read failure; if asking the job
          // throws, the read failure is kept. A SocketTimeoutException is then wrapped together
          // with the request.
          try {
            cancellation = Intrinsics.job(callContext).getCancellationException();
          } catch (Throwable lookupError) {
            cancellation = new Failure(lookupError);
          }
          Throwable cause = (Throwable) (!(cancellation instanceof Failure) ? cancellation : failure);
          throw sneakyThrow(cause instanceof SocketTimeoutException ? TimeoutErrors.socketTimeout(request, cause) : cause);
        }
        bytesRead.element = read;
        return unit;
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast is erased, so the throwable leaves unchanged; callers write throw sneakyThrow(...)
    // only so the compiler sees that the branch ends.
    throw (T) thrown;
  }
}
