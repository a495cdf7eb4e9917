/*
 * Source that exposes its Buffer and supports byte-level exhaustion checks, requests, skips and
 * single reads.
 */
package unnamed;

import java.io.EOFException;

public interface BufferedSource extends Source {
    boolean exhausted();

    Buffer buffer();

    boolean request(long byteCount);

    void skip(long byteCount) throws EOFException;

    byte readByte() throws EOFException;
}
