/*
 * Sends every value a WordSource holds to a collector: first each stored word as it is, then one
 * value per set bit of the two 64-bit masks, counted up from lowerBound.
 */
package unnamed

class FlagScanCoroutine(private val source: WordSource) {
    suspend operator fun invoke(collector: FlagCollector) {
        val upperBits = source.upperBits
        val lowerBound = source.lowerBound
        val lowerBits = source.lowerBits
        val words = source.bitSetWords
        if (words != null) {
            for (idx in words.indices) {
                collector.emit(words[idx])
            }
        }
        if (lowerBits != 0L) {
            for (bit in 0 until 64) {
                if (lowerBits and (1L shl bit) != 0L) {
                    collector.emit(lowerBound + bit)
                }
            }
        }
        if (upperBits != 0L) {
            for (bit in 0 until 64) {
                if ((1L shl bit) and upperBits != 0L) {
                    // Upper-mask bits continue past the lower mask: with lowerBound 10, lower bit
                    // 2 emits 12 and upper bit 0 emits 74.
                    collector.emit(lowerBound + bit + 64L)
                }
            }
        }
    }
}
