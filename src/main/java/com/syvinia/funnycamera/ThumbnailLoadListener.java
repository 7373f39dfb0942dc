/*
 * Reacts to one row's thumbnail load: when the image arrives, it runs the fade-in animation on the
 * row's image view. Start, failure and cancel do nothing, so a failed load leaves the view as the
 * loader left it.
 */
package com.syvinia.funnycamera;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ThumbnailLoadListener implements ImageLoadingListener {

	final ThumbnailAdapter adapter;
	private final ViewHolder holder;

	ThumbnailLoadListener(ThumbnailAdapter adapter, ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The animation is loaded through the adapter's activity and is started on the holder's
		// image view, not on the view argument.
		Animation animation = AnimationUtils.loadAnimation(this.adapter.activity,
				R.anim.fade_in);
		this.holder.image.setAnimation(animation);
		animation.start();
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {

	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
