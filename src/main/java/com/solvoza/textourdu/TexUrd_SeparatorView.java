/*
 * An ImageView that always shows the urd_light_header drawable, set once in its constructor.
 */
package com.solvoza.textourdu;

import android.content.Context;
import android.widget.ImageView;

public class TexUrd_SeparatorView extends ImageView {

	public TexUrd_SeparatorView(Context context)
	{
		super(context);
		setImageDrawable(getResources().getDrawable(R.drawable.urd_light_header));
	}
}
