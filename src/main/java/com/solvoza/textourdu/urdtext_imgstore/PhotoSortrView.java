package com.solvoza.textourdu.urdtext_imgstore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solvoza.textourdu.urdtext_util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's canvas: the photo fitted into the view and, over it, the images handed to
 * TexUrd_Main_Activity.textBitmapImage. A touch selects the topmost image under the finger into
 * Util.IMG01, and a drag moves it.
 */
public class PhotoSortrView extends View {

    /** The images on the photo, bottom to top. */
    public final List<Img> images = new ArrayList<Img>();
    private Bitmap photo;
    private final Paint selectionPaint = new Paint();
    private float lastX, lastY;

    public PhotoSortrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectionPaint.setStyle(Paint.Style.STROKE);
        selectionPaint.setStrokeWidth(3);
        selectionPaint.setColor(Color.CYAN);
    }

    /**
     * A new photo starts a new picture, so the images of the last one are dropped.
     */
    public void setPhoto(Bitmap bitmap) {
        photo = bitmap;
        images.clear();
        invalidate();
    }

    /**
     * An image whose id (>= 0) is already on the canvas gets the new bitmap and text where it
     * stands. Any other is laid on top, in the middle of the view.
     */
    public void addImage(Bitmap bitmap, int type, String text, int id) {
        for (Img img : images) {
            if (id >= 0 && img.id == id) {
                img.bitmap = bitmap;
                img.text = text;
                invalidate();
                return;
            }
        }
        images.add(new Img(bitmap, type, text, id, getWidth() / 2f, getHeight() / 2f));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (photo != null) {
            float scale = Math.min(getWidth() / (float) photo.getWidth(), getHeight() / (float) photo.getHeight());
            float w = photo.getWidth() * scale, h = photo.getHeight() * scale;
            canvas.drawBitmap(photo, null, new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2), null);
        }
        for (Img img : images) {
            canvas.drawBitmap(img.bitmap, img.left(), img.top(), null);
            if (img == Util.IMG01) {
                canvas.drawRect(img.left(), img.top(), img.left() + img.bitmap.getWidth(), img.top() + img.bitmap.getHeight(), selectionPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Util.IMG01 = null;
            for (int i = images.size() - 1; i >= 0 && Util.IMG01 == null; i--) {
                if (images.get(i).contains(x, y)) Util.IMG01 = images.get(i);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && Util.IMG01 != null) {
            Util.IMG01.x += x - lastX;
            Util.IMG01.y += y - lastY;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /**
     * One image on the photo: type 3 for a text, 2 for a cut; (x, y) is its centre in the view.
     */
    public static class Img {
        public Bitmap bitmap;
        public final int type;
        public String text;
        public final int id;
        public float x, y;

        Img(Bitmap bitmap, int type, String text, int id, float x, float y) {
            this.bitmap = bitmap;
            this.type = type;
            this.text = text;
            this.id = id;
            this.x = x;
            this.y = y;
        }

        float left() {
            return x - bitmap.getWidth() / 2f;
        }

        float top() {
            return y - bitmap.getHeight() / 2f;
        }

        boolean contains(float px, float py) {
            return px >= left() && px < left() + bitmap.getWidth() && py >= top() && py < top() + bitmap.getHeight();
        }
    }
}
