/*
 * Implements several interfaces in one class; the kind byte only changes what toString returns.
 * Instance methods cover font creation, profile install logging and writing, pipeline setup,
 * canteen page parsing and screen bounds, mostly by returning constants or delegating. The
 * companion holds two shared instance slots and helpers for typefaces, sessions, TLS names and
 * length-prefixed protocol lists.
 */
package unnamed

import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.View
import java.io.EOFException
import java.util.UUID

class ResultMapper(val kind: Byte) : FontProvider, ProfileLogger, ProfileSource, ProfileCompression, ProfileWriter, ProfileTarget, ProfileCreator {
    /**
     * Covers the whole display from 0,0 wherever the view sits, e.g. a 1080x2340 display gives (0,
     * 0, 1080, 2340).
     */
    fun getScreenBounds(view: View, outRect: Rect) {
        val metrics = view.resources.displayMetrics
        outRect.set(0, 0, metrics.widthPixels, metrics.heightPixels)
    }

    /**
     * Loads the page at response.url, then builds CanteenInfo from the response fields, the page's
     * logo and two opening-times sections; the ninth argument is null here.
     */
    suspend fun fetchCanteenInfo(response: CanteenResponse): CanteenInfo {
        val coroutine = CanteenInfoCoroutine(response.url, 0)
        coroutine.load()
        val document = coroutine.document
        // The page's logo image, if there is one, replaces the default icon
        val logos = if (document != null) Selectors.select(AttributeMatcher("alt", "Logo", 1), document) else null
        val logo = (if (logos == null || logos.isEmpty()) null else logos[0]) as HtmlElement?
        val logoSrc = logo?.attr("src")
        val logoUrl = if (logoSrc != null) {
            "https:$logoSrc"
        } else {
            "https://www.studentenwerk-dresden.de/apple-touch-icon.png"
        }
        val openingHoursDoc = coroutine.parseOpeningTimes("Regul\u00e4re \u00d6ffnungszeiten")
        val changedHoursDoc = coroutine.parseOpeningTimes("Aktuell ver\u00e4nderte \u00d6ffnungszeiten")
        return CanteenInfo(
            response.id,
            response.name,
            response.address,
            response.extras,
            "Studentenwerk Dresden",
            response.url,
            logoUrl,
            response.note,
            null,
            openingHoursDoc,
            changedHoursDoc
        )
    }

    fun onEmptyEvent(event: EmptyEvent, first: Int, second: Int) {
    }

    override fun createFromFamily(family: FontFamilyEntry, weight: FontWeight, style: Int): Typeface? {
        return createTypeface(family.path, weight, style)
    }

    override fun createDefault(weight: FontWeight, style: Int): Typeface? {
        return createTypeface(null, weight, style)
    }

    /**
     * Both secondary constructors discard their arguments and only choose the kind byte: 26 here,
     * 4 for the two-Int form.
     */
    constructor(context: Context) : this(26)

    constructor(first: Int, second: Int) : this(4)

    override fun getVersion(): Int {
        return 8
    }


    override fun findProvider(name: String?): FontResult {
        return FontFamilyResult.NOT_FOUND
    }

    override fun logCompressedDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun isSupported(unit: ProfileUnit?): Boolean {
        return false
    }


    override fun isAvailable(unit: ProfileUnit): Boolean {
        // Resolves the unit to a file, looks up its node with the flag false, and reports whether
        // Bootstrapper counts that node as installed.
        return Bootstrapper.isInstalled(NodeLookup.find(Bootstrapper.toFile(unit), false))
    }

    override fun getKey(): ProfileKey {
        return CacheViewModel.Key
    }

    /**
     * The chain target must be an EntryWriter or the cast throws; the entry is written at the
     * offset the writer derives from `in`, and size and compressed pass through unchanged.
     */
    override fun writeProfileEntry(out: ProfileSink, `in`: Long, size: ProfileEntry?, unpadded: Int, compressed: Boolean) {
        val chain = out.entries
        val writer = chain.target as EntryWriter
        val offset = writer.adjustOffset(`in`)
        (chain.target as EntryWriter).writeEntry(
            EntryWriter.kindTag,
            offset,
            size,
            1,
            compressed
        )
    }

    override fun shouldSkip(entry: ProfileEntry, sink: ProfileSink): Boolean {
        return false
    }

    /**
     * Codes 6, 7 and 8 go to the error log with r as the throwable, so r must then be a Throwable
     * or null; other codes go to debug, and an unmapped code such as 9 logs an empty message.
     */
    override fun logResult(resultCode: Int, r: Any?) {
        val TAG = "ProfileInstaller"
        val profileType = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        if (resultCode == 6
            || resultCode == 7
            || resultCode == 8
        ) {
            Log.e(TAG, profileType, r as Throwable?)
        } else {
            Log.d(TAG, profileType)
        }
    }

    override fun launchCollect(old: Any, scope: ClientScope) {
        val plugin = old as CacheViewModel
        // old must be a CacheViewModel or the cast throws before anything is registered; the
        // interceptor collects into that plugin for the scope.
        scope.pipeline.intercept(PipelinePhases.INTERCEPT) { CacheViewModel.collectInto(plugin, scope) }
    }

    override fun createState(scope: ProfileScope): Any {
        scope.launch(ProfileTask(0))
        return CacheViewModel()
    }

    override fun toString(): String {
        // Kinds 20 and 21 print the hash code in hex and a simple class name, e.g. kind 21 with
        // hash 255 gives CreationExtras.Key@ff<Bundle>.
        return when (kind.toInt()) {
            20 -> "CreationExtras.Key@${Integer.toString(hashCode(), 16)}<${ClassRef.of(MealKey::class.java).simpleName}>"
            21 -> "CreationExtras.Key@${Integer.toString(hashCode(), 16)}<${ClassRef.of(Bundle::class.java).simpleName}>"
            22 -> "SharingStarted.Eagerly"
            else -> super.toString()
        }
    }

    override fun isAllowed(sink: ProfileSink): Boolean {
        val info = sink.info()
        return info == null || !info.isFlagged
    }

    companion object {
        /**
         * Volatile so that a write from one thread is seen by other threads; fallbackInstance has
         * no such guarantee.
         */
        @Volatile
        @JvmField
        var sharedInstance: ResultMapper? = null

        @JvmField
        var fallbackInstance: ResultMapper? = null

        @JvmStatic
        fun createTypeface(path: String?, weight: FontWeight, style: Int): Typeface? {
            // The fast paths apply only to style 0 with a null or empty path; an empty path with
            // any other weight or style reaches Typeface.create with an empty family name.
            if (style == 0 && weight == FontWeight.Normal && (path == null || path.isEmpty())) {
                return Typeface.DEFAULT
            }
            if (style == 0 && weight == FontWeight.Bold && (path == null || path.isEmpty())) {
                return Typeface.DEFAULT_BOLD
            }
            val base = if (path == null) {
                Typeface.DEFAULT
            } else {
                Typeface.create(path, Typeface.NORMAL)
            }
            // Only style 1 asks for italic, e.g. a null path, Bold and style 1 gives DEFAULT at
            // the bold weight in italic.
            return Typeface.create(base, weight.weight, style == 1)
        }

        @JvmStatic
        fun newSession(
            host: SessionHost?,
            key: SessionKey,
            arguments: Bundle?,
            listener: SessionListener,
            callback: SessionCallback?
        ): SessionImpl {
            // A random UUID serves as the session id.
            val sessionId = UUID.randomUUID().toString()

            // Each call gets a new id, so sessions built from the same arguments still differ.
            return SessionImpl(host, key, arguments, listener, callback, sessionId, null)
        }

        /**
         * Parses a TLS version string (e.g. "TLSv1.3").
         */
        @JvmStatic
        fun parseTlsVersion(javaName: String): TlsVersion? {
            // Matching is exact and case-sensitive; an unknown name is passed to Errors.fail, and
            // null is returned if that call returns.
            return when (javaName) {
                "SSLv3" -> TlsVersion.SSL_3_0
                "TLSv1" -> TlsVersion.TLS_1_0
                "TLSv1.1" -> TlsVersion.TLS_1_1
                "TLSv1.2" -> TlsVersion.TLS_1_2
                "TLSv1.3" -> TlsVersion.TLS_1_3
                else -> {
                    Errors.fail("Unexpected TLS version: $javaName")
                    null
                }
            }
        }


        @JvmStatic
        @Throws(EOFException::class)
        fun encodeProtocols(protocols: List<ProtocolEntry>): ByteArray {
            val buffer = ByteBuffer()
            // Each protocol name is written after its length
            val names = toProtocolNames(protocols)
            // For example "h2" is written as the byte 2 followed by the bytes of "h2".
            names.forEach {
                buffer.writeByte(it.length)
                buffer.writeUtf8(it)
            }
            // Drains every buffered byte, so an empty list gives an empty array.
            return buffer.readByteArray(buffer.size)
        }

        /**
         * Returns the protocol strings of all entries except HTTP/1.0.
         */
        @JvmStatic
        fun toProtocolNames(protocols: List<ProtocolEntry>): ArrayList<String> {
            // Compared by identity, so only the HTTP_1_0 instance is dropped; the rest keep their
            // order.
            val filtered = protocols.filterNot { it === ProtocolEntry.HTTP_1_0 }
            return filtered.mapTo(ArrayList(filtered.size)) {
                it.protocol
            }
        }
    }
}
