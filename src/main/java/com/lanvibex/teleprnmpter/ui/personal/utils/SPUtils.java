/*
 * Static helpers over one private SharedPreferences file. put and get choose the storage call by
 * runtime type. String, Integer, Boolean, Float and Long use the native calls, and any other
 * object is Java-serialized and saved as a Base64 string. Edits are finished through
 * SharedPreferencesCompat, which uses apply when it can be found by reflection and commit
 * otherwise.
 */
package com.lanvibex.teleprnmpter.ui.personal.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.lanvibex.teleprnmpter.app.App;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * SharedPreferences工具类
 */

public class SPUtils {
    /**
     * 保存在手机里面的文件名
     */
    public static final String FILE_NAME = "interpreter_data";

    /**
     * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
     */
    public static void put(String key, Object object) {

        SharedPreferences sp = App.instance.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // Types are tested in this order; Double, other types and null fall through to the
        // serialization branch.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, ((Integer) object).intValue());
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) object).booleanValue());
        } else if (object instanceof Float) {
            editor.putFloat(key, ((Float) object).floatValue());
        } else if (object instanceof Long) {
            editor.putLong(key, ((Long) object).longValue());
        } else {
            // A non-serializable object makes writeObject throw an IOException, which is caught
            // and printed, so nothing is written for it.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(object);
                // Base64.DEFAULT is used both here and in get, so the two must stay matched for
                // stored objects to be read back.
                String objectVal = new String(Base64.encode(baos.toByteArray(),
                        Base64.DEFAULT));
                editor.putString(key, objectVal);
                editor.commit();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Finishes the edit for every branch above.
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 得到保存数据的方法，拿到数据拿到的是什么类型我们也对应着返回什么类型数据
     *
     * @param key           键
     * @param defaultObject 默认值
     */
    public static Object get(String key, Object defaultObject) {
        Object object;
        SharedPreferences sp = App.instance.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);

        // The return type follows defaultObject, not what was stored. For example, get("k", 0)
        // returns an Integer, and a value stored under "k" with another type makes
        // SharedPreferences throw ClassCastException.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            // A missing key or an unreadable stream ends in one of the caught exceptions below,
            // and the default is returned.
            String objectVal = sp.getString(key, "");
            ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(objectVal.getBytes(), Base64.DEFAULT));
            try {
                ObjectInputStream ois = new ObjectInputStream(bais);
                object = ois.readObject();
                return object;
            } catch (StreamCorruptedException e) {
            } catch (IOException e) {
            } catch (ClassNotFoundException e) {
            }
        }

        // Reached only when deserialization fails.
        return defaultObject;
    }

    /**
     * 移除某个key值已经对应的值
     */
    public static void remove(String key) {
        SharedPreferences sp = App.instance.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 清除所有数据
     */
    public static void clear() {
        SharedPreferences sp = App.instance.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removes every key in this file only, not in other preference files.
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 查询某个key是否存在
     */
    public static boolean contains(String key) {
        SharedPreferences sp = App.instance.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     */
    public static Map<String, ?> getAll(){
        SharedPreferences sp = App.instance.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        // Serialized objects appear here as their Base64 strings.
        return sp.getAll();
    }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     */
    private static class SharedPreferencesCompat {
        /**
         * Looked up once, when the nested class is first used.
         */
        private static final Method sApplyMethod = findApplyMethod();

        /**
         * 反射查找apply的方法
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private static Method findApplyMethod() {
            try {
                Class cls = SharedPreferences.Editor.class;
                // Returns null if Editor has no public apply method.
                return cls.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }

            return null;
        }

        /**
         * 如果找到则使用apply执行，否则使用commit
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                // apply writes asynchronously. When it was not found, or the invoke throws one of
                // the caught exceptions, control falls through to the synchronous commit.
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }

            editor.commit();
        }
    }
}
