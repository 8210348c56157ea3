package com.galdelor.legacy.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * View subclass whose onDraw is empty, so it draws no content itself.
 */
class CustomGifView extends View
{
	public CustomGifView(Context context)
	{
		super(context);
	}

	public void onDraw(Canvas canvas)
	{
	}
}
