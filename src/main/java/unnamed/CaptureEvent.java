/*
 * Immutable value for one content-capture event: an id, a timestamp, an event type and an optional
 * structure payload. equals and hashCode both use all four fields, so events that are equal also
 * hash alike.
 */
package unnamed;

public final class CaptureEvent {
    public final int eventId;
    public final long timestamp;
    public final EventType type;
    public final StructureCompat structureCompat;

    public CaptureEvent(int eventId, long timestamp, EventType type, StructureCompat compat) {
        this.eventId = eventId;
        this.timestamp = timestamp;
        this.type = type;
        this.structureCompat = compat;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof CaptureEvent)) {
            return false;
        } else if (this.eventId != ((CaptureEvent) obj).eventId) {
            return false;
        } else if (this.timestamp != ((CaptureEvent) obj).timestamp) {
            // The type is compared by reference with != rather than through equals().
            return false;
        } else if (this.type != ((CaptureEvent) obj).type) {
            return false;
        } else {
            // The payload is the last field checked, so it is only reached when id, timestamp and
            // type already match.
            return Intrinsics.areEqual(this.structureCompat, ((CaptureEvent) obj).structureCompat);
        }
    }

    public int hashCode() {
        // The hash starts from the id times 31 and folds in the timestamp through
        // LongParameters.combine before the type is added and the total is multiplied by 31 again.
        int hash = LongParameters.combine(Integer.hashCode(this.eventId) * 31, 31, this.timestamp);
        hash = (this.type.hashCode() + hash) * 31;
        StructureCompat compat = this.structureCompat;
        // A null payload adds 0, so events without one still hash without error.
        return hash + (compat == null ? 0 : compat.hashCode());
    }

    public String toString() {
        int id = eventId;
        long time = timestamp;
        EventType eventType = type;
        StructureCompat compat = structureCompat;
        return "ContentCaptureEvent(id=" + id + ", timestamp=" + time + ", type=" + eventType + ", structureCompat=" + compat + ")";
    }
}
