package com.solvoza.textourdu.urdtext_imgmsk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the Image and, once a shape is picked, a marker in that shape's outline that the user
 * drags over the photo. Crop cuts the photo under the marker through the shape's mask.
 */
public class FaceCropView extends View {

	/** What a drag moves: the marker while moving is set, from the last point (x, y). */
	public static class Action {
		boolean moving;
		float x, y;
	}

	/** The markers on the photo. */
	public final List<RectF> faceList = new ArrayList<RectF>();
	public final Action currentAction = new Action();
	/** The marker's rectangle; null while no shape is picked. */
	public RectF boundry;
	private final Image image;
	private final int width, height;

	/**
	 * With a shape picked, the marker starts in the middle of the photo, half as wide as the
	 * photo's shorter side.
	 */
	public FaceCropView(Context context, Image image, int width, int height) {
		super(context);
		this.image = image;
		this.width = width;
		this.height = height;
		if (FaceCropAct.varImgOutline != 0) {
			RectF photo = image.getRect();
			float half = Math.min(photo.width(), photo.height()) / 4;
			boundry = new RectF(photo.centerX() - half, photo.centerY() - half, photo.centerX() + half, photo.centerY() + half);
			faceList.add(boundry);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		image.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		image.onTouch(event);
		invalidate();
		return true;
	}

	/**
	 * Shows loading while it cuts the photo under the marker through the mask, then hands the cut
	 * to the crop screen. With no marker it throws.
	 */
	public void getBitmapFromView(ImageView loading) {
		if (boundry == null) throw new IllegalStateException("No marker on the image");
		loading.setVisibility(View.VISIBLE);
		Bitmap cut = Bitmap.createBitmap(Math.round(boundry.width()), Math.round(boundry.height()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(cut);
		Drawable mask = getResources().getDrawable(FaceCropAct.varImgMask);
		mask.setBounds(0, 0, cut.getWidth(), cut.getHeight());
		mask.draw(canvas);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.translate(-boundry.left, -boundry.top);
		canvas.drawBitmap(image.getBitmap(), null, image.getRect(), paint);
		loading.setVisibility(View.GONE);
		((FaceCropAct) getContext()).setBitmapInCroppedImages(cut);
	}
}
