package unnamed;

import java.util.Iterator;

/**
 * Iterates the boxed long values of a LongChunkList chunk by chunk. It keeps a per-chunk iterator
 * in current and the position of the next chunk in index. Both hasNext and next go through
 * nextIterator, which reuses current or builds an iterator over the next chunk. Chunks are read
 * from the live list at each step, and removal is not supported.
 */
public final class NestedLongIterator implements Iterator {
    public int index;
    public LongChunkIterator current;
    public final LongChunkList owner;

    public NestedLongIterator(LongChunkList chunkList) {
        this.owner = chunkList;
    }

    public final Iterator nextIterator() {
        LongChunkIterator iterator = this.current;
        // While current is set it is reused as is. A new chunk is taken only after current has
        // been cleared to null.
        if (iterator != null) {
            return iterator;
        }
        int i = this.index;
        LongChunkList chunkList = this.owner;
        // Past the last chunk this returns null without touching current, so hasNext then reports
        // false.
        if (i >= chunkList.chunks.size()) {
            return null;
        }
        LongChunk chunk = (LongChunk) chunkList.chunks.get(this.index);
        // index moves forward as soon as a chunk is taken, so each chunk is wrapped at most once
        // per pass.
        this.index++;
        chunk.getClass();
        LongChunkIterator iterator2 = new LongChunkIterator(chunk);
        this.current = iterator2;
        return iterator2;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        Iterator nextIterator = nextIterator();
        // An empty chunk is passed over, so the values of later chunks are still reached.
        while (nextIterator != null && !((LongChunkIterator) nextIterator).hasNext()) {
            this.current = null;
            nextIterator = nextIterator();
        }
        return nextIterator != null;
    }

    @Override // java.util.Iterator
    public final Object next() {
        // Calling next with no value left fails, because nextIterator may return null here.
        // Callers must check hasNext first.
        Iterator nextIterator = nextIterator();
        Long l = (Long) ((LongChunkIterator) nextIterator).next();
        l.getClass();
        // Clearing current right after its last value makes the following call move on to the next
        // chunk.
        if (!((LongChunkIterator) nextIterator()).hasNext()) {
            this.current = null;
        }
        return l;
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
