package fwgeneral;

import java.awt.Color;

//Class ColorAux holds the named colors that the labs draw with.
//  The light and pale colors serve as area fills, the dark and medium ones as line colors on white.
//
public class ColorAux {

	/**
	 * Each value is 0xRRGGBB. Color(int) makes the color fully opaque, so a fill in any of these
	 * hides what lies under it.
	 */
	public static final Color black = new Color(0x000000);
	public static final Color white = new Color(0xFFFFFF);
	public static final Color blue = new Color(0x0000FF);
	public static final Color red = new Color(0xFF0000);
	/**
	 * Green uses 0xAA in its channel, not 0xFF as blue and red do. Every line drawn in green
	 * changes with this value.
	 */
	public static final Color green = new Color(0x00AA00);
	public static final Color gray = new Color(0x808080);
	public static final Color purple = new Color(0x800080);
	public static final Color magenta = new Color(0xFF00FF);
	public static final Color pink = new Color(0xFF99CC);
	public static final Color brown = new Color(0x996633);
	public static final Color darkGreen = new Color(0x006600);
	public static final Color mediumGreen = new Color(0x66CC00);
	public static final Color darkBlue = new Color(0x000099);
	public static final Color darkRed = new Color(0x990000);
	public static final Color darkPink = new Color(0xCC3399);
	public static final Color lightBlue = new Color(0x99CCFF);
	public static final Color lightGray = new Color(0xD3D3D3);
	public static final Color lightGreen = new Color(0x99FF99);
	public static final Color lightRed = new Color(0xFF9999);
	public static final Color paleBlue = new Color(0xDDEEFF);
	public static final Color paleGreen = new Color(0xDDFFDD);
	public static final Color paleRed = new Color(0xFFDDDD);
}
