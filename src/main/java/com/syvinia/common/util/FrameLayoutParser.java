package com.syvinia.common.util;

import com.syvinia.a.a.RoundRectMask;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the photo region of a frame from its file name, "..._L_T_R_B_k.png", where L, T, R and B
 * are the left, top, right and bottom insets of the region in the frame's pixels.
 */
public class FrameLayoutParser {
	private final String name;
	private final int inset;
	private final int width;
	private final int height;

	public FrameLayoutParser(String name, int inset, int width, int height) {
		this.name = name;
		this.inset = inset;
		this.width = width;
		this.height = height;
	}

	public Layout parse() {
		String[] fields = name.split("_");
		int idx = fields.length;
		Layout layout = new Layout();
		layout.regions.add(new RoundRectMask(Integer.parseInt(fields[idx - 5]),
				Integer.parseInt(fields[idx - 4]), width - Integer.parseInt(fields[idx - 3]),
				height - Integer.parseInt(fields[idx - 2]), inset));
		return layout;
	}

	public static class Layout {
		public List<RoundRectMask> regions = new ArrayList<RoundRectMask>();
	}
}
