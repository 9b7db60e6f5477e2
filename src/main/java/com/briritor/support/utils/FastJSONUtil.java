/*
 * Reads JSON objects from files or app assets and writes JSON text back to files, all in UTF-8.
 * The loaders never throw: an empty path, a missing file or any read or parse error leaves them
 * returning a fresh empty JSONObject. Every saver funnels into save(String, File), which reports
 * the outcome as a boolean.
 */
package com.briritor.support.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briritor.common.utils.ContextUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 加载文件配置
 */
public final class FastJSONUtil {

    public static JSONObject load(String path) {
        JSONObject json = new JSONObject();
        if (!TextUtils.isEmpty(path)) {
            json = load(new File(path));
        }
        return json;
    }

    public static JSONObject load(File file) {
        JSONObject json = new JSONObject();

        // A path naming a directory passes exists() but fails when opened, so it also yields an
        // empty object.
        if (file != null && file.exists()) {
            try (final FileInputStream is = new FileInputStream(file)) {
                byte[] buffer = new byte[1024];
                int len;
                ByteArrayOutputStream builder = new ByteArrayOutputStream();
                // Collects every chunk before decoding, so a multi-byte UTF-8 character split
                // across two 1024-byte reads is still decoded whole.
                while (-1 != (len = is.read(buffer))) {
                    builder.write(buffer, 0, len);
                }

                json = JSON.parseObject(new String(builder.toByteArray(), StandardCharsets.UTF_8));
            } catch (Exception e) {
            }
        }

        return json;
    }

    public static JSONObject asset(String assetName) {
        JSONObject json = new JSONObject();
        if (!TextUtils.isEmpty(assetName)) {
            // Errors from opening the asset, including any from obtaining the Context or its
            // AssetManager, are swallowed into the empty result, just as for files.
            try (InputStream is = ContextUtil.getContext().getAssets().open(assetName)) {
                byte[] buffer = new byte[1024];
                int len;
                ByteArrayOutputStream builder = new ByteArrayOutputStream();
                while (-1 != (len = is.read(buffer))) {
                    builder.write(buffer, 0, len);
                }

                json = JSON.parseObject(new String(builder.toByteArray(), StandardCharsets.UTF_8));
            } catch (Exception e) {
            }
        }

        return json;
    }

    public static boolean save(JSONObject json, String path) {
        String data = null;
        // A null json becomes null data, which the String overload treats as a request to delete
        // the file.
        if (json != null) {
            data = json.toJSONString();
        }

        return save(data, path);
    }

    public static boolean save(JSONObject json, File file) {
        String data = null;
        if (json != null) {
            data = json.toJSONString();
        }

        return save(data, file);
    }

    public static boolean save(String data, String path) {
        if (!TextUtils.isEmpty(path)) {
            return save(data, new File(path));
        }
        return false;
    }

    public static boolean save(String data, File file) {
        if (file == null) {
            return false;
        }

        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            if (!parent.mkdirs()) {
                return false;
            }
        }

        // Null or empty data deletes the file and reports true even if nothing existed or the
        // delete fails. The parent dirs have already been created by this point.
        if (TextUtils.isEmpty(data)) {
            file.delete();
            return true;
        }

        // FileOutputStream truncates an existing file, so the new text fully replaces the old. Any
        // write error returns false.
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            byte[] buffer = data.getBytes(StandardCharsets.UTF_8);
            fileOutputStream.write(buffer);
        } catch (Exception e) {
            return false;
        }

        return true;
    }
}
