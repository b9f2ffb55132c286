/*
 * Lets the user trace a lasso over a copy of TexUrd_Main_Activity.fetchedImage and close it into
 * an outline for cropping. Each touch event appends a Point to the static selectionPoints list,
 * and onDraw redraws the image with a dashed path through that list. The outline closes in one of
 * two ways: a touch comes back within 3 px of the first point, or the finger lifts after more than
 * 12 points. Closing appends the first point again, stops drawing and shows a dialog that starts
 * TexUrd_CropActivit, which reads the same static list. resetView opens drawing again.
 */
package com.solvoza.textourdu.urdtext_handcrop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import com.solvoza.textourdu.TexUrd_Main_Activity;

import java.util.ArrayList;
import java.util.List;

public class SomeView extends View implements View.OnTouchListener{
 
        private Paint       paint; 
        Context			   mContext;
  
        /**
         * Static so TexUrd_CropActivit can read the finished outline; each new SomeView replaces
         * it with an empty list.
         */
        public static List<Point> selectionPoints;
        Bitmap bitmap = TexUrd_Main_Activity.fetchedImage.copy(Bitmap.Config.ARGB_8888 ,true);
	int DIST = 2;
	boolean bfirstpoint = false;
	
	Point mfirstpoint = null;
	Point mlastpoint = null;
	/**
	 * True while touches still add points; set false once the outline closes, and back to true by
	 * resetView.
	 */
	boolean patheDrawnFlag = true;

 
	public SomeView(Context context) {
		super(context);
		mContext = context;
		setFocusable(true);
		setFocusableInTouchMode(true);
 
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setPathEffect(new DashPathEffect(new float[] { 20, 20 }, 0));
		paint.setStrokeWidth(5);
		paint.setColor(Color.RED);
 
		this.setOnTouchListener(this);
 
		selectionPoints = new ArrayList<Point>();
		bfirstpoint = false;
 
	}
 
	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, 0, 0 , null);
		
		Path path = new Path();
		boolean first = true;
		// Steps by two. Index 0 starts the path, each later even index is a curve control point
		// with the next point as its end, and a final even index with no partner gets a straight
		// line. With 5 points: moveTo p0, quadTo(p2, p3), lineTo p4, so p1 never shapes the path.
		for (int i = 0; i < selectionPoints.size(); i += 2) 
		{
			Point point = selectionPoints.get(i);
			if (first) 
			{
				first = false;
				path.moveTo(point.x, point.y);
			}
			else if (i < selectionPoints.size() - 1) 
			{
				Point next = selectionPoints.get(i + 1);
				path.quadTo(point.x, point.y, next.x, next.y);
			}
			else 
			{
				mlastpoint = selectionPoints.get(i);
				path.lineTo(point.x, point.y);
			}
		}
		canvas.drawPath(path, paint);
	}
 
	public boolean onTouch(View view, MotionEvent event) 
	{
		Point point = new Point();
		// Coordinates are truncated to whole pixels before they are stored.
		point.x = (int) event.getX();
		point.y = (int) event.getY(); 
		
		// Once the outline is closed, touches add nothing but still cause a redraw.
		if(patheDrawnFlag)
		{
			if(!bfirstpoint)
				selectionPoints.add(point);
			else
			{
				// The first point itself is appended, so the path ends exactly where it began.
				if(comparepoint(mfirstpoint, point))
				{
					selectionPoints.add(mfirstpoint);
					patheDrawnFlag = false;	
					showcropdialog();
				}
				else 
				{
					selectionPoints.add(point); 
				}
			}
	
			if(!bfirstpoint)
			{
				mfirstpoint = point;
				bfirstpoint = true;
				
			}
		}
		invalidate();
		
		// A lift that is not near the start closes the outline when more than 12 points exist.
		// With 12 or fewer points, drawing stays open and the next touch extends the same outline.
		if(event.getAction() == MotionEvent.ACTION_UP)
		{
			mlastpoint = point;
			
			if(patheDrawnFlag && selectionPoints.size() > 12 && !comparepoint(mfirstpoint, mlastpoint))
			{
				patheDrawnFlag = false;
				selectionPoints.add(mfirstpoint);
				showcropdialog();
				
			}
		}
		
		
		return true;
 
	}

	// true when mfirstpoint lies strictly within 3 px of mlastpoint and enough points were drawn
	private boolean comparepoint(Point mfirstpoint , Point mlastpoint)
	{
		
		
		boolean b = false;
		int yTop = (int)(mlastpoint.y -3);
		int xRight = ((int) (mlastpoint.x +3));
		int yBottom = ((int) (mlastpoint.y +3));
		int xLeft = ((int) (mlastpoint.x -3));
		
		
		// Example: with mlastpoint at (100,100) the box runs from 97 to 103 on each axis, so a
		// first point at (102,98) matches but (103,100) does not, because the edges are excluded.
		if(!(xLeft >= mfirstpoint.x  ||  xRight <= mfirstpoint.x || yTop  >=  mfirstpoint.y  || yBottom <=  mfirstpoint.y ) 
				&& selectionPoints.size() >= 10 )
		{
			b = true;
		}
		return b;
	}
 
	
	/**
	 * Appends a copy of the first point, closing the path back to its start; on an empty list
	 * get(0) throws IndexOutOfBoundsException.
	 */
	public void fillinPartofPath()
	{
		Point point = new Point();
		point.x = selectionPoints.get(0).x;
		point.y = selectionPoints.get(0).y;
		selectionPoints.add(point);
		
		invalidate();
	}
	
	/**
	 * Reopens drawing with an empty list and no first point; strokes are yellow from then on.
	 */
	public void resetView()
	{
		selectionPoints.clear();
		bfirstpoint = false;
		paint.setColor(Color.YELLOW);
		paint.setStyle(Paint.Style.STROKE);
		patheDrawnFlag = true;
		invalidate();
	}

	private void showcropdialog()
	{
		// Both buttons share one listener, which uses the boolean extra "cropedImage" to tell
		// TexUrd_CropActivit to keep the inside (true) or the outside (false) of the outline.
		AlertDialog.Builder showc = new AlertDialog.Builder(mContext);
		showc.setMessage("Select your desired Area?");
		
		DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener()
		{
			
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				Intent i ;
				switch(which)
				{
				case DialogInterface.BUTTON_POSITIVE:
					i = new Intent(mContext,TexUrd_CropActivit.class);
					i.putExtra("cropedImage", true);
					mContext.startActivity(i);
					break;
					
					
				case DialogInterface.BUTTON_NEGATIVE:
					i = new Intent(mContext,TexUrd_CropActivit.class);
					i.putExtra("cropedImage", false);
					mContext.startActivity(i);
					// resetView clears bfirstpoint for either choice when the lasso screen comes
					// back, so the next outline starts from its own first point.
					bfirstpoint = false;
					break;
				}
			}
		};
		
		showc.setPositiveButton("Croped Area", dialogListener);
		showc.setNegativeButton("Non-croped Area", dialogListener);
		// The dialog is made non-cancelable after it is shown, so the back key can't dismiss it
		// and one of the two buttons must be picked.
		showc.show().setCancelable(false);
	}
}
