/*
 * Loads a bitmap off the UI thread for GridEditActivity. onLoadStarted runs on the UI thread
 * first, loadBitmap runs on a worker thread, then onLoadFinished and applyBitmap run back on the
 * UI thread.
 */
package com.syvinia.funnycamera;

import android.graphics.Bitmap;
import android.os.AsyncTask;

class LoadAssetsTask extends AsyncTask<Void, Void, Bitmap> {
	
	final GridEditActivity activity;
    
    LoadAssetsTask(GridEditActivity activity){
    	this.activity = activity;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        // Whatever loadBitmap returns, null included, is passed unchanged to applyBitmap.
        return this.activity.loadBitmap();
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        this.activity.onLoadFinished();
        this.activity.applyBitmap(bitmap);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.activity.onLoadStarted();
    }
}
