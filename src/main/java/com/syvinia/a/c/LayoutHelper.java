/*
 * Layout helpers for views built in code. They give every child of an adapter view one background,
 * make the children of a linear layout equally wide, and inflate a resource into a relative layout
 * at most once per id. measureChildren feeds setEqualWidth, which relies on the widths from a
 * prior measure pass.
 */
package com.syvinia.a.c;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Iterator;

public class LayoutHelper {
	public void setBackgroundForChildren(AdapterView container, int backgroundResourceId) {
		// Only children currently attached to the adapter view are changed, so rows created later
		// keep their own background.
		int childCount = container.getChildCount();
		View childView;

		for (int i = 0; i < childCount; i++) {
			childView = container.getChildAt(i);

			if (childView != null) {
				childView.setBackgroundResource(backgroundResourceId);
			}
		}

	}

	public void measureChildren(LinearLayout layout) {
		if (layout == null)
			return;

		int childCount = layout.getChildCount();

		if (childCount <= 0)
			return;

		ArrayList childViews = new ArrayList(childCount);
		View child;

		for (int i = 0; i < childCount; i++) {
			child = layout.getChildAt(i);

			if (child != null) {
				// measure(0, 0) passes UNSPECIFIED specs, letting each child report its natural
				// width.
				child.measure(0, 0);
				childViews.add(child);
			}
		}

		setEqualWidth(childViews);
	}

	/**
	 * For example, measured widths 80, 120 and 95 all become 120. The views must sit in a
	 * LinearLayout, because their params are cast to LinearLayout.LayoutParams.
	 */
	public void setEqualWidth(ArrayList views) {
		int maxWidth = 0;
		View view;

		Iterator scanner = views.iterator();

		while (scanner.hasNext()) {
			view = (View) scanner.next();

			if (view != null) {
				int width = view.getMeasuredWidth();

				if (maxWidth < width)
					maxWidth = width;
			}
		}

		// If every width is zero, as with views not yet measured, the params stay unchanged.
		if (maxWidth <= 0)
			return;

		scanner = views.iterator();

		while (scanner.hasNext()) {
			view = (View) scanner.next();

			if (view != null) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();

				if (params != null) {
					params.width = maxWidth;
					view.setLayoutParams(params);
				}
			}
		}

	}

	public boolean inflateInto(Activity activity, int viewResId,
			RelativeLayout parentLayout, int newViewId) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		// With a null parent, the layout_ attributes of the inflated root are dropped.
		View view = inflater.inflate(viewResId, null);
		view.setId(newViewId);

		boolean didInflate;

		// findViewById also searches descendants; if a view with this id already exists, the new
		// view is discarded and nothing changes.
		if (parentLayout.findViewById(newViewId) == null) {
			// Existing children are removed, so the new view becomes the parent's only child.
			parentLayout.removeAllViews();
			parentLayout.setGravity(Gravity.CENTER);

			parentLayout.addView(view);

			didInflate = true;
		} else {
			didInflate = false;
		}

		return didInflate;
	}
}
