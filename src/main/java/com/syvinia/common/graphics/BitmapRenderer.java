package com.syvinia.common.graphics;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * Loads bitmaps from the assets, draws views into bitmaps, saves pictures and finds the file
 * behind a picked image's URI.
 */
public class BitmapRenderer {
	private final Context context;
	private final Hashtable<String, Bitmap> cache = new Hashtable<String, Bitmap>();

	public BitmapRenderer(Context context) {
		this.context = context;
	}

	/**
	 * Decodes an asset once and keeps it until clearCache; a recycled copy is decoded again.
	 * Returns null when the asset can't be read.
	 */
	public Bitmap loadBitmap(String assetPath) {
		Bitmap bitmap = cache.get(assetPath);
		if (bitmap == null || bitmap.isRecycled()) {
			try (InputStream in = context.getAssets().open(assetPath)) {
				bitmap = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				return null;
			}
			if (bitmap != null)
				cache.put(assetPath, bitmap);
		}
		return bitmap;
	}

	public void clearCache() {
		cache.clear();
	}

	public Bitmap renderView(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Writes the bitmap as a JPEG named name.jpg into the folder title under the pictures folder
	 * and returns its path, or null when it can't be written.
	 */
	public String saveBitmap(Bitmap bitmap, String name, ContentResolver resolver, String title) {
		File dir = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), title);
		dir.mkdirs();
		File file = new File(dir, name + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		} catch (IOException e) {
			return null;
		}
		return file.getAbsolutePath();
	}

	/**
	 * The file path of a file URI, or the DATA column of a content URI.
	 */
	public String getPathFromUri(Uri uri) {
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()))
			return uri.getPath();
		return queryData(uri, null, null);
	}

	/**
	 * The file path behind a document URI from the media or external storage providers; null for
	 * any other URI.
	 */
	public String getDocumentPath(Uri uri) {
		if (!DocumentsContract.isDocumentUri(context, uri))
			return null;
		String[] id = DocumentsContract.getDocumentId(uri).split(":");
		if ("com.android.externalstorage.documents".equals(uri.getAuthority()))
			return Environment.getExternalStorageDirectory() + "/" + id[1];
		if ("com.android.providers.media.documents".equals(uri.getAuthority()))
			return queryData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					MediaStore.Images.Media._ID + "=?", new String[] { id[1] });
		return null;
	}

	private String queryData(Uri uri, String selection, String[] args) {
		String column = MediaStore.Images.Media.DATA;
		try (Cursor cursor = context.getContentResolver().query(uri, new String[] { column },
				selection, args, null)) {
			if (cursor != null && cursor.moveToFirst())
				return cursor.getString(cursor.getColumnIndexOrThrow(column));
		}
		return null;
	}
}
