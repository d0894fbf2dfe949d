/*
 * Converts Java objects to and from JSON text through one shared Gson instance, and reads or
 * writes JSON text as UTF-8 files. Every method reports failure by logging and returning null, an
 * empty string or a File that may not have been written, rather than by throwing. The file methods
 * pair with the conversion methods: beanToJson can feed saveJsonToFile, and readJsonFromFile can
 * feed jsonToBean.
 */
package com.lanvibex.teleprnmpter.utils.mingyangutils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class GsonUtils {
  private static final String TAG = "GsonUtils";
  /**
   * 默认的日期格式
   */
  private static final String DATE_FORMAT_DEFAULT = "yyyy-MM-dd HH:mm:ss";
  /**
   * Built once when the class loads and shared by every conversion method; if it were null, each
   * of them would return null.
   */
  private static Gson gson = buildGson();

  private GsonUtils() {
  }

  public static Gson buildGson() {
    return new Gson();
  }

  /**
   * 将Bean对象转成Json字符串
   */
  public static String beanToJson(Object bean) {
    String str = null;
    try {
      if (null != gson) {
        str = gson.toJson(bean);
      }
    } catch (JsonSyntaxException e) {
    }
    return str;
  }

  /**
   * 将一段Json格式的字符串转换成Bean对象
   */
  public static <T> T jsonToBean(String jsonStr, Class<T> clazz) {
    T t = null;
    try {
      if (null != gson) {
        t = gson.fromJson(jsonStr, clazz);
      }
    } catch (JsonSyntaxException e) {
      Log.e(TAG, "Json cast Bean Json format exception:" + e);
    }
    return t;
  }

  /**
   * 将一段Json格式的字符串转换成Map对象
   */
  public static <T> Map<String, T> JsonToMaps(String jsonStr) {
    Map<String, T> map = null;
    try {
      if (null != gson) {
        // T is a type variable here, so the TypeToken gives Gson no concrete value type and Gson
        // builds each value from the JSON itself; for example {"a":1} gives the value 1.0 as a
        // Double.
        map = gson.fromJson(jsonStr, new TypeToken<Map<String, T>>() {
        }.getType());
      }
    } catch (JsonSyntaxException e) {
      Log.e(TAG, "Json cast Map Json format exception:" + e);
    }
    return map;
  }

  /**
   * 将一段Json格式的字符串转换成List对象
   */
  public static <T> List<Map<String, T>> jsonToListMaps(String jsonStr) {
    List<Map<String, T>> list = null;
    try {
      if (null != gson) {
        list = gson.fromJson(jsonStr, new TypeToken<List<Map<String, T>>>() {
        }.getType());
      }
    } catch (JsonSyntaxException e) {
      Log.e(TAG, "Json cast List Json format exception:" + e);
    }
    return list;
  }

  /**
   * 从Json文件中获取一个字符串
   */
  public static String readJsonFromFile(String filePath) {
    // 存放最终读出内容的对象，存为字符串，便于使用
    StringBuffer buffer = new StringBuffer();
    String line;
    // An empty or null path returns an empty string without touching the file system.
    if (TextUtils.isEmpty(filePath)) {
      return buffer.toString();
    }
    try {
      // 捕获与流相关的异常
      try (BufferedReader br = new BufferedReader(
          new InputStreamReader(new FileInputStream(filePath), StandardCharsets.UTF_8))) {
        // readLine drops line breaks, so a file whose two lines are "{" and "}" yields "{}".
        while ((line = br.readLine()) != null) {
          buffer.append(line);
        }
      }
    } catch (FileNotFoundException e) {
      // This handler must come before its parent IOException handler; in both cases the method
      // still returns whatever was appended, which is empty if opening failed.
      Log.e(TAG, "readStrFromFile FileNotFoundException");
    } catch (IOException e) {
      Log.e(TAG, "readStrFromFile IOException");
    }
    return buffer.toString();
  }

  /**
   * 将字符串写到Json文件中去
   */
  public static File saveJsonToFile(String jsonStr, String filePath) {
    File file = new File(filePath);
    if (TextUtils.isEmpty(jsonStr) || TextUtils.isEmpty(filePath)) {
      Log.e(TAG, "saveStrToFile param invalid");
      // The File is returned even for bad input, so the return value alone does not show whether
      // anything was written.
      return file;
    }
    // An existing file is removed first; if removal fails, the old content stays and nothing is
    // written.
    if (file.exists() && !file.delete()) {
      Log.e(TAG, "file exist but delete fail");
      return file;
    }
    try (FileOutputStream fos = new FileOutputStream(filePath)) {
      FileChannel fileChannel = fos.getChannel();
      // UTF-8 matches the charset readJsonFromFile uses, so text written here reads back
      // unchanged.
      ByteBuffer byteBuffer = ByteBuffer.wrap(jsonStr.getBytes(StandardCharsets.UTF_8));
      fileChannel.write(byteBuffer);
      fileChannel.close();
    } catch (FileNotFoundException e) {
      Log.e(TAG, "saveStrToFile FileNotFoundException");
    } catch (IOException e) {
      Log.e(TAG, "saveStrToFile IOException");
    }
    return file;
  }
}
