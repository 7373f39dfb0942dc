/*
 * Receives image-loader callbacks for one font-grid cell and fades the cell's thumbnail in once it
 * has loaded. Start, failure and cancel are ignored.
 */
package com.syvinia.funnycamera;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener
{
	final FontAdapter     adapter;

	private final ImageHolder holder;

	ImageLoadListener(FontAdapter adapter,ImageHolder image)
	{
		this.adapter = adapter;
		this.holder = image;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view)
	{
		
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
	{
		// The animation uses the dialog's host activity as context, so TextDialog.setHost must
		// have been called.
		Animation anim = AnimationUtils.loadAnimation(adapter.dialog.host, R.anim.fade_in);
		// Animates the ImageView from the holder this listener was built with, not the view
		// argument.
		holder.imageView.setAnimation(anim);
		anim.start();
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason)
	{
	
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view)
	{
	
	}

}
