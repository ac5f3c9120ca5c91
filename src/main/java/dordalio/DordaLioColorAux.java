/*
 * Holds the shared drawing palette as public static Color fields, plus two helpers that choose a
 * surplus fill color from the sign of a value. The fields are not final, so reassigning one
 * changes the color every later reader gets.
 */
package dordalio;

import fwgeneral.ColorAux;

import java.awt.Color;

public class DordaLioColorAux {

	public static Color colorOptLinearNew = ColorAux.darkGreen;
	public static Color colorOptLinearInit = ColorAux.mediumGreen;
	public static Color colorDemNew = ColorAux.red;
	public static Color colorDemInit = ColorAux.pink;
	public static Color colorSRSupNew = ColorAux.blue;
	public static Color colorSRSupInit = ColorAux.lightBlue;
	public static Color colorLRSup = ColorAux.darkBlue;
	public static Color colorPrice = ColorAux.mediumGreen;
	public static Color colorEquNew = ColorAux.black;
	public static Color colorEquInit = ColorAux.gray;
	public static Color colorTR = ColorAux.darkPink;
	public static Color colorTC = ColorAux.blue;
	public static Color colorProfit = ColorAux.lightGreen;
	public static Color colorFC = ColorAux.blue;
	public static Color colorMC = ColorAux.blue;
	public static Color colorATC = ColorAux.blue;
	public static Color colorAVC = ColorAux.blue;
	public static Color colorMR = ColorAux.darkRed;
	public static Color colorGovt = ColorAux.mediumGreen;
	public static Color colorPointInit = ColorAux.gray;
	public static Color colorCompensated = ColorAux.purple;
	public static Color colorTaxSubsidy = ColorAux.darkGreen;
	public static Color colorExtern = ColorAux.brown;
	public static Color colorSurPositive = ColorAux.lightGray;
	public static Color colorSurNegative = ColorAux.black;
	public static Color colorSurCons = ColorAux.lightRed;
	public static Color colorSurProd = ColorAux.lightBlue;
	public static Color colorSurTotal = Color.lightGray;
	public static Color colorSurGovt = ColorAux.green;
	public static Color colorSurExtern = ColorAux.green;
	public static Color colorEfficient = ColorAux.darkGreen;
	public static Color colorInefficient = ColorAux.black;
	public static Color colorInfeasible = ColorAux.red;
	
	/**
	 * A value of zero counts as non-negative; for example 0 gives colorSurPositive and -0.5 gives
	 * colorSurNegative.
	 */
	public static Color getConsProdSurplusColor(double dPositiveOrNegative)
	{
		if (dPositiveOrNegative >= 0)
		{
			return colorSurPositive;
		}
		else
		{
			return colorSurNegative;
		}
	}
	
	/**
	 * Same sign test as the one-argument form, but returns the caller's color for values of zero
	 * and above, such as colorSurCons for a consumer surplus; negatives still get
	 * colorSurNegative.
	 */
	public static Color getConsProdSurplusColor(double dPositiveOrNegative, Color color)
	{
		if (dPositiveOrNegative >= 0)
		{
			return color;
		}
		else
		{
			return colorSurNegative;
		}
	}
	
}
