/*
 * Application-wide holder for the screen width in pixels, which LaunchActivity.onCreate sets; it
 * reads 0 until that has run.
 */
package com.melvozo.decorator.photo.frame.effect.free;

import android.app.Application;

public class AppFrameMagic extends Application{

	private int screenWidth;
	
	public final int getScreenWidth() {
		return screenWidth;
	}

	public final void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}
	
}
