/*
 * Builds the list of text styles on offer: each TextStyle pairs either a bundled font file path or
 * a built-in Typeface with a text colour and a preview image path. hasTypeface says which of the
 * two font fields applies, and the three built-in entries leave fontAsset unset. createFontStyles
 * makes 21 fresh objects on each call and adds them in a fixed order that differs from the order
 * they are built in.
 */
package com.syvinia.funnycamera;

import android.graphics.Color;
import android.graphics.Typeface;

import java.util.ArrayList;

public class FontStyles {
	/**
	 * Public and static, so other code can read this path without an instance; here only ts13 uses
	 * it.
	 */
	public static String DEFAULT_FONT = "fonts/BERNHC.TTF";

	/**
	 * Font file paths, one per bundled-font style; each of these seventeen is used by exactly one
	 * TextStyle below.
	 */
	private final String fontArlrdbd = "fonts/ARLRDBD.TTF";
	private final String fontArmmod = "fonts/ARMMOD.TTF";
	private final String fontTitle = "fonts/title.ttf";
	private final String fontHarngton = "fonts/HARNGTON.TTF";
	private final String fontRavie = "fonts/RAVIE.TTF";
	private final String fontJokerman = "fonts/JOKERMAN.TTF";
	private final String fontUvnlydo = "fonts/UVNLYDO.TTF";
	/**
	 * The escaped quote is an ordinary apostrophe in a Java string, so the path ends in
	 * PORKY'S.TTF.
	 */
	private final String fontPorky = "fonts/PORKY\'S.TTF";
	private final String fontShowg = "fonts/SHOWG.TTF";
	private final String fontUvnBayBuom = "fonts/UVNBayBuom_N.TTF";
	private final String fontItckrist = "fonts/ITCKRIST.TTF";
	private final String fontUvnBuiDoi = "fonts/UVNBuiDoi.TTF";
	private final String fontHlbrush3 = "fonts/hlbrush3.ttf";
	private final String fontVniTruck = "fonts/VNITruck.ttf";
	private final String fontVniyh = "fonts/VNIYH.ttf";
	private final String fontVnwhimsy = "fonts/Vnwhimsy.ttf";
	private final String fontHarlowsi = "fonts/HARLOWSI.TTF";

	/**
	 * Returns a raw ArrayList, so callers get Object elements and must cast them to TextStyle;
	 * each call builds new objects, so one caller's changes never reach another caller's list.
	 */
	public ArrayList createFontStyles() {
		// Initial capacity 21 equals the number of styles added below, so the list never grows
		// while filling.
		final ArrayList textStyles = new ArrayList<TextStyle>(21);

		// The tsN suffix is only a build order; list positions are set by the add calls at the
		// end.
		TextStyle ts = new TextStyle();
		ts.fontAsset = this.fontArmmod;
		ts.hasTypeface = false;
		ts.color = Color.RED;
		  ts.imagePath = "font_styles/img_text_05.png";

		TextStyle ts2 = new TextStyle();
		ts2.fontAsset = this.fontTitle;
		ts2.hasTypeface = false;
		ts2.color = Color.BLUE;
		  ts2.imagePath = "font_styles/img_text_06.png";

		TextStyle ts3 = new TextStyle();
		ts3.fontAsset = this.fontRavie;
		ts3.hasTypeface = false;
		ts3.color = Color.GREEN;
		ts3.imagePath = "font_styles/img_text_01.png";

		TextStyle ts4 = new TextStyle();
		ts4.fontAsset = this.fontUvnlydo;
		ts4.hasTypeface = false;
		ts4.color = Color.parseColor("#ff1493");
		  ts4.imagePath = "font_styles/img_text_07.png";

		TextStyle ts5 = new TextStyle();
		ts5.fontAsset = this.fontPorky;
		ts5.hasTypeface = false;
		ts5.color = Color.parseColor("#8b4513");
		  ts5.imagePath = "font_styles/img_text_08.png";

		TextStyle ts6 = new TextStyle();
		ts6.fontAsset = this.fontShowg;
		ts6.hasTypeface = false;
		ts6.color = Color.YELLOW;
		  ts6.imagePath = "font_styles/img_text_09.png";

		TextStyle ts7 = new TextStyle();
		ts7.fontAsset = this.fontArlrdbd;
		ts7.hasTypeface = false;
		ts7.color = Color.parseColor("#708090");
		  ts7.imagePath = "font_styles/img_text_10.png";

		TextStyle ts8 = new TextStyle();
		// Built-in typeface styles set hasTypeface and typeface, and fontAsset stays null.
		ts8.hasTypeface = true;
		ts8.typeface = Typeface.SANS_SERIF;
		ts8.color = Color.parseColor("#f5deb3");
		  ts8.imagePath = "font_styles/img_text_11.png";

		TextStyle ts9 = new TextStyle();
		ts9.hasTypeface = true;
		ts9.typeface = Typeface.SERIF;
		ts9.color = Color.parseColor("#ff8c00");
		  ts9.imagePath = "font_styles/img_text_00.png";

		TextStyle ts10 = new TextStyle();
		ts10.hasTypeface = true;
		ts10.typeface = Typeface.MONOSPACE;
		ts10.color = Color.parseColor("#4b0082");
		  ts10.imagePath = "font_styles/img_text_13.png";

		TextStyle ts11 = new TextStyle();
		ts11.fontAsset = this.fontHarngton;
		ts11.hasTypeface = false;
		ts11.color = Color.parseColor("#800000");
		  ts11.imagePath = "font_styles/img_text_14.png";

		TextStyle ts12 = new TextStyle();
		ts12.fontAsset = this.fontJokerman;
		ts12.hasTypeface = false;
		ts12.color = Color.parseColor("#ff6347");
		  ts12.imagePath = "font_styles/img_text_15.png";

		TextStyle ts13 = new TextStyle();
		// Uses the shared DEFAULT_FONT rather than one of the private paths.
		ts13.fontAsset = DEFAULT_FONT;
		ts13.hasTypeface = false;
		ts13.color = Color.parseColor("#bd672d");
		  ts13.imagePath = "font_styles/img_text_02.png";

		TextStyle ts14 = new TextStyle();
		ts14.fontAsset = this.fontUvnBayBuom;
		ts14.hasTypeface = false;
		ts14.color = Color.parseColor("#9240cc");
		  ts14.imagePath = "font_styles/img_text_03.png";

		TextStyle ts15 = new TextStyle();
		ts15.fontAsset = this.fontItckrist;
		ts15.hasTypeface = false;
		ts15.color = Color.parseColor("#259fd2");
		  ts15.imagePath = "font_styles/img_text_04.png";

		TextStyle ts16 = new TextStyle();
		ts16.fontAsset = this.fontUvnBuiDoi;
		ts16.hasTypeface = false;
		ts16.color = Color.parseColor("#6aea9a");
		  ts16.imagePath = "font_styles/img_text_16.png";

		TextStyle ts17 = new TextStyle();
		ts17.fontAsset = this.fontHlbrush3;
		ts17.hasTypeface = false;
		ts17.color = Color.parseColor("#8d908e");
		  ts17.imagePath = "font_styles/img_text_20.png";

		TextStyle ts18 = new TextStyle();
		ts18.fontAsset = this.fontVniTruck;
		ts18.hasTypeface = false;
		ts18.color = Color.parseColor("#7354c1");
		  ts18.imagePath = "font_styles/img_text_12.png";

		TextStyle ts19 = new TextStyle();
		ts19.fontAsset = this.fontVniyh;
		ts19.hasTypeface = false;
		ts19.color = Color.parseColor("#472c4f");
		  ts19.imagePath = "font_styles/img_text_17.png";

		TextStyle ts20 = new TextStyle();
		ts20.fontAsset = this.fontVnwhimsy;
		ts20.hasTypeface = false;
		ts20.color = Color.parseColor("#7bbf38");
		  ts20.imagePath = "font_styles/img_text_18.png";

		TextStyle ts21 = new TextStyle();
		ts21.fontAsset = this.fontHarlowsi;
		ts21.hasTypeface = false;
		ts21.color = Color.parseColor("#064c1d");
		  ts21.imagePath = "font_styles/img_text_19.png";

		// List position matches the number in each preview image name: index 0 is ts9 with
		// img_text_00, index 1 is ts3 with img_text_01, and so on up to index 20, ts17 with
		// img_text_20. Adding or reordering entries shifts every later index, so keep this order
		// and the image numbering in step.
		textStyles.add(ts9);
		textStyles.add(ts3);
		textStyles.add(ts13);
		textStyles.add(ts14);
		textStyles.add(ts15);
		textStyles.add(ts);
		textStyles.add(ts2);
		textStyles.add(ts4);
		textStyles.add(ts5);
		textStyles.add(ts6);
		textStyles.add(ts7);
		textStyles.add(ts8);
		textStyles.add(ts18);
		textStyles.add(ts10);
		textStyles.add(ts11);
		textStyles.add(ts12);
		textStyles.add(ts16);
		textStyles.add(ts19);
		textStyles.add(ts20);
		textStyles.add(ts21);
		textStyles.add(ts17);

		return textStyles;
	}
}
