/*
 * Wraps one private SharedPreferences file, named "SharedPreferences", behind a lazily created
 * singleton built from BaseApplication.getContext(). Every write goes through the single Editor
 * made in the constructor and calls commit() at once, so the value is stored synchronously before
 * the method returns. Primitive values are stored natively, while objects and lists become
 * fastjson strings that are parsed back on read. getData picks its getter from the type of the
 * default passed.
 */
package com.briritor.support.store.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.briritor.support.application.BaseApplication;

import java.util.List;

public class SharedPreferencesManager {


    /**
     * Volatile so the double-checked locking in getInstance cannot publish a reference to a
     * half-built instance.
     */
    private volatile static SharedPreferencesManager preferencesHelper;

    public static SharedPreferencesManager getInstance() {

        if(preferencesHelper == null) {
            synchronized (SharedPreferencesManager.class) {
                if(preferencesHelper == null) {
                    preferencesHelper = new SharedPreferencesManager(BaseApplication.getContext());
                }
            }
        }
        return preferencesHelper;
    }

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    private SharedPreferencesManager(Context context) {
        sharedPreferences = context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * Any other type is saved as data.toString(), so a Double 1.5 becomes the string "1.5". Null
     * data matches no branch and throws NullPointerException there.
     */
    public void putData(String key, Object data) {
        if(data instanceof String) {
            editor.putString(key, (String) data);
        } else if(data instanceof Integer) {
            editor.putInt(key, (int) data);
        } else if(data instanceof Boolean) {
            editor.putBoolean(key, (boolean) data);
        } else if(data instanceof Float) {
            editor.putFloat(key, (float) data);
        } else if(data instanceof Long) {
            editor.putLong(key, (long) data);
        } else {
            editor.putString(key, data.toString());
        }
        editor.commit();

    }


    /**
     * The default must match the stored type. After putData("k", 5), getData("k", 0) returns 5,
     * but getData("k", "") calls getString on an int and SharedPreferences throws
     * ClassCastException. A null or other-typed default reads a String with "" as the fallback.
     */
    public Object getData(String key, Object defaultObject) {
        if(defaultObject instanceof String) {
            return sharedPreferences.getString(key, (String) defaultObject);
        } else if(defaultObject instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultObject);
        } else if(defaultObject instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
        } else if(defaultObject instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultObject);
        } else if(defaultObject instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultObject);

        }
        //这里默认给他是个String
        return sharedPreferences.getString(key, "");
    }

    /**保存实体类
     * 保存实体
     * @param key
     * @param targetObject 实体类
     */
    public void saveObject(String key, Object targetObject){
        String value= JSON.toJSONString(targetObject);
        editor.putString(key,value);
        editor.commit();

    }

    /**
     * 获取实体类
     * @param key
     * @param cls
     * @param <T>
     * @return
     */
    public <T> T getObject(String key, Class<?> cls){
        try {
            String userStr=sharedPreferences.getString(key,null);
            if(userStr != null){
                // The cast to T is unchecked, so a wrong T only fails where the caller uses the
                // result. A missing key or a parse error gives null.
                return (T) JSON.parseObject(userStr, cls);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取List集合string json类型
     * @param key
     * @param cls
     */
    public  List  getListObject(String key,Class<?> cls) {
        try {
            String userStr = sharedPreferences.getString(key, null);
            if (userStr != null) {
                // Parse exceptions are dropped without logging, so null means either a missing key
                // or unreadable JSON.
                return  JSON.parseArray(userStr,cls);
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     *保存List集合
     * @param key
     * @param dataList
     * @param <T>
     */
    public <T> void saveListObject(String key, List<T> dataList) {
        // 转换成json数据，再保存
        String strJson = JSON.toJSONString(dataList);
        editor.putString(key, strJson);
        editor.commit();
    }


    /**
     * 移除
     * @param key
     */
    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }

    /**
     * 清除全部
     */
    public void clear() {
        editor.clear();
        editor.commit();
    }

    /**
     * 查询某个key是否已经存在
     * @param key
     * @return
     */
    public Boolean contain(String key) {
        return sharedPreferences.contains(key);
    }


}
