/*
 * Mutable holder for one ImageView reference, set and read directly.
 */
package com.syvinia.funnycamera;

import android.widget.ImageView;

public class ImageHolder {

    public ImageView imageView;
}
