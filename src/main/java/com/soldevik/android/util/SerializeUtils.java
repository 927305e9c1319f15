/*
 * Converts objects to and from Java serialization bytes, either as raw byte arrays, as Base64
 * text, or as Base64 text further passed through DesUtil. Each reader must only be given output of
 * its matching writer: deserialize for serialize, deserializeList for serializeListToString,
 * deserializeFromEncodedString for serializeToEncodedString. Most failures are printed and turned
 * into null or an empty string rather than thrown.
 */
package com.soldevik.android.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * 序列化工具类
 */
public class SerializeUtils {
    /**
     * 序列化
     *
     * @param object
     * @return
     */
    public static byte[] serialize(Object object) {
        // A null input yields null, as does any write failure, such as an object that does not
        // implement Serializable.
        if (object == null)
            return null;
        ObjectOutputStream oos = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            // Flushing before toByteArray pushes ObjectOutputStream's buffered block data into
            // baos.
            oos.flush();
            byte[] bytes = baos.toByteArray();
            oos.close();
            baos.close();
            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 反序列化
     *
     * @param bytes
     * @return
     */
    public static Object deserialize(byte[] bytes) {

        ByteArrayInputStream bais = null;
        try {
            //反序列化
            if (bytes == null || bytes.length == 0)
                return null;
            // Null or empty input returns null before any stream is built; a corrupt stream or an
            // unknown class is caught below and also yields null.
            bais = new ByteArrayInputStream(bytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            Object object = ois.readObject();
            ois.close();
            bais.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * List序列化成String input可以为List<String>
     *
     * @param input List<?>
     * @return String
     */
    public static <E> String serializeListToString(List<E> input) {
        String serStr = "";
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(input);
            objectOutputStream.close();
            // Base64.DEFAULT wraps the text into lines and ends it with a newline; deserializeList
            // decodes with the same flag. On IOException the empty string is returned.
            serStr = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
            return serStr;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return serStr;
    }

    /**
     * List反序列化出List output可以为List<String>
     *
     * @param str 序列化得到的字符串
     * @return output类型的List
     */
    public static <T> List<T> deserializeList(String str, T output) {
        List<T> toReturn = null;
        // Decoding happens before the try, so a null str or invalid Base64 throws to the caller
        // instead of returning null. A stream that is not a List is caught as a
        // ClassCastException, but element types are not checked.
        byte[] base64Bytes = Base64.decode(str.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(base64Bytes);
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            toReturn = (List<T>) objectInputStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toReturn;
    }

    public static String serializeToEncodedString(Object obj) {
        if (obj == null) {
            return "";
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(obj);
            objectOutputStream.close();

            // 取得字符串
            String serString = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));

            // DesUtil.encrypt receives the Base64 text, not the raw bytes; a null obj or any
            // failure returns the empty string.
            return DesUtil.encrypt(serString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }


    /**
     * 反序列化对象
     *
     * @param str 序列化得到的字符串
     * @return output类型的对象
     */
    public static <T> T deserializeFromEncodedString(String str, T output) {
        T toReturn = null;
        try {
            // Reverses serializeToEncodedString step by step: decrypt, Base64-decode, read. The
            // cast to T is unchecked, so a wrong type only fails at the caller's first use; any
            // exception in here yields null.
            String decodedString = DesUtil.decrypt(str);
            byte[] base64Bytes = Base64.decode(decodedString.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            toReturn = (T) objectInputStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toReturn;
    }
}
