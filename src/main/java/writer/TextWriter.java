/*
 * Contract for writing ints, int pairs and text, where the UTF-8 and raw writes may fail with an
 * encoding error, followed by close.
 */
package writer;

import java.io.UnsupportedEncodingException;

public interface TextWriter {

    void writeInt(int val);

    void writeIntPair(int first, int second);

    void writeText(String msg);

    void writeUtf8(String msg) throws UnsupportedEncodingException;

    void writeRaw(String msg) throws UnsupportedEncodingException;

    void close();
}
