package unnamed;

@SerialType
public final class Funding {
    public static final FundingCompanion Companion = new FundingCompanion();
    public final String platform;
    public final String url;

    /**
     * Bit mask i marks which fields were present during deserialization; bits 0 and 1 must both be
     * set, so for example i equal to 1 fails for a missing url.
     */
    public Funding(int i, String str, String str2) {
        // both fields are required
        if (3 != (i & 3)) {
            // The helper throws, so the throw after it is never reached.
            SerializationErrors.throwMissingFields(i, 3, FundingSerializer.INSTANCE.descriptor());
            throw null;
        }
        this.platform = str;
        this.url = str2;
    }

    public Funding(String str, String str2) {
        this.platform = str;
        this.url = str2;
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
