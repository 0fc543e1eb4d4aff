/*
 * Renders a source drawable once into a bitmap at its intrinsic size, then paints that bitmap as a
 * repeating shader over whatever bounds this drawable is given; alpha and colour filter go to the
 * same paint.
 */
package com.cylevel.manahoor.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Fills its bounds with the given drawable repeated in the given tile mode.
 */
public class TileDrawable extends Drawable {

    private final Paint paint = new Paint();

    public TileDrawable(Drawable drawable, Shader.TileMode tileMode) {
        // Drawables without an intrinsic size report -1, and createBitmap rejects sides below 1,
        // so each side is at least one pixel.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // This also changes the source drawable's own bounds.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        paint.setShader(new BitmapShader(bitmap, tileMode, tileMode));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the tiled bitmap may hold transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }
}
