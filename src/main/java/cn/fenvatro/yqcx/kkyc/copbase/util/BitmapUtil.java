/*
 * Bitmap helpers: saveBitmap writes a bitmap as JPEG at quality 80 into the public DCIM directory
 * under a millisecond-timestamp name, and decodeSampledBitmap decodes image bytes, optionally
 * downsampled to a size limit, then applies the EXIF orientation. Decoding reads the orientation
 * first, then only the bounds, picks a power-of-two sample size from the rotated bounds with
 * calculateInSampleSize, decodes the pixels, and finally rotates with a Matrix.
 */
package cn.fenvatro.yqcx.kkyc.copbase.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.support.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 工具类
 */
public class BitmapUtil {

    /**
     * Resolved once when the class loads; the directory itself is not created here.
     */
    private static String albumPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();

    /**
     * 保存bitmap到相册目录
     *
     * @return 保存的文件路径, or null when the file cannot be opened
     */
    public static String saveBitmap(Bitmap bm) {
        String stored = albumPath + "/" + System.currentTimeMillis() + ".jpeg";
        File foto = new File(stored);
        try {
            // A failure to create the file is only logged; opening the stream below decides
            // whether the save goes on.
            foto.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //写入到文件
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(foto);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // null tells the caller the file could not be opened and nothing was written.
            return null;
        }
        bm.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        try {
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stored;
    }

    /**
     * 对字节流进行缩放解码和方向处理
     *
     * @param data 字节流
     * @param reqWidth 解码的最大宽度
     * @param reqHeight 解码的最大高度
     * @param opts {@link android.graphics.BitmapFactory.Options}
     * @return 解码、处理后的位图
     */
    public static Bitmap decodeSampledBitmap(byte[] data,
                                             int reqWidth, int reqHeight,
                                             BitmapFactory.Options opts) {
        // A zero or negative limit means no limit on that side; when both sides are unlimited the
        // bytes are decoded at full size.
        reqWidth = reqWidth <= 0 ? Integer.MAX_VALUE : reqWidth;
        reqHeight = reqHeight <= 0 ? Integer.MAX_VALUE : reqHeight;

        // 旋转角度、是否翻转
        int rotate = 0, flip = 0;

        // 获取图片的方向信息
        InputStream fis = null;
        try {
            fis = new ByteArrayInputStream(data);
            // Any failure reading EXIF is logged and leaves rotate and flip at 0, so decoding
            // continues without rotation.
            ExifInterface exif = new ExifInterface(fis);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Maps the eight EXIF orientations to a clockwise angle plus a flip flag; the mirrored
            // variants pair a flip with 0, 90, 180 or 270 degrees.
            switch (orientation) {
                case ExifInterface.ORIENTATION_UNDEFINED:
                case ExifInterface.ORIENTATION_NORMAL:
                    rotate = 0;
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    rotate = 0;
                    flip = 1;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    rotate = 180;
                    flip = 1;
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    rotate = 90;
                    flip = 1;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    rotate = 270;
                    flip = 1;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null)  fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Bitmap result;
        // 不限制尺寸，直接解码
        if (reqWidth >= Integer.MAX_VALUE && reqHeight >= Integer.MAX_VALUE) {
            result = BitmapFactory.decodeByteArray(data, 0, data.length);
        } else {
            // 只读取图片尺寸
            opts.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this call fills outWidth and outHeight without
            // allocating pixels; the caller's opts object is changed.
            BitmapFactory.decodeByteArray(data, 0, data.length, opts);

            // 配置目标宽高
            int height = opts.outHeight;
            int width = opts.outWidth;
            // For 90 or 270 degrees the displayed width is the stored height, so a 4000x3000 image
            // rotated 90 is sized as 3000x4000.
            if (rotate % 180 != 0) {
                width = opts.outHeight;
                height = opts.outWidth;
            }

            // 计算获取缩略图的采样比例
            opts.inSampleSize = calculateInSampleSize(width, height, reqWidth, reqHeight);

            // Cleared so the next call decodes pixels using the computed inSampleSize.
            opts.inJustDecodeBounds = false;
            result = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        }

        // 旋转
        if (rotate != 0 || flip != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotate);
            Bitmap rotated = Bitmap.createBitmap(result,
                    0, 0, result.getWidth(), result.getHeight(), matrix, true);
            // The transformed copy replaces result and the source is recycled, so callers hold
            // only the returned bitmap.
            result.recycle();
            result = rotated;
        }
        return result;
    }

    /**
     * Doubles the sample size until both divided dimensions fall below the limits, so the result
     * is a power of two. E.g. 4000x3000 with limits 1000x1000: size 4 gives 1000x750, whose width
     * still meets the limit, so it stops at 8 giving 500x375.
     */
    private static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            while ((height / inSampleSize) >= reqHeight || (width / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }
}
