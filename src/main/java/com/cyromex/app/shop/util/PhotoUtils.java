/*
 * Handles images taken from system activities. openPic and takeCamera start the gallery or camera
 * for a result, and getPath turns the returned Uri into a file path where possible.
 * getBitmapFromUri decodes the image at reduced size, and compressImage and saveBitmapFile
 * re-encode it as JPEG. Both getPath and decode accept a content Uri, a file Uri or a bare path,
 * so any string from getPath can be wrapped with Uri.parse and decoded. Decoding and saving catch
 * their own failures and return null or a fallback value.
 */
package com.cyromex.app.shop.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 拍照、相册选图与图片压缩保存
 */
public class PhotoUtils {

    /**
     * 解码时图片长边的上限（像素）
     */
    private static final int MAX_SIDE = 1280;
    /**
     * 压缩后的目标大小（KB）
     */
    private static final int MAX_KB = 200;

    /**
     * 打开系统相册选一张图片，结果的 data 为图片 Uri
     */
    public static void openPic(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开相机拍照，照片写入 imageUri
     */
    public static void takeCamera(Activity activity, Uri imageUri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The grant flags let the camera app write the photo into a content Uri it does not own.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 把相册返回的 Uri 换成文件路径；查不到文件路径时返回 Uri 本身的字符串（仍可用 Uri.parse 读取）。
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = null;
        // Document Uris come from the storage access framework on API 19 and later; their ids
        // encode the location, such as "primary:DCIM/a.jpg" or "image:42".
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                String[] split = docId.split(":");
                // Only the primary volume is mapped, so "primary:DCIM/a.jpg" becomes "<external
                // storage>/DCIM/a.jpg"; other volumes leave path null and fall through to the Uri
                // string.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    // The download id must be numeric to be appended; a non-numeric id throws
                    // NumberFormatException and leads to the fallback.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    path = getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    path = null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                if (split.length > 1) {
                    // "image:42" becomes a MediaStore images query with _ID = 42, passed as a
                    // bound selection argument.
                    path = getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
                }
            }
        } else if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            path = getDataColumn(context, uri, null, null);
        } else if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            path = uri.getPath();
        }
        // The fallback still works for callers because decode can open the Uri string through the
        // content resolver.
        return path != null ? path : uri.toString();
    }

    /**
     * Returns the DATA column of the first matching row. It returns null when the query gives no
     * cursor, has no rows, lacks the column or throws, and it closes the cursor in every case.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.Images.Media.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 读取图片（content/file Uri 或不带 scheme 的文件路径），长边缩到不超过 1280 像素；读取失败返回 null。
     */
    public static Bitmap getBitmapFromUri(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decode(uri, context, bounds);
            // The first pass reads only the dimensions, then sample doubles until the long side
            // fits. For example, with 4000×3000, 4000 > 1280 gives 2 (2000), then 4 (1000), so the
            // image decodes at about 1000×750. If the bounds pass cannot read the image, its sizes
            // are not positive and sample stays 1.
            int side = Math.max(bounds.outWidth, bounds.outHeight);
            int sample = 1;
            while (side / sample > MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            return decode(uri, context, options);
        } catch (Exception e) {
            return null;
        }
    }

    private static Bitmap decode(Uri uri, Context context, BitmapFactory.Options options) throws Exception {
        String scheme = uri.getScheme();
        // A null scheme means a bare path such as "/sdcard/a.jpg", which is decoded the same way
        // as a file Uri.
        if (scheme == null || ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
            return BitmapFactory.decodeFile(uri.getPath(), options);
        }
        // openInputStream throws when the content is missing, and the caller's catch turns that
        // into null.
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * JPEG 压缩：质量从 90 起每次降 10，直到不超过 200KB 或质量到 10；返回压缩后的图片。
     */
    public static Bitmap compressImage(Bitmap image) {
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Size is compared in whole kilobytes by integer division, so anything up to 201×1024−1
        // bytes passes. Quality steps through 90, 80, … 10, which is at most nine encodes, and
        // stops at 10 even if the result is still too large.
        while (baos.size() / 1024 > MAX_KB && quality > 10) {
            quality -= 10;
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // The result is the decoded JPEG, so its pixel dimensions match the input and only
        // encoding loss differs; if decoding fails, the original bitmap is returned.
        Bitmap result = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
        return result != null ? result : image;
    }

    /**
     * 把图片以 JPEG 保存到 path，返回文件；图片为空或写入失败返回 null。
     */
    public static File saveBitmapFile(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(path);
        FileOutputStream out = null;
        try {
            File parent = file.getParentFile();
            // Missing parent directories are created first so FileOutputStream can open the file.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file;
        } catch (Exception e) {
            return null;
        } finally {
            // The stream is closed on every path, and errors while closing are ignored so they
            // cannot replace the returned value.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
