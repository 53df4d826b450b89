/*
 * Deep-copies a Serializable object by writing it to an in-memory byte array with Java
 * serialization and reading it back. The copy therefore gets its own instances of the whole
 * serialized object graph, and every object reachable from the source must be Serializable.
 */
package com.sf.basebiz.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 *javaBean深拷贝(如果javaBean含有引用类型，需要javaBean内字段全部都实现Serializable接口
 */
public class CloneUtils {

    /**
     * 深克隆一个可序列化对象
     * <p/>
     */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T clone(T obj) {
        // Stays null if any step throws, for example on a non-serializable field, so callers must
        // be ready for a null result.
        T cloneObj = null;
        try {
            //写入字节流
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream outputStream = new ObjectOutputStream(byteArrayOutputStream);
            outputStream.writeObject(obj);
            // Closing flushes the object stream, so toByteArray holds the complete data before it
            // is read back.
            outputStream.close();
            //分配内存, 写入原始对象, 生成新对象
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            //返回生成的新对象
            cloneObj = (T) objectInputStream.readObject();
            objectInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cloneObj;
    }
}
