package fwgeneral;

//Class ConvertStringToArray splits a specs string into an array, by default at runs of blanks.
//
public class ConvertStringToArray {

	/**
	 * " +" splits at runs of spaces only, so tabs and newlines stay inside tokens.
	 */
	public static String[] toString(String str)
	{
		return ConvertString.toString(str, " +");
	}

	public static String[] toString(String str, String strRegex)
	{
		return ConvertString.toString(str, strRegex);
	}

	public static boolean[] toBoolean(String str)
	{
		return ConvertString.toBoolean(str, " +");
	}

	public static boolean[] toBoolean(String str, String strRegex)
	{
		return ConvertString.toBoolean(str, strRegex);
	}

	public static double[] toDouble(String str, String strRegex)
	{
		return ConvertString.toDouble(str, strRegex);
	}
}
