package com.solvoza.textourdu.urdtext_imgmsk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import java.util.List;

/**
 * The photo on the shape-crop screen. It stands centred on (x, y), as large as fits around that
 * point, and draws the markers of faceList over it in the picked shape's outline. The list, the
 * action and the boundary that its setters hand it are its FaceCropView's own, so a drag moves
 * that view's marker.
 */
public class Image {

	private Bitmap bitmap;
	private final float x, y;
	private final Context context;
	private List<RectF> faceList;
	private FaceCropView.Action currentAction;
	private RectF boundry;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public Image(Bitmap bitmap, float x, float y, Context context) {
		this.bitmap = bitmap;
		this.x = x;
		this.y = y;
		this.context = context;
	}

	public void setImage(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setFaceList(List<RectF> faceList) {
		this.faceList = faceList;
	}

	public void setCurrentAction(FaceCropView.Action currentAction) {
		this.currentAction = currentAction;
	}

	public void setBoundry(RectF boundry) {
		this.boundry = boundry;
	}

	Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * Where the photo stands on the view: its centre on (x, y) and its scale the largest that
	 * keeps it within 2x by 2y.
	 */
	RectF getRect() {
		float scale = Math.min(2 * x / bitmap.getWidth(), 2 * y / bitmap.getHeight());
		float halfWidth = bitmap.getWidth() * scale / 2, halfHeight = bitmap.getHeight() * scale / 2;
		return new RectF(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
	}

	void draw(Canvas canvas) {
		if (bitmap == null) return;
		canvas.drawBitmap(bitmap, null, getRect(), paint);
		for (RectF face : faceList) {
			Drawable outline = context.getResources().getDrawable(FaceCropAct.varImgOutline);
			outline.setBounds(Math.round(face.left), Math.round(face.top), Math.round(face.right), Math.round(face.bottom));
			outline.draw(canvas);
		}
	}

	/**
	 * A touch on the marker grabs it and a drag then moves it; a touch elsewhere moves nothing.
	 */
	void onTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			currentAction.moving = boundry != null && boundry.contains(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			if (currentAction.moving) boundry.offset(event.getX() - currentAction.x, event.getY() - currentAction.y);
			break;
		default:
			currentAction.moving = false;
		}
		currentAction.x = event.getX();
		currentAction.y = event.getY();
	}
}
