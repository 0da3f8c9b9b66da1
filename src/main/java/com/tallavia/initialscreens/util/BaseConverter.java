/*
 * Turns a Serializable object into a Base64 string of its Java serialization bytes, and turns such
 * a string back into an object. Both directions log any failure under the tag PrefHelper and
 * return null instead of throwing, so callers must check for null. The reverse direction also
 * returns null for an empty or malformed string.
 */
package com.tallavia.initialscreens.util;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class BaseConverter {

    public static String objectToBase64String(Serializable obj) {
        String base64String = null;
        try {
            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(arrayOutputStream);
            objectOutputStream.writeObject(obj);
            // Closing flushes the object stream's buffer, so toByteArray must come after it.
            objectOutputStream.close();
            byte[] objectBytes = arrayOutputStream.toByteArray();
            // Base64.DEFAULT inserts line breaks into long output, and decoding with DEFAULT
            // accepts them.
            base64String = Base64.encodeToString(objectBytes, Base64.DEFAULT);
        } catch (IOException e) {
            Log.e("PrefHelper", "objectToBase64String", e);
        }
        return base64String;
    }

    public static Serializable stringToBase64Object(String base64EncodedObjectString) {
        Serializable obj = null;
        try {
            byte[] bytesFromBase64 = Base64.decode(base64EncodedObjectString, Base64.DEFAULT);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytesFromBase64);
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            obj = (Serializable) objectInputStream.readObject();
        } catch (IllegalArgumentException | IOException | ClassNotFoundException | ClassCastException e) {
            Log.e("PrefHelper", "stringToBase64Object", e);
        }
        return obj;
    }
}
