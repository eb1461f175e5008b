/*
 * Glide bitmap transformation that center-crops an image to the requested size, then paints it
 * through a BitmapShader into a rounded rectangle so the area outside the corners stays
 * transparent. The radius arrives in dp and is converted to pixels once in the constructor; getKey
 * includes the rounded pixel radius so different radii are told apart.
 */
package com.zentetro.unblockvpn.proxy.tool.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class RoundedCornersTransform extends BitmapTransformation {
    //圆角半径
    private float radius;

    /**
     *
     * @param radius dp
     */
    public RoundedCornersTransform(int radius) {
        // Uses the system display density: 8 dp at density 2.75 gives 22 px.
        this.radius = Resources.getSystem().getDisplayMetrics().density * radius;
    }

    public RoundedCornersTransform() {
        this(4);
    }

    /**
     * 利用BitmapShader画图
     * @param pool
     * @param source
     * @return
     */
    private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        // ARGB_8888 even for RGB_565 sources, because the cut-away corners need an alpha channel.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        //we create an empty bitmap if there's no bitmap available
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Bitmap bitmap = result;
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rect = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // The shader paints source pixels only inside the rounded outline; anti-aliasing smooths
        // the curved edges.
        canvas.drawRoundRect(rect, radius, radius, paint);
        return bitmap;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // centerCrop first makes the bitmap exactly outWidth x outHeight, so rounding lands on the
        // final visible edges.
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return roundBitmap(pool, bitmap);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }

    public String getKey() {
        // A 22.0 px radius yields the class name followed by 22.
        return getClass().getName() + Math.round(radius);
    }

}
