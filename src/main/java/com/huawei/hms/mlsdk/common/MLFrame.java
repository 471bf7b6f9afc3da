/*
 * Wraps a Bitmap as the input of an analysis. fromBitmap makes a frame with no buffer, and
 * initialize must run before acquireProperty or getFrame for them to carry a Property. getFrame
 * then derives frames that hold a pixel copy in a ByteBuffer, the bitmap, or both, all sharing the
 * same Property object.
 */
package com.huawei.hms.mlsdk.common;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;

import java.nio.ByteBuffer;

/**
 * An image to analyse, made from a Bitmap. initialize reads its properties.
 */
public class MLFrame {
    public final Bitmap bitmap;
    public final ByteBuffer byteBuffer;
    /**
     * Null until initialize; it is the only field set after construction.
     */
    public Property property;

    private MLFrame(Bitmap bitmap, ByteBuffer byteBuffer) {
        this.bitmap = bitmap;
        this.byteBuffer = byteBuffer;
    }

    public static MLFrame fromBitmap(Bitmap bitmap) {
        return new MLFrame(bitmap, null);
    }

    public void initialize() {
        // Quadrant is always 0 here. A 100 by 50 bitmap gives width 100 and height 50.
        property = new Property(bitmap.getWidth(), bitmap.getHeight(), ImageFormat.FLEX_RGBA_8888, 0);
    }

    /**
     * A frame with the pixel sources asked for: the bitmap's pixels in a buffer and the bitmap.
     */
    public MLFrame getFrame(boolean needByteBuffer, boolean needBitmap) {
        ByteBuffer buffer = null;
        if (needByteBuffer) {
            // Sized to the bitmap's byte count, for example 20000 bytes for a 100 by 50 ARGB_8888
            // bitmap; after the copy, the buffer's position sits at its end.
            buffer = ByteBuffer.allocate(bitmap.getByteCount());
            bitmap.copyPixelsToBuffer(buffer);
        }
        MLFrame frame = new MLFrame(needBitmap ? bitmap : null, buffer);
        frame.property = property;
        return frame;
    }

    public Bitmap readBitmap() {
        return bitmap;
    }

    public ByteBuffer getByteBuffer() {
        return byteBuffer;
    }

    public Property acquireProperty() {
        return property;
    }

    public static class Property {
        public final int width;
        public final int height;
        public final int formatType;
        public final int quadrant;

        public Property(int width, int height, int formatType, int quadrant) {
            this.width = width;
            this.height = height;
            this.formatType = formatType;
            this.quadrant = quadrant;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getFormatType() {
            return formatType;
        }

        public int getQuadrant() {
            return quadrant;
        }
    }
}
