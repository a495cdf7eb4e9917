/*
 * Helpers for Punycode encoding: bias adaptation, the mapping from digit to character code, and
 * the xn-- prefix as a byte sequence.
 */
package unnamed;

public abstract class Punycode {
   public static final ByteSequence ACE_PREFIX;

   public static int adaptBias(int delta, int numPoints, boolean firstTime) {
      if (firstTime) {
         delta /= 700;
      } else {
         delta /= 2;
      }

      int bias = 0;

      int scaledDelta;
      for(scaledDelta = delta + delta / numPoints; scaledDelta > 455; scaledDelta /= 35) {
         bias += 36;
      }

      // Example: delta 1000 with one point on the first call gives 1000/700 = 1, a scaled value of
      // 2, and 36*2/40 = 1.
      return 36 * scaledDelta / (scaledDelta + 38) + bias;
   }

   public static int encodeDigit(int digit) {
      // Digits 0 to 25 become the codes of a to z, and 26 to 35 become the codes of 0 to 9.
      if (digit < 26) {
         digit += 97;
      } else if (digit < 36) {
         digit += 22;
      } else {
         ArgumentChecks.reportInvalid("unexpected digit: ", digit);
         digit = 0;
      }

      return digit;
   }

   static {
      ByteSequence empty = ByteSequence.EMPTY;
      ACE_PREFIX = ByteSequences.encodeUtf8("xn--");
   }
}
