/*
 * Builds the cropped result from SomeView.selectionPoints and lets the user send or discard it.
 * The outline is drawn as a filled polygon on a display-sized transparent bitmap. A fresh copy of
 * fetchedImage is then drawn over it with SRC_IN or SRC_OUT, keeping only the pixels inside or
 * outside the outline according to the "cropedImage" extra. Send hands the result to
 * TexUrd_Main_Activity and closes both this screen and TexUrd_MainHandCropActi; cancel closes only
 * this screen.
 */
package com.solvoza.textourdu.urdtext_handcrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.solvoza.textourdu.R;
import com.solvoza.textourdu.TexUrd_Main_Activity;

public class TexUrd_CropActivit extends Activity 
{
	ImageView cropedImageView;
	public int width;
	public int height;
	boolean crop;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.texto_crop_activityhand);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
		
		Bundle bundle = getIntent().getExtras();
		// With no extras, crop stays false and the outside of the outline is kept.
		if(bundle != null)
		{
			crop = bundle.getBoolean("cropedImage");
		}
		
		DisplayMetrics metrics = new DisplayMetrics();
		try
		{
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
		}
		catch (Exception ignored)
		{
		}
		final int displayWidth = metrics.widthPixels;
		final int displayHeight = metrics.heightPixels;
		
		cropedImageView = findViewById(R.id.urtext_cropedimage);
			
		final Bitmap bitmapImage = TexUrd_Main_Activity.fetchedImage.copy(Bitmap.Config.ARGB_8888 ,true);
		// Sized to the display, not the image, so image pixels beyond the screen are dropped and
		// any area the image doesn't cover stays transparent.
		final Bitmap resultingImage = Bitmap.createBitmap(displayWidth, displayHeight, bitmapImage.getConfig());
		
		Canvas canvas = new Canvas(resultingImage);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		
		Path path = new Path(); 
		// Starts at the first selection point. It uses straight segments, not SomeView's curves.
		for(int i = 0; i < SomeView.selectionPoints.size(); i++)
		{
			if(i == 0)
				path.moveTo(SomeView.selectionPoints.get(i).x, SomeView.selectionPoints.get(i).y);
			else
				path.lineTo(SomeView.selectionPoints.get(i).x, SomeView.selectionPoints.get(i).y);
		}
		
		// The default Paint fills the path opaquely, and that alpha becomes the mask for the next
		// draw.
		canvas.drawPath(path, paint);
		// SRC_IN keeps the image only where the path was painted; SRC_OUT keeps it only where the
		// canvas is still empty.
		if(crop == true)
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		else
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

		
		canvas.drawBitmap(bitmapImage , 0,0, paint);
		cropedImageView.setImageBitmap(resultingImage);
		
		findViewById(R.id.urtext_imageSenButton).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View view) 
			{
				// Returns result code 2 with an empty Intent, then passes the bitmap straight to
				// the main activity's textBitmapImage.
				TexUrd_CropActivit.this.setResult(2,new Intent());
				TexUrd_Main_Activity.getInstance().textBitmapImage(resultingImage , 2, "mIV", -1, null);
				finish();
				TexUrd_MainHandCropActi.fa.finish();
			}
		});
		
		findViewById(R.id.urtext_cancelButton).setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View view) 
			{
				finish();
				
			}
		});
	
	}
	
}
