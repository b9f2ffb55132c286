package com.solvoza.textourdu.urdtext_handcrop;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the fetched image in a SomeView for a freehand lasso. It keeps itself in fa, so that
 * TexUrd_CropActivit can close it once the cut is sent.
 */
public class TexUrd_MainHandCropActi extends Activity
{
	public static Activity fa;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		fa = this;
		setContentView(new SomeView(this));
	}
}
