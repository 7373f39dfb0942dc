package com.syvinia.image.effects;

import android.graphics.Bitmap;

/**
 * Stack blur: each channel is averaged with a triangular kernel of the given radius, first along
 * the rows and then along the columns, with edge pixels repeated. The result is a new bitmap and
 * the input stays as it was.
 */
public class StackBlur {

	public Bitmap blur(Bitmap source, int radius) {
		int w = source.getWidth();
		int h = source.getHeight();
		int[] pixels = new int[w * h];
		source.getPixels(pixels, 0, w, 0, 0, w, h);

		int[] rows = new int[w * h];
		for (int y = 0; y < h; y++)
			blurLine(pixels, rows, y * w, 1, w, radius);

		for (int x = 0; x < w; x++)
			blurLine(rows, pixels, x, w, h, radius);

		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, w, 0, 0, w, h);
		return result;
	}

	// Weighs the pixels radius + 1 - |i| for i in -radius..radius around each pixel of one line.
	private void blurLine(int[] in, int[] out, int start, int step, int length, int radius) {
		for (int i = 0; i < length; i++) {
			long a = 0, r = 0, g = 0, b = 0, sum = 0;
			for (int k = -radius; k <= radius; k++) {
				int p = in[start + step * Math.min(length - 1, Math.max(0, i + k))];
				int weight = radius + 1 - Math.abs(k);
				a += (p >>> 24) * weight;
				r += ((p >> 16) & 0xff) * weight;
				g += ((p >> 8) & 0xff) * weight;
				b += (p & 0xff) * weight;
				sum += weight;
			}
			out[start + step * i] = (int) (a / sum) << 24 | (int) (r / sum) << 16
					| (int) (g / sum) << 8 | (int) (b / sum);
		}
	}
}
