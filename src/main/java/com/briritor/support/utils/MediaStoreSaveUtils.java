/*
 * Saves a bitmap as a PNG, or copies a video stream as an MP4, into shared media storage through
 * the ContentResolver, using a lazily created singleton. Each save first inserts a MediaStore row
 * with name, MIME type, timestamp and, on Android 10 and later, a relative folder under DCIM. It
 * then writes the bytes to the returned Uri and deletes that row if writing throws, so a failed
 * save leaves no empty entry behind. A null payload or file name makes either method return
 * without doing anything.
 */
package com.briritor.support.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.briritor.support.store.shared.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MediaStoreSaveUtils {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile MediaStoreSaveUtils mediaStoreSaveUtils;

    public static MediaStoreSaveUtils getInstance() {
        if (mediaStoreSaveUtils == null) {
            synchronized (MediaStoreSaveUtils.class) {
                if (mediaStoreSaveUtils == null) {
                    mediaStoreSaveUtils = new MediaStoreSaveUtils();
                }
            }
        }
        return mediaStoreSaveUtils;
    }

    /**
     * Built once when the singleton is constructed, so the folder name reflects
     * Constants.currentType at that moment for the rest of the process.
     */
    private String rootPath = Environment.DIRECTORY_DCIM + "/" + Constants.currentType.name();

    /**
     * 图片保存
     *
     * @param context
     * @param bitmap
     * @param fileName
     */
    public void insertImage(Context context,
                            Bitmap bitmap,
                            String fileName) {
        if (null == bitmap) {
            return;
        }
        if (null == fileName) {
            return;
        }
        ContentValues values = new ContentValues();
        //设置文件名，需要后缀，MediaStore不会自动添加的。
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Video.Media.MIME_TYPE, "image/png");
        // RELATIVE_PATH exists only from API 29; on older versions the column is left out and the
        // system chooses the location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Video.Media.RELATIVE_PATH, rootPath);
        }
        // DATE_ADDED is in seconds, hence the division of the millisecond clock.
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        //获取返回的的Uri
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (null == uri) {
            return;
        }
        //打开openOutputStream(uri)，如果失败打印log。
        try (OutputStream outputStream = contentResolver.openOutputStream(uri)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
            // Removing the inserted row keeps a zero-length image entry from staying in the media
            // store.
            contentResolver.delete(uri, null, null);
        }
    }

    /**
     * 视频保存
     *
     * @param context
     * @param inputStream
     * @param fileName
     */
    public void insertVideo(Context context, InputStream inputStream, String fileName) {
        if (inputStream == null) {
            return;
        }
        if (null == fileName) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, "Video");
        //设置文件名，需要后缀，MediaStore不会自动添加的。
        values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Video.Media.RELATIVE_PATH, rootPath);
        }
        values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        //获取返回的的Uri
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        //打开openOutputStream(uri)，如果失败打印log。
        try (OutputStream outputStream = contentResolver.openOutputStream(uri)) {
            if (null != outputStream) {
                // Copies in 1 KB chunks until read returns -1, so the whole remaining stream is
                // written however long it is.
                byte[] buf = new byte[1024];
                int len;
                while ((len = inputStream.read(buf)) != -1) {
                    //写入
                    outputStream.write(buf, 0, len);
                }
            }
            outputStream.flush();
            // This closes the caller's inputStream (the finally below does so on failure too), so
            // the caller must not reuse it.
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (null != uri) {
                contentResolver.delete(uri, null, null);
            }
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

}
