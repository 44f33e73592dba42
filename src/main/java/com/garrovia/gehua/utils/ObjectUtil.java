/*
 * Saves and restores Java-serialized objects as files in the app's internal files directory, using
 * the key string as the file name. writeObject replaces the whole file for a key, and readObject
 * later deserializes it. Both methods print every I/O error and carry on, so a failure shows up
 * only as a missing write or a null read. Callers must cast the returned Object back to the type
 * they stored.
 */
package com.garrovia.gehua.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象持久化工具类
 */
public class ObjectUtil {

    /** 偏好参数的key值 */
    public static final String cookie_name = "cookie_name";

    /**
     * 将对象序列化保存到应用私有目录下以key命名的文件中
     *
     * @param context 上下文
     * @param key 键名
     * @param obj 键值
     */
    public static void writeObject(Context context,String key,Object obj){
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            File dirFile = context.getFilesDir();
            if(!dirFile.exists()){
                dirFile.mkdirs();
            }
            File file = new File(dirFile, key);
            // Opening the stream truncates any earlier file for this key. If serialization then
            // fails, for example when obj is not Serializable and NotSerializableException is
            // thrown, the file is left empty or partial, and a later readObject returns null.
            fos = new FileOutputStream(file);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(obj);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e){
            e.printStackTrace();
        }finally{
            // Closing oos first flushes its buffer into fos and closes fos as well, so the second
            // close below is then a no-op.
            if(oos!=null){
                try {
                    oos.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            if(fos != null){
                try {
                    fos.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取以key命名的文件中保存的对象，文件不存在时返回null
     *
     * @param context 上下文
     * @param key 键名
     * @return 保存内容
     */
    public static Object readObject(Context context,String key){
        Object object = null;
        FileInputStream freader = null;
        ObjectInputStream ois = null;
        try {
            File dirFile = context.getFilesDir();
            if(!dirFile.exists()){
                dirFile.mkdirs();
            }
            File file = new File(dirFile, key);
            // A key that was never written yields null without opening anything. Null also comes
            // back after any read or class-lookup failure, or when null itself was stored.
            if (file.exists()) {
                freader = new FileInputStream(file);
                ois = new ObjectInputStream(freader);
                object = ois.readObject();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally{
            if(ois!=null){
                try {
                    ois.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            if(freader != null){
                try {
                    freader.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return object;
    }
}
