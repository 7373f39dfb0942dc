/*
 * Keeps rounded-rectangle masks in insertion order. drawAll erases each mask's area from the given
 * canvas, using one square-or-rounded choice for all of them.
 */
package com.syvinia.a.a;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Iterator;

public class MaskList {
	/**
	 * This is a raw list: drawAll casts each element to RoundRectMask, so any other object added
	 * here directly throws ClassCastException.
	 */
	public ArrayList masks;

	public MaskList() {
		masks = new ArrayList();
	}

	public void drawAll(Canvas canvas, boolean square) {
		Iterator scanner = masks.iterator();
		RoundRectMask mask;

		while (scanner.hasNext()) {
			mask = (RoundRectMask) scanner.next();
			mask.drawClear(canvas, square);
		}

	}

	public void addMask(RoundRectMask mask) {
		masks.add(mask);
	}
}
