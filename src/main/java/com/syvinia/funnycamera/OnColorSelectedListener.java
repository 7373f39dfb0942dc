/*
 * A callback that receives a picked color as a packed ARGB int.
 */
package com.syvinia.funnycamera;

public interface OnColorSelectedListener {

    void onColorSelected(int color);
}
