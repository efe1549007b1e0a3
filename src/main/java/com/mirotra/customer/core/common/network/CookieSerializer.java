/*
 * encode writes a fixed sequence of cookie attributes through an ObjectOutputStream and
 * hex-encodes the bytes; decode reverses the hex and reads the same sequence back into a new
 * HttpCookie. The two methods share no state, only the field order, which must stay identical on
 * both sides. Reordering, adding or removing a field makes strings stored earlier fail to decode.
 */
package com.mirotra.customer.core.common.network;

import android.util.Log;

import com.mirotra.customer.core.common.utils.CodecUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpCookie;

/**
 * Turns a cookie into a hex string for the preferences of PersistentCookieStore and back.
 * HttpCookie is not Serializable, so its attributes are written one by one. decode returns null
 * for a string it cannot read.
 */
public class CookieSerializer {
    private static final String TAG = "CookieSerializer";

    public String encode(HttpCookie cookie) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(cookie.getName());
            out.writeObject(cookie.getValue());
            out.writeObject(cookie.getComment());
            out.writeObject(cookie.getCommentURL());
            out.writeObject(cookie.getDomain());
            // Primitive fields use their own write calls and must be read back with the matching
            // readLong, readInt and readBoolean in the same position.
            out.writeLong(cookie.getMaxAge());
            out.writeObject(cookie.getPath());
            out.writeObject(cookie.getPortlist());
            out.writeInt(cookie.getVersion());
            out.writeBoolean(cookie.getSecure());
            out.writeBoolean(cookie.getDiscard());
            out.writeBoolean(cookie.isHttpOnly());
        } catch (IOException e) {
            Log.w(TAG, e);
            // A failed encode yields null instead of a hex string, so the caller must handle null.
            return null;
        }
        return CodecUtils.toHex(bytes.toByteArray());
    }

    public HttpCookie decode(String encoded) {
        // Each byte takes two hex digits, so an odd length cannot be valid; a five-character
        // string, for example, returns null at once.
        if (encoded == null || encoded.length() % 2 != 0) {
            return null;
        }
        byte[] data = new byte[encoded.length() / 2];
        try {
            for (int i = 0; i < data.length; i++) {
                // Parses two characters at a time in base 16; values above 127 wrap when cast, so
                // "ff" becomes byte -1.
                data[i] = (byte) Integer.parseInt(encoded.substring(i * 2, i * 2 + 2), 16);
            }
        } catch (NumberFormatException e) {
            Log.w(TAG, e);
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            // Reads in exactly the order encode wrote. HttpCookie's constructor rejects some names
            // with IllegalArgumentException, which the catch below turns into null.
            HttpCookie cookie = new HttpCookie((String) in.readObject(), (String) in.readObject());
            cookie.setComment((String) in.readObject());
            cookie.setCommentURL((String) in.readObject());
            cookie.setDomain((String) in.readObject());
            cookie.setMaxAge(in.readLong());
            cookie.setPath((String) in.readObject());
            cookie.setPortlist((String) in.readObject());
            cookie.setVersion(in.readInt());
            cookie.setSecure(in.readBoolean());
            cookie.setDiscard(in.readBoolean());
            cookie.setHttpOnly(in.readBoolean());
            return cookie;
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            Log.w(TAG, e);
            return null;
        }
    }
}
