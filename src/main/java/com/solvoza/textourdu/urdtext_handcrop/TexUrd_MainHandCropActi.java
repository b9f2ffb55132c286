package com.solvoza.textourdu.urdtext_handcrop;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the fetched image in a SomeView for a freehand lasso. It keeps itself in fa, so that
 * TexUrd_CropActivit can close it once the cut is sent, and reopens the view for a new path when
 * the crop screen is cancelled back to it.
 */
public class TexUrd_MainHandCropActi extends Activity
{
	public static Activity fa;
	private SomeView someView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		fa = this;
		someView = new SomeView(this);
		setContentView(someView);
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		someView.resetView();
	}
}
