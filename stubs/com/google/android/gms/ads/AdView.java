/*
 * Stand-in for the ad service's banner view (stubs/, not the real SDK): a plain solid box with the
 * word Ad, at the banner's size. No ad is fetched.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(255, 213, 79));
		setTextColor(Color.BLACK);
		setGravity(Gravity.CENTER);
		setText("Ad");
	}

	public void setAdSize(AdSize adSize) {
		float density = getResources().getDisplayMetrics().density;
		setWidth((int) (adSize.width * density));
		setHeight((int) (adSize.height * density));
	}

	/**
	 * Ignored here; the SDK's AdView requests ads for this id.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	/** Fetches nothing: the box is the whole banner. */
	public void loadAd(AdRequest adRequest) {
	}
}
