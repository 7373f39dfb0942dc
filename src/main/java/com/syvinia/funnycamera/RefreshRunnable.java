/*
 * Refreshes the grid editor's views before re-attaching the rebuilt stickers, so the stickers go
 * onto the updated views.
 */
package com.syvinia.funnycamera;

final class RefreshRunnable implements Runnable {
	
	final FrameLoadTask task;
	
	RefreshRunnable(FrameLoadTask task){
		this.task = task;
	}
	
	@Override
	public void run() {
		this.task.activity.setupCollageView();
		this.task.activity.placePhotos();
	}
}
