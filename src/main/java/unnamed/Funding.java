package unnamed;

@SerialType
public final class Funding {
    public static final FundingCompanion Companion = new FundingCompanion();
    public final String platform;
    public final String url;

    /**
     * Bit mask seenFields marks which fields were present during deserialization; bits 0 and 1
     * must both be set, so for example seenFields equal to 1 fails for a missing url.
     */
    public Funding(int seenFields, String platform, String url) {
        // both fields are required
        if (3 != (seenFields & 3)) {
            // The helper throws, so the throw after it is never reached.
            SerializationErrors.throwMissingFields(seenFields, 3, FundingSerializer.INSTANCE.descriptor());
            throw null;
        }
        this.platform = platform;
        this.url = url;
    }

    public Funding(String platform, String url) {
        this.platform = platform;
        this.url = url;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Funding)) {
            return false;
        }
        Funding funding = (Funding) obj;
        return Intrinsics.areEqual(this.platform, funding.platform) && Intrinsics.areEqual(this.url, funding.url);
    }

    public final int hashCode() {
        // Assumes both fields are non-null, unlike equals, which tolerates nulls.
        return this.url.hashCode() + (this.platform.hashCode() * 31);
    }

    public final String toString() {
        return Strings.concat("Funding(platform=", this.platform, ", url=", this.url, ")");
    }
}
