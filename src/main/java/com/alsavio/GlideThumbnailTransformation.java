/*
 * Glide transformation that cuts one 192x108 tile from a thumbnail sheet, choosing the column by
 * playback position divided by 1000 and always row 0. equals, hashCode and updateDiskCacheKey all
 * use the tile column and row, so Glide caches each tile separately.
 */
package com.alsavio;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class GlideThumbnailTransformation extends BitmapTransformation {

    public static final int THUMBNAILS_EACH = 1000;
    public int y;
    public int x;

    public GlideThumbnailTransformation(long position){
        // A position of 5500 gives column 5, so the crop starts at pixel x 960.
        x = (int) position / THUMBNAILS_EACH;
        y = 0;
    }

    private int getX() {
        return x;
    }

    private int getY() {
        return y;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int normalizedWidth = 192;
        int normalizedHeight = 108;
        // The source must be at least (x + 1) * 192 pixels wide and 108 high, otherwise
        // Bitmap.createBitmap throws.
        return Bitmap.createBitmap(toTransform, x * normalizedWidth, y * normalizedHeight,
                normalizedWidth, normalizedHeight);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GlideThumbnailTransformation)) {
            return false;
        }
        GlideThumbnailTransformation transformation = (GlideThumbnailTransformation) obj;
        return transformation.getX() == x && transformation.getY() == y;
    }

    @Override
    public int hashCode() {
        // Concatenates the digits, so (1, 10) and (11, 0) share a hash; equals still tells them
        // apart.
        return (String.valueOf(x) + String.valueOf(y)).hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Eight bytes hold the two ints, making the disk cache key differ per tile.
        messageDigest.update(ByteBuffer.allocate(8).putInt(x).putInt(y).array());
    }
}
