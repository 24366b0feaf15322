// Stand-in for the ads SDK's banner view (the ads SDK is not served): a plain labelled box.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A fixed label; the real AdView loads ads.
 */
public class AdView extends TextView {
	public AdView(Context context) {
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.rgb(255, 235, 59));
	}
}
