/*
 * Holds a type byte and two untyped slots, primary and secondary, whose contents are set by
 * whichever constructor built the object; methods cast the slots to the types they expect, so each
 * method only works on holders built for its purpose. The methods fall into separate groups over
 * the same pair of slots: lazy text accumulation into a pooled StringBuilder, URL re-encoding,
 * layout node update passes, a size-bounded bitmap cache with a fallback, a per-thread
 * soft-referenced object pool, scroll snapping, whitespace skipping over a text iterator, a
 * saved-state registry keyed by strings, and image request option resolution. State lives only in
 * the two slots and the objects they point to, so calls within a group must go through the same
 * instance, for example appendString followed by buildString.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsetsAnimation;
import android.view.autofill.AutofillManager;

import java.io.UnsupportedEncodingException;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.net.IDN;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public final class TypedHolder implements CancelSignal, ListProvider, BitmapCache, WhitespaceScanner, ValueResolver, ScrollOffsetCalculator {
   /**
    * Fixed at construction; toString uses it to pick an output form, and the byte-only constructor
    * uses it to pick initial slot contents.
    */
   public final byte type;

   /**
    * What the slots hold depends on the constructor; methods cast them without checking, so a
    * holder built for another purpose makes those casts fail or yields nulls.
    */
   public Object primary;
   public Object secondary;

   public TypedHolder(Object primary, byte type) {
      this.type = type;
      this.primary = primary;
   }

   public TypedHolder(Object primary, Object secondary, byte type) {
      this.type = type;
      this.primary = primary;
      this.secondary = secondary;
   }

   /**
    * Types 9, 17 and 20 get fixed pairs of containers; any other value puts a 16-slot LayoutNode
    * list in primary and leaves secondary null, which is the shape updatePendingNodes expects.
    */
   public TypedHolder(byte type) {
      this.type = type;
      switch (type) {
         case 9:
            this.primary = new LinkedHashMap<>();
            this.secondary = new LinkedHashMap<>();
            return;
         case 17:
            this.primary = new TypedValueHolder((byte) 26);
            this.secondary = new BoundedCache(16);
            return;
         case 20:
            this.primary = new ObjectArrayList(new Reference[16]);
            this.secondary = new ReferenceQueue<>();
            return;
         default:
            this.primary = new ObjectArrayList(new LayoutNode[16]);
            return;
      }
   }

   /**
    * Text is accumulated lazily: the first piece sits in primary as a String, the second moves it
    * into a pooled StringBuilder in secondary and clears primary, and later pieces go straight to
    * the builder, so at most one slot is non-null. Appending 'a' then 'b' leaves primary null and
    * secondary holding "ab".
    */
   public void appendChar(char c) {
      StringBuilder builder = (StringBuilder)this.secondary;
      if (builder != null) {
         builder.append(c);
      } else if ((String)this.primary != null) {
         builder = StringPool.obtainBuilder();
         this.secondary = builder;
         builder.append((String)this.primary);
         this.primary = null;
         ((StringBuilder)this.secondary).append(c);
      } else {
         this.primary = String.valueOf(c);
      }
   }

   /**
    * Same two-stage scheme as appendChar; a first string is kept by reference and is only copied
    * once a second piece arrives.
    */
   public void appendString(String text) {
      StringBuilder builder = (StringBuilder)this.secondary;
      if (builder != null) {
         builder.append(text);
      } else if ((String)this.primary != null) {
         builder = StringPool.obtainBuilder();
         this.secondary = builder;
         builder.append((String)this.primary);
         this.primary = null;
         ((StringBuilder)this.secondary).append(text);
      } else {
         this.primary = text;
      }
   }

   /**
    * Only ASCII 0-9, A-F and a-f count; other letters and non-ASCII digits return false.
    */
   public static boolean isHexDigit(char c) {
      boolean result;
      if ((c < '0' || c > '9') && (c < 'A' || c > 'F') && (c < 'a' || c > 'f')) {
         result = false;
      } else {
         result = true;
      }

      return result;
   }

   /**
    * Walks the text by code point and writes a percent-encoded form into builder: spaces become
    * '+' or "%20", an existing "%XX" escape is kept, a lone '%' becomes "%25", control characters,
    * non-ASCII and the listed ASCII symbols are UTF-8 percent-encoded, and everything else is
    * copied.
    */
   public static void appendEncoded(String text, StringBuilder builder, boolean spaceAsPlus) throws UnsupportedEncodingException {
      int index = 0;

      while(index < text.length()) {
         int codePoint = text.codePointAt(index);
         if (codePoint == 32) {
            Object space;
            if (spaceAsPlus) {
               space = Character.valueOf('+');
            } else {
               space = "%20";
            }

            builder.append(space);
         } else if (codePoint == 37) {
            // keep an existing percent escape, otherwise escape the percent sign itself
            if (index < text.length() - 2 && isHexDigit(text.charAt(index + 1)) && isHexDigit(text.charAt(index + 2))) {
               // Reached only when two characters follow and both are hex digits; in "a%2Fb" the
               // "%2F" is copied unchanged, while "100%" or "%zz" turns the percent sign into
               // "%25".
               builder.append('%');
               builder.append(text.charAt(index + 1));
               builder.append(text.charAt(index + 2));
               // Skips the two digits; the increment at the end of the loop moves past the percent
               // sign itself.
               index += 2;
            } else {
               builder.append("%25");
            }
         } else if (codePoint < 32 || codePoint >= 127 || "<>\"{}|\\^[]`#".indexOf(codePoint) != -1) {
            // URLEncoder emits one %XX per UTF-8 byte, so "é" becomes "%C3%A9"; spaces never reach
            // this branch, so its '+' for space does not appear here.
            builder.append(URLEncoder.encode(new String(Character.toChars(codePoint)), Charsets.UTF_8.name()));
            // A supplementary code point spans two chars, so the low surrogate is skipped as well.
            if (Character.charCount(codePoint) == 2) {
               ++index;
            }
         } else {
            // Only code points from 33 to 126 that are neither '%' nor in the listed symbols reach
            // here, so the cast keeps the value.
            builder.append((char)codePoint);
         }

         ++index;
      }

   }

   /**
    * Decodes %XX escapes as UTF-8 and turns '+' into a space; the checked encoding exception is
    * rethrown unchecked.
    */
   public static String urlDecode(String text) {
      try {
         text = URLDecoder.decode(text, Charsets.UTF_8.name());
         return text;
      } catch (UnsupportedEncodingException e) {
         throw new RuntimeException(e);
      }
   }

   /**
    * Recursive update pass: a node with depth 0 or less is skipped together with its subtree.
    * Otherwise, when the node is idle, attached, not measuring, not placing and not deactivated,
    * its draw chain is searched for nodes flagged with bit 256 and each TextNode found is updated;
    * then needsUpdate is cleared and every child is visited the same way.
    */
   public static void updateNodeTree(LayoutNode node) {
      if (node.depth > 0) {
         LayoutState state = node.stateHolder.state;
         LayoutState idle = LayoutState.Idle;
         int index = 0;
         if (state == idle && !node.isMeasuring() && !node.isPlacing() && !node.isDeactivated && node.isAttached()) {
            DrawNode current = (DrawNode)node.chain.head;
            // 256 is the node kind handled by this pass
            if ((current.aggregateMask & 256) != 0) {
               // The chain is walked from the head; the check at the bottom of the loop ends the
               // walk once the current node's aggregate mask no longer carries the bit.
               for(; current != null; current = current.next) {
                  if ((current.selfMask & 256) != 0) {
                     DrawNode candidate = current;
                     ObjectArrayList pending = null;

                     // Depth-first walk without recursion: a TextNode is updated, and a flagged
                     // GroupNode has its flagged children collected. With one flagged child the
                     // walk moves straight to it; with two, say A and B, candidate is first set to
                     // A, then A and B are both pushed onto pending and candidate is cleared.
                     while(candidate != null) {
                        if (candidate instanceof TextNode) {
                           TextNode textNode = (TextNode)candidate;
                           textNode.update(NodeUtils.findNode(textNode, 256));
                        } else if ((candidate.selfMask & 256) != 0 && candidate instanceof GroupNode) {
                           DrawNode child = ((GroupNode)candidate).firstChild;
                           int matches = 0;

                           for(; child != null; child = child.next) {
                              if ((child.selfMask & 256) != 0) {
                                 if (++matches == 1) {
                                    candidate = child;
                                 } else {
                                    if (pending == null) {
                                       pending = new ObjectArrayList(new DrawNode[16]);
                                    }

                                    if (candidate != null) {
                                       pending.add(candidate);
                                       candidate = null;
                                    }

                                    pending.add(child);
                                 }
                              }
                           }

                           // a single matching child is visited directly
                           if (matches == 1) {
                              continue;
                           }
                        }

                        // A TextNode, a group with zero or several flagged children, or any other
                        // node falls through here; the next candidate comes from pending, and the
                        // inner walk ends when it is null.
                        candidate = NodeUtils.takeNext(pending);
                     }
                  }

                  if ((current.aggregateMask & 256) == 0) {
                     break;
                  }
               }
            }
         }

         // Cleared even when the chain search was skipped, so a needsUpdate check such as the one
         // in updatePendingNodes passes over this node until it is marked again.
         node.needsUpdate = false;
         ObjectArrayList children = node.getChildren();
         Object[] elements = children.elements;
         int size = children.size;

         for(; index < size; ++index) {
            updateNodeTree((LayoutNode)elements[index]);
         }
      }

   }

   /**
    * Both branches dereference request and its errorCode, so a null there raises
    * NullPointerException; the returned error always carries null, the request and the throwable.
    */
   public static LoadError createLoadError(RequestBuilder request, Throwable throwable) {
      if (throwable instanceof ImageLoadException) {
         request.getClass();
         ErrorCode errorCode = request.errorCode;
         errorCode.getClass();
         ErrorCode defaultCode = Defaults.defaultErrorCode;
         errorCode.getClass();
      } else {
         request.errorCode.getClass();
         ErrorCode defaultCode = Defaults.defaultErrorCode;
      }

      return new LoadError(null, request, throwable);
   }

   /**
    * Autofill visibility notifications exist from API 27; on older releases the call does nothing.
    */
   public void notifyVisibilityChanged(View view, int virtualId, boolean isVisible) {
      if (Build.VERSION.SDK_INT >= 27) {
         this.getAutofillManager().notifyViewVisibilityChanged(view, virtualId, isVisible);
      }
   }

   /**
    * Finishes the accumulated text: a builder is turned into a String and returned to the pool,
    * and the String is kept in primary, so further appends start a fresh builder. If nothing was
    * appended the result is "".
    */
   public final String buildString() {
      StringBuilder builder = (StringBuilder)this.secondary;
      String value;
      if (builder != null) {
         value = StringPool.toStringAndRecycle(builder);
         this.primary = value;
         this.secondary = null;
      } else {
         value = (String)this.primary;
         if (value == null) {
            value = "";
         }
      }

      return value;
   }

   /**
    * The wrapped target is cancelled only when compareAndSet(1, 1) on the flag, which the
    * constructor creates with 0, reports failure.
    */
   @Override
   public final void cancel() {
      if (!((AtomicFlag)this.secondary).compareAndSet(1, 1)) {
         ((Cancellable)this.primary).cancel();
      }

   }

   /**
    * Converts a fling distance into a snap distance measured in steps of itemSize plus the
    * viewport size reported by the state; a zero step returns 0 before the division.
    */
   @Override
   public final float computeScrollDistance(float velocity, float distance) {
      ScrollState state = (ScrollState)this.primary;
      int viewportSize = state.getViewportSize();
      MutableState layoutInfo = state.layoutInfo;
      int step = ((ScrollMetrics)layoutInfo.getValue()).itemSize + viewportSize;
      if (step == 0) {
         return 0.0F;
      } else {
         // A negative velocity counts from the item after the anchor.
         int anchor = state.anchorIndex;
         if (velocity < 0.0F) {
            ++anchor;
         }

         // The quotient truncates toward zero; with step 100, anchor 5 and distance 250 the target
         // is 7, which the clamps below limit to 6.
         int target = (int)(distance / (float)step) + anchor;
         int maxIndex = state.getMaxIndex();
         int result = 0;
         int clamped = MathUtil.clamp(target, 0, maxIndex);
         state.getViewportSize();
         int itemSize = ((ScrollMetrics)layoutInfo.getValue()).itemSize;
         // The neighbour bounds are computed in long so anchor - 1 and anchor + 1 cannot wrap
         // around; they are held to 0 and Integer.MAX_VALUE before being narrowed.
         long anchorLong = (long)anchor;
         long lower = anchorLong - 1L;
         long upper = anchorLong + 1L;
         // stay within one item of the anchor
         int offset = Math.abs((MathUtil.clamp(MathUtil.clamp(clamped, (int)(lower < 0L ? 0L : lower), (int)(upper > 2147483647L ? 2147483647L : upper)), 0, state.getMaxIndex()) - anchor) * step) - step;
         if (offset >= 0) {
            result = offset;
         }

         if (result == 0) {
            return (float)result;
         } else {
            return Math.signum(velocity) * (float)result;
         }
      }
   }

   /**
    * A bitmap no larger than the cache's maxSize, read under the cache lock, is stored in the
    * bounded cache; a larger one first removes any entry under the same key, so no older copy
    * survives there, and then goes to the fallback in primary.
    */
   @Override
   public final void putBitmap(MemoryKey key, Bitmap bitmap, Map extras) {
      int size = BitmapSizes.sizeOf(bitmap);
      BoundedCache cache = (MemoryCache)this.secondary;
      int maxSize;
      synchronized(cache.lock) {
         maxSize = cache.maxSize;
      }

      BoundedCache target = (MemoryCache)this.secondary;
      if (size <= maxSize) {
         target.put(key, new CacheEntry(bitmap, extras, size));
      } else {
         target.remove(key);
         ((Transformer)this.primary).insert(key, bitmap, extras, size);
      }

   }

   /**
    * Looks only in the bounded cache, so bitmaps that went to the fallback are not found here; a
    * miss returns null.
    */
   @Override
   public final ResultPair getEntry(MemoryKey key) {
      CacheEntry entry = (CacheEntry)((MemoryCache)this.secondary).get(key);
      if (entry != null) {
         return new ResultPair(entry.bitmap, entry.extras);
      }

      return null;
   }

   /**
    * Returns an object to the calling thread's pool. The deque sits behind a SoftReference, so the
    * collector may clear it, and a cleared pool is replaced by an empty deque. This relies on the
    * thread-local's initial value being a SoftReference, as obtainObject does.
    */
   public final void recycleObject(Object item) {
      ThreadLocal local = (ThreadLocal)this.primary;
      ArrayDeque deque = (ArrayDeque)((SoftReference)local.get()).get();
      if (deque == null) {
         deque = new ArrayDeque();
         local.set(new SoftReference(deque));
      }

      // The pool holds at most 12 objects per thread; extras are dropped.
      if (deque.size() < 12) {
         deque.push(item);
      }

   }

   /**
    * Levels 40 and up, TRIM_MEMORY_BACKGROUND or stronger, trim to -1; levels 10 to 19 halve the
    * current size read under the lock, for example from 8000 to 4000; any other level, such as 5
    * or 20, leaves the cache unchanged.
    */
   @Override
   public final void onTrimMemory(int level) {
      BoundedCache cache = (MemoryCache)this.secondary;
      if (level >= 40) {
         cache.trimToSize(-1);
      } else if (10 <= level && level < 20) {
         int size;
         synchronized(cache.lock) {
            size = cache.size;
         }

         cache.trimToSize(size / 2);
      }

   }

   @Override
   public final Object resolve(Key key, Object value) {
      return ((LoadStep)this.primary).load(key, value);
   }

   /**
    * Finds the nearest snap target on each side of the current position: the non-positive distance
    * closest to zero becomes lowerBound, the non-negative one closest to zero becomes upperBound,
    * and a distance of 0 sets both. With distances -30, 20 and 50 the bounds are -30 and 20. The
    * snapper then picks one of them or 0.
    */
   @Override
   public final float snapOffset(float velocity) {
      ScrollState state = (ScrollState)this.primary;
      ScrollDelegate delegate = state.getSnapInfo().scrollDelegate;
      List targets = state.getSnapInfo().targets;
      int count = targets.size();
      float upperBound = Float.POSITIVE_INFINITY;
      float lowerBound = Float.NEGATIVE_INFINITY;

      for(int i = 0; i < count; ++i) {
         SnapTarget target = (SnapTarget)targets.get(i);
         int start = LayoutHelper.computeStart(state.getSnapInfo());
         int offset = -state.getSnapInfo().offset;
         int size = state.getSnapInfo().size;
         int begin = state.getSnapInfo().start;
         int position = target.position;
         state.getMaxIndex();
         float distance = (float)position - delegate.computeDistance(start, begin, offset, size);
         if (distance <= 0.0F && distance > lowerBound) {
            lowerBound = distance;
         }

         if (distance >= 0.0F && distance < upperBound) {
            upperBound = distance;
         }
      }

      // If one side had no target it takes the other side's value; with no targets at all both end
      // up positive infinity, which the final check turns into 0.
      if (lowerBound == Float.NEGATIVE_INFINITY) {
         lowerBound = upperBound;
      }

      if (upperBound == Float.POSITIVE_INFINITY) {
         upperBound = lowerBound;
      }

      // At the forward end the upper bound drops to 0; when isAtEdge holds for this velocity both
      // bounds become 0.
      if (!state.canScrollForward()) {
         if (MathUtil.isAtEdge(state, velocity)) {
            lowerBound = 0.0F;
            upperBound = 0.0F;
         } else {
            upperBound = 0.0F;
         }
      }

      // At the backward end the lower bound becomes 0, and so does the upper one unless isAtEdge
      // holds.
      if (!state.canScrollBackward()) {
         boolean atEdge = MathUtil.isAtEdge(state, velocity);
         lowerBound = 0.0F;
         if (!atEdge) {
            upperBound = 0.0F;
         }
      }

      // Any other value is only logged, not corrected.
      float snapped = ((Number)((Snapper)this.secondary).snap(velocity, lowerBound, upperBound)).floatValue();
      if (snapped != lowerBound && snapped != upperBound && snapped != 0.0F) {
         Logger.warn("Final Snapping Offset Should Be one of " + lowerBound + ", " + upperBound + " or 0.0");
      }

      // An infinite pick, possible when no bound was found, becomes no movement.
      if (snapped != Float.POSITIVE_INFINITY && snapped != Float.NEGATIVE_INFINITY) {
         return snapped;
      } else {
         return 0.0F;
      }
   }

   /**
    * Moves back through the iterator's preceding positions until the character at the position is
    * not whitespace, and returns that position; -1 from the iterator ends the search with -1.
    */
   @Override
   public int skipWhitespaceForward(int offset) {
      do {
         offset = ((TextIterator)this.secondary).preceding(offset);
         if (offset == -1) {
            return -1;
         }
      } while (Character.isWhitespace(((CharSequence)this.primary).charAt(offset)));

      return offset;
   }

   /**
    * Moves through following positions until the character at the position is not whitespace;
    * reaching the end of the text or -1 returns -1, so charAt never reads past the last character.
    */
   @Override
   public int skipWhitespaceForwardBounded(int offset) {
      CharSequence text = (CharSequence)this.primary;

      do {
         offset = ((TextIterator)this.secondary).following(offset);
         if (offset == -1 || offset == text.length()) {
            return -1;
         }
      } while (Character.isWhitespace(text.charAt(offset)));

      return offset;
   }

   /**
    * Moves through following positions and tests the character just before each one, returning the
    * first position that follows a non-whitespace character, or -1.
    */
   @Override
   public int skipWhitespaceBackward(int offset) {
      do {
         offset = ((TextIterator)this.secondary).following(offset);
         if (offset == -1) {
            return -1;
         }
      } while (Character.isWhitespace(((CharSequence)this.primary).charAt(offset - 1)));

      return offset;
   }

   /**
    * Moves through preceding positions and tests the character just before each one; position 0
    * has no such character, so it returns -1, as does the iterator's -1.
    */
   @Override
   public int skipWhitespaceBackwardBounded(int offset) {
      do {
         offset = ((TextIterator)this.secondary).preceding(offset);
         if (offset == -1 || offset == 0) {
            return -1;
         }
      } while (Character.isWhitespace(((CharSequence)this.primary).charAt(offset - 1)));

      return offset;
   }

   @Override
   public final Object transform(Object value) {
      return ((SuspendFunction)this.secondary).apply(value);
   }

   /**
    * True when either slot is set; for a text accumulator even appendString("") counts as content,
    * because the empty string is stored.
    */
   public final boolean hasContent() {
      boolean result;
      if (this.secondary == null && this.primary == null) {
         result = false;
      } else {
         result = true;
      }

      return result;
   }

   /**
    * The inner provider is always asked with a null position. A negative source limit returns its
    * results untouched; otherwise the items merged from the source up to the limit at the given
    * position are concatenated with them.
    */
   @Override
   public final List mergeResults(Integer position) {
      List results = ((ListProvider)this.primary).mergeResults(null);
      ListSource source = (ListSource)this.secondary;
      int limit = source.limit;
      if (limit < 0) {
         return results;
      }

      return Lists.concat(ListMerger.merge(source, position, limit, source.lookupRange(source.items, limit)), results);
   }

   @Override
   public final boolean isEmpty() {
      return ((ListProvider)this.primary).isEmpty();
   }

   /**
    * Takes an object from the calling thread's pool, recreating the deque if the collector cleared
    * it, and asks the factory in secondary for a new one when the pool is empty. push and pop both
    * work at the head of the deque, so the most recently recycled object is reused first.
    */
   public Object obtainObject() {
      ThreadLocal local = (ThreadLocal)this.primary;
      ArrayDeque deque = (ArrayDeque)((SoftReference)local.get()).get();
      if (deque == null) {
         deque = new ArrayDeque();
         local.set(new SoftReference(deque));
      }

      if (!deque.isEmpty()) {
         return deque.pop();
      } else {
         return ((Supplier)this.secondary).get();
      }
   }

   /**
    * Resets a text accumulator: a builder of up to 8192 characters is emptied and returned to the
    * pool, a longer one is only dropped so the pool keeps no oversized buffers, and both slots end
    * up null.
    */
   public void clearBuffer() {
      StringBuilder builder = (StringBuilder)this.secondary;
      if (builder != null) {
         String[] empty = StringPool.EMPTY_ARRAY;
         if (builder.length() <= 8192) {
            builder.delete(0, builder.length());
            StringPool.builderPool.recycleObject(builder);
         }

         this.secondary = null;
      }

      this.primary = null;
   }

   /**
    * The manager is fetched lazily and cached in secondary. When the context returns none, the
    * failure is logged and null is returned; since nothing is cached, the lookup is retried on the
    * next call.
    */
   public AutofillManager getAutofillManager() {
      AutofillManager manager = (AutofillManager)this.secondary;
      if (manager == null) {
         manager = ((Context)this.primary).getSystemService(AutofillManager.class);
         if (manager != null) {
            this.secondary = manager;
         } else {
            Preconditions.log("Could not locate AutofillManager from context");
            manager = null;
         }
      }

      return manager;
   }

   /**
    * Rebuilds the URL in encoded form: scheme, user info, host and port go through URI, then the
    * path is encoded with "%20" for spaces, the saved query with '+', and the fragment with "%20".
    * On MalformedURLException, URISyntaxException or UnsupportedEncodingException the current URL
    * is returned unchanged; on success the new URL replaces primary.
    */
   public URL normalizeUrl() {
      try {
         // The host is percent-decoded and then converted with IDN.toASCII, so
         // "b%C3%BCcher.example" becomes "xn--bcher-kva.example"; the null path, query and
         // fragment leave those parts out, and port -1 means no port.
         URI uri = new URI(((URL)this.primary).getProtocol(), ((URL)this.primary).getUserInfo(), IDN.toASCII(urlDecode(((URL)this.primary).getHost())), ((URL)this.primary).getPort(), null, null, null);
         StringBuilder builder = StringPool.obtainBuilder();
         builder.append(uri.toASCIIString());
         appendEncoded(((URL)this.primary).getPath(), builder, false);
         // The query comes from the builder filled by the URL constructor; it is returned to the
         // pool and the slot is cleared here.
         if ((StringBuilder)this.secondary != null) {
            builder.append('?');
            String query = StringPool.toStringAndRecycle((StringBuilder)this.secondary);
            this.secondary = null;
            appendEncoded(query, builder, true);
         }

         if (((URL)this.primary).getRef() != null) {
            builder.append('#');
            appendEncoded(((URL)this.primary).getRef(), builder, false);
         }

         URL url = new URL(StringPool.toStringAndRecycle(builder));
         this.primary = url;
         return url;
      } catch (MalformedURLException | URISyntaxException | UnsupportedEncodingException e) {
         return (URL)this.primary;
      }
   }

   /**
    * Builds request options for one key. HARDWARE is replaced by ARGB_8888 when the request
    * disallows hardware bitmaps or, if it allows them, when the policy in secondary rejects this
    * key; other configs pass through. The scale type is forced to FIT unless both key sizes differ
    * from DEFAULT, and alpha is kept only when requested and the config is not ALPHA_8.
    */
   public RequestOptions buildRequest(RequestBuilder request, RequestKey key) {
      request.getClass();
      Bitmap.Config requested = request.bitmapConfig;
      Bitmap.Config hardware = Bitmap.Config.HARDWARE;
      Bitmap.Config config = requested == hardware && (requested == hardware && !request.allowHardware || !((HardwareBitmapPolicy)this.secondary).isHardwareAllowedFor(key)) ? Bitmap.Config.ARGB_8888 : requested;
      ImageSizeDefault undefined = ImageSizeDefault.DEFAULT;
      ScaleType scaleType = !key.size.equals(undefined) && !key.targetSize.equals(undefined) ? request.scaleType : ScaleType.FIT;
      boolean allowAlpha = request.allowAlpha && config != Bitmap.Config.ALPHA_8;
      return new RequestOptions(request.context, config, null, key, scaleType, Defaults.useMemoryCache(request), allowAlpha, true, null, request.transformations, request.options, request.decodeHints, request.loadPolicy, request.storePolicy, request.cachePolicy);
   }

   /**
    * Returns the given options unless something must change. HARDWARE becomes ARGB_8888 when the
    * policy forbids it. When the cache policy allows reads, the network monitor is consulted:
    * being offline swaps in CachePolicy.DISABLED as the last argument and always yields new
    * options, while being online keeps the original object unless the config changed.
    */
   public RequestOptions resolveOptions(RequestOptions options) {
      Bitmap.Config config = options.config;
      CachePolicy networkPolicy = options.cachePolicy;
      Bitmap.Config hardware = Bitmap.Config.HARDWARE;
      boolean changed = true;
      boolean configChanged;
      if (config == hardware && !((HardwareBitmapPolicy)this.secondary).isHardwareAllowed()) {
         config = Bitmap.Config.ARGB_8888;
         configChanged = true;
      } else {
         configChanged = false;
      }

      if (options.cachePolicy.readEnabled) {
         NetworkMonitor monitor = (NetworkMonitor)this.primary;
         boolean online;
         // The observer is created on first use and seeds online; a cleared loader reference shuts
         // the monitor down instead, and online then takes whatever value the monitor holds.
         synchronized(monitor) {
            synchronized(monitor) {
               LoaderImpl loader = (LoaderImpl)monitor.loaderRef.get();
               if (loader != null) {
                  if (monitor.observer == null) {
                     monitor.online = (monitor.observer = NetworkObservers.create(loader.context, monitor)).isOnline();
                  }
               } else {
                  monitor.shutdown();
               }
            }

            online = monitor.online;
         }

         if (!online) {
            networkPolicy = CachePolicy.DISABLED;
         } else {
            changed = configChanged;
         }
      } else {
         changed = configChanged;
      }

      if (changed) {
         return new RequestOptions(options.context, config, options.colorSpace, options.size, options.scaleType, options.useMemoryCache, options.allowAlpha, options.premultiplied, options.cacheKey, options.transformations, options.options, options.decodeHints, options.loadPolicy, options.storePolicy, networkPolicy);
      }

      return options;
   }

   /**
    * Type 15 prints the accumulated text without recycling the builder, unlike buildString; type
    * 21 prints both bounds; other types use Object's form.
    */
   @Override
   public String toString() {
      switch (this.type) {
         case 15: {
            StringBuilder builder = (StringBuilder)this.secondary;
            String value;
            if (builder != null) {
               value = builder.toString();
            } else {
               value = (String)this.primary;
               if (value == null) {
                  value = "";
               }
            }

            return value;
         }
         case 21:
            return "Bounds{lower=" + (BoundsValue)this.primary + " upper=" + (BoundsValue)this.secondary + "}";
         default:
            return super.toString();
      }
   }

   // Sorts the pending nodes and updates each one that is still marked.
   public void updatePendingNodes() {
      ObjectArrayList pending = (ObjectArrayList)this.primary;
      DepthComparator comparator = DepthComparator.INSTANCE;
      Object[] elements = pending.elements;
      int count = pending.size;
      int index = 0;
      // Only the first count entries are sorted, using DepthComparator.
      Arrays.sort(elements, 0, count, comparator);
      int size = pending.size;
      LayoutNode[] nodes = (LayoutNode[])this.secondary;
      // The scratch array from the previous pass is reused when it is long enough; otherwise a new
      // one of at least 16 slots is made.
      if (nodes == null || nodes.length < size) {
         nodes = new LayoutNode[Math.max(16, size)];
      }

      // While the copy is in use the slot is empty, so a nested call during the updates allocates
      // its own array instead of overwriting this one; the array is put back at the end.
      this.secondary = null;

      for(; index < size; ++index) {
         ((Object[])nodes)[index] = pending.elements[index];
      }

      // Cleared before any update runs, so nodes queued during the updates stay in pending for the
      // next pass.
      pending.clear();
      --size;

      // Visits the nodes in reverse of the sorted order; each slot is nulled afterwards so the
      // kept array holds no nodes.
      for(; -1 < size; --size) {
         LayoutNode node = nodes[size];
         node.getClass();
         if (node.needsUpdate) {
            updateNodeTree(node);
         }

         nodes[size] = null;
      }

      this.secondary = nodes;
   }

   /**
    * Restores the registry from a saved bundle, at most once and only while the owner's lifecycle
    * is below STARTED; the holder is attached first if needed. A null bundle, or one without the
    * registry key, still marks the registry restored with no saved state, while a key mapped to
    * null fails through failOnNull. A second call logs, and a call at STARTED or later goes to
    * checkState.
    */
   public void restoreState(Bundle savedInstanceState) {
      SavedStateHolder holder = (SavedStateHolder)this.primary;
      LifecycleOwner owner = holder.owner;
      if (!holder.attached) {
         holder.attach();
      }

      if (owner.getLifecycle().getCurrentState().compareTo(LifecycleState.STARTED) < 0) {
         if (!holder.restored) {
            Bundle restored = null;
            if (savedInstanceState != null && savedInstanceState.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")) {
               restored = savedInstanceState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
               if (restored == null) {
                  KeyUtils.failOnNull("androidx.lifecycle.BundlableSavedStateRegistry.key");
                  throw null;
               }
            }

            holder.savedState = restored;
            holder.restored = true;
            return;
         }

         Preconditions.log("SavedStateRegistry was already restored.");
         return;
      }

      StateChecks.checkState(owner.getLifecycle().getCurrentState(), "performRestore cannot be called when owner is ");
   }

   /**
    * Writes leftover restored state first and then each provider's fresh bundle under its key, so
    * a provider overwrites an unconsumed entry with the same key. Providers are read under the
    * holder's lock. An empty result is not written, so outState is then left without the registry
    * key.
    */
   public void saveState(Bundle outState) {
      SavedStateHolder holder = (SavedStateHolder)this.primary;
      Bundle state = Intrinsics.createBundle(Arrays.copyOf(new BundleEntry[0], 0));
      Bundle restored = holder.savedState;
      if (restored != null) {
         state.putAll(restored);
      }

      synchronized(holder.lock) {
         for (Object item : holder.providers.entrySet()) {
            Map.Entry entry = (Map.Entry)item;
            String key = (String)entry.getKey();
            Bundle saved = ((SavedStateProvider)entry.getValue()).saveState();
            key.getClass();
            state.putBundle(key, saved);
         }
      }

      if (!state.isEmpty()) {
         outState.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", state);
      }
   }

   /**
    * Each entry can be read once: it is removed after reading, and when the last one goes,
    * savedState becomes null. Before restoreState has run, this logs and returns null; a key
    * mapped to null fails through failOnNull.
    */
   public Bundle consumeRestoredState(String key) {
      SavedStateHolder holder = (SavedStateHolder)this.primary;
      if (holder.restored) {
         Bundle savedState = holder.savedState;
         if (savedState == null) {
            return null;
         }

         Bundle result;
         if (savedState.containsKey(key)) {
            result = savedState.getBundle(key);
            if (result == null) {
               KeyUtils.failOnNull(key);
               throw null;
            }
         } else {
            result = null;
         }

         savedState.remove(key);
         if (savedState.isEmpty()) {
            holder.savedState = null;
         }

         return result;
      } else {
         Preconditions.log("You can 'consumeRestoredStateForKey' only after the corresponding component has moved to the 'CREATED' state");
         return null;
      }
   }

   /**
    * Proceeds only when saveStateCalled is set; otherwise it logs. The record is created once and
    * kept in secondary. RestorableFragment must have a no-argument constructor, or
    * IllegalArgumentException is thrown carrying the lookup failure; when it has one, its class
    * name is added to the record.
    */
   public void registerForRecreation() {
      if (((SavedStateHolder)this.primary).saveStateCalled) {
         RecreationRecord record = (RecreationRecord)this.secondary;
         if (record == null) {
            record = new RecreationRecord(this);
         }

         this.secondary = record;

         try {
            RestorableFragment.class.getDeclaredConstructor();
         } catch (NoSuchMethodException e) {
            StringBuilder message = new StringBuilder("Class ");
            message.append(RestorableFragment.class.getSimpleName());
            message.append(" must have default constructor in order to be automatically recreated");
            throw new IllegalArgumentException(message.toString(), e);
         }

         RecreationRecord current = (RecreationRecord)this.secondary;
         if (current != null) {
            String name = RestorableFragment.class.getName();
            current.classNames.add(name);
         }
      } else {
         Preconditions.log("Can not perform this action after onSaveInstanceState");
      }

   }

   /**
    * A key may be registered only once; a second registration throws and leaves the map unchanged.
    */
   public void registerProvider(String key, SavedStateProvider provider) {
      SavedStateHolder holder = (SavedStateHolder)this.primary;
      synchronized(holder.lock) {
         if (holder.providers.containsKey(key)) {
            throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
         }

         holder.providers.put(key, provider);
      }
   }

   /**
    * Scans the entries linearly under the lock for the one whose key equals name; no match returns
    * null.
    */
   public SavedStateProvider findProvider(String name) {
      SavedStateHolder holder = (SavedStateHolder)this.primary;
      synchronized(holder.lock) {
         Iterator iterator = holder.providers.entrySet().iterator();
         SavedStateProvider provider;
         do {
            boolean hasNext = iterator.hasNext();
            provider = null;
            if (!hasNext) {
               return provider;
            }

            Map.Entry entry = (Map.Entry)iterator.next();
            String key = (String)entry.getKey();
            SavedStateProvider value = (SavedStateProvider)entry.getValue();
            if (Intrinsics.areEqual(key, name)) {
               provider = value;
            }
         } while (provider == null);

         return provider;
      }
   }

   /**
    * The network monitor goes to primary and the hardware bitmap policy to secondary: a
    * FixedHardwarePolicy(false) when DeviceChecks.hardwareBlocked is set, a TypedValueHolder of
    * type 5 on API 26 and 27, and a FixedHardwarePolicy(true) otherwise.
    */
   public TypedHolder(LoaderImpl loader, NetworkMonitor monitor) {
      this.type = 7;
      this.primary = monitor;
      Object policy;
      if (DeviceChecks.hardwareBlocked) {
         policy = new FixedHardwarePolicy(false);
      } else {
         int sdk = Build.VERSION.SDK_INT;
         policy = sdk != 26 && sdk != 27 ? new FixedHardwarePolicy(true) : new TypedValueHolder((byte) 5);
      }

      this.secondary = policy;
   }

   /**
    * The registry state goes to primary, and secondary gets a nested holder of type 10 over the
    * same state.
    */
   public TypedHolder(SavedStateHolder holder) {
      this.type = 11;
      this.primary = holder;
      this.secondary = new TypedHolder(holder, (byte) 10);
   }

   /**
    * Leaves both slots null.
    */
   public TypedHolder(byte type, boolean unused) {
      this.type = type;
   }

   /**
    * The query, when present, is copied into a pooled builder for normalizeUrl to re-encode;
    * without one, secondary stays null and no '?' is written.
    */
   public TypedHolder(URL url) {
      this.type = 19;
      this.primary = url;
      if (url.getQuery() != null) {
         this.secondary = StringPool.obtainBuilder().append(((URL)this.primary).getQuery());
      }
   }

   /**
    * Objects come from the per-thread pool in primary when available, otherwise from factory.
    */
   public TypedHolder(Supplier factory) {
      this.type = 14;
      this.secondary = factory;
      this.primary = ThreadLocal.withInitial(new InitialValueSupplier((byte) 5));
   }

   public TypedHolder(ScrollState state, Snapper snapper, SnapConfig config) {
      this.type = 3;
      this.primary = state;
      this.secondary = snapper;
   }

   /**
    * The flag starts at 0 and is read by cancel.
    */
   public TypedHolder(Cancellable target) {
      this.type = 1;
      this.primary = target;
      this.secondary = new AtomicFlag(0);
   }

   /**
    * The cache in secondary receives this holder; bitmaps above its maxSize go to fallback
    * instead.
    */
   public TypedHolder(int maxSize, Transformer fallback) {
      this.type = 6;
      this.primary = fallback;
      this.secondary = new MemoryCache(maxSize, this);
   }

   /**
    * Both window-inset animation bounds are converted once, and toString prints them.
    */
   public TypedHolder(WindowInsetsAnimation.Bounds bounds) {
      this.type = 21;
      this.primary = BoundsValue.from(bounds.getLowerBound());
      this.secondary = BoundsValue.from(bounds.getUpperBound());
   }
}
