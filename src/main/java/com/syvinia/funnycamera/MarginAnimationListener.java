/*
 * Runs when a view's animation ends and can pin the view's top margin to a fixed value while
 * keeping its other margins.
 */
package com.syvinia.funnycamera;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

class MarginAnimationListener implements Animation.AnimationListener {
	private final View view;
	private final boolean resetTop;
	final PhotoEditorActivity activity;

	MarginAnimationListener(PhotoEditorActivity activity, View v, boolean resetTop) {
		this.activity = activity;
		this.view = v;
		this.resetTop = resetTop;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Clearing the animation drops any leftover animated transform, so the view shows at the
		// position its layout params give it.
		this.view.clearAnimation();
		if (this.resetTop) {
			// The cast needs the view to sit inside a RelativeLayout, and setMargins takes pixels,
			// so the top margin becomes 100 px.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.view
					.getLayoutParams();
			layoutParams.setMargins(layoutParams.leftMargin, 100, layoutParams.rightMargin,
					layoutParams.bottomMargin);
			this.view.setLayoutParams(layoutParams);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
