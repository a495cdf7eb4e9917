/*
 * Parcelable key that wraps a single int index. Equality, hashing, toString and parcel output all
 * use only that index, and CREATOR supplies the KeyCreator that Android uses to rebuild instances
 * from a parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class DefaultLazyKey implements Parcelable {
    public static final Parcelable.Creator<DefaultLazyKey> CREATOR = new KeyCreator((byte) 2);
    public final int index;

    public DefaultLazyKey(int index) {
        this.index = index;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DefaultLazyKey)) {
            return false;
        }
        // Two distinct keys with the same index are equal, which matches hashCode being computed
        // from the index alone.
        return this.index == ((DefaultLazyKey) obj).index;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.index);
    }

    @Override
    public final String toString() {
        return Formats.surround(this.index, "DefaultLazyKey(index=", ")");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.index);
    }
}
