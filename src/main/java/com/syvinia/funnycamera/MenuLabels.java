/*
 * Supplies the localized captions for the funny effects and the photo filters, read from string
 * resources.
 */
package com.syvinia.funnycamera;

import android.content.Context;

public class MenuLabels {

    /**
     * Returns six captions in a fixed order, and each call builds a new array from the given
     * context.
     */
    protected String[] getFunnyLabels(Context context) {
        return new String[]{
                context.getString(R.string.funny_1),
                context.getString(R.string.funny_2),
                context.getString(R.string.funny_3),
                context.getString(R.string.funny_4),
                context.getString(R.string.funny_5),
                context.getString(R.string.funny_6)
        };
    }

    /**
     * Returns ten filter captions, starting with Original, in a fixed order, and builds a new
     * array on each call.
     */
    protected String[] getFilterLabels(Context context) {
        return new String[]{
                context.getString(R.string.filter_Original),
                context.getString(R.string.filter_Desert),
                context.getString(R.string.filter_Thepast),
                context.getString(R.string.filter_Saturation),
                context.getString(R.string.filter_Contrast),
                context.getString(R.string.filter_Autumn),
                context.getString(R.string.filter_Polaroid),
                context.getString(R.string.filter_Sunset),
                context.getString(R.string.filter_Eventide),
                context.getString(R.string.filter_Sunrise),
        };
    }
}
