package unnamed;

/**
 * Font weight value ordered, compared and hashed only by its integer weight, which must lie
 * between 1 and 1000. A static initializer creates the nine weights 100 through 900 and exposes
 * 400, 500, 600 and 700 under names.
 */
public final class FontWeight implements Comparable {
    public static final FontWeight W600;
    public static final FontWeight Normal;
    public static final FontWeight Medium;
    public static final FontWeight DemiBold;
    public static final FontWeight Bold;
    public final int weight;

    static {
        FontWeight[] fontWeights = new FontWeight[9];
        fontWeights[0] = new FontWeight(100);
        fontWeights[1] = new FontWeight(200);
        fontWeights[2] = new FontWeight(300);
        FontWeight weight400 = new FontWeight(400);
        FontWeight weight500 = new FontWeight(500);
        // W600 and DemiBold name the same instance, so reference and equals comparisons between
        // them both hold.
        W600 = new FontWeight(600);
        FontWeight weight700 = new FontWeight(700);
        FontWeight weight800 = new FontWeight(800);
        FontWeight weight900 = new FontWeight(900);
        Normal = weight400;
        Medium = weight500;
        DemiBold = W600;
        Bold = weight700;
        fontWeights[3] = Normal;
        fontWeights[4] = Medium;
        fontWeights[5] = DemiBold;
        fontWeights[6] = Bold;
        fontWeights[7] = weight800;
        fontWeights[8] = weight900;
        ListUtils.listOf(fontWeights);
    }

    public FontWeight(int weight) {
        this.weight = weight;
        // The bounds are inclusive, so 1 and 1000 are accepted while 0 and 1001 are rejected
        // through Checks.throwIllegalArgument.
        if (!(1 <= weight && weight < 1001)) {
            Checks.throwIllegalArgument("Font weight can be in range [1, 1000]. Current value: " + weight);
        }
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        // Ordering by weight agrees with equals, so two weights compare as 0 exactly when they are
        // equal.
        return Intrinsics.compare(this.weight, ((FontWeight) obj).weight);
    }

    public final boolean equals(Object obj) {
        return obj instanceof FontWeight && this.weight == ((FontWeight) obj).weight;
    }

    public final int hashCode() {
        // The weight itself serves as the hash code, so equal weights give equal hashes.
        return this.weight;
    }

    public final String toString() {
        return Strings.wrapInt(this.weight, "FontWeight(weight=", ")");
    }
}
