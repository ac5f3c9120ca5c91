package fwgeneral;

//Class ConvertString splits a specs string into tokens and converts the tokens.
//  The separator is a regular expression; empty tokens are dropped.
//  A boolean token is true when it starts with T, Y or 1.
//
public class ConvertString {

	public static String[] toString(String str, String strRegex)
	{
		String strTrimmed = str.trim();
		if (strTrimmed.isEmpty())
		{
			return new String[0];
		}
		// Empty tokens from leading or doubled separators are dropped, so "a,,b" split at ","
		// gives two tokens. Blank input gives an empty array.
		return java.util.Arrays.stream(strTrimmed.split(strRegex))
				.filter(s -> !s.isEmpty()).toArray(String[]::new);
	}

	public static boolean[] toBoolean(String str, String strRegex)
	{
		String[] strTokens = toString(str, strRegex);
		boolean[] bValues = new boolean[strTokens.length];
		for (int i = 0; i < strTokens.length; i++)
		{
			// Only the first character counts: "Yes", "true" and "1.0" are true, while "0" and
			// "no" are false.
			char c = Character.toUpperCase(strTokens[i].trim().charAt(0));
			bValues[i] = c == 'T' || c == 'Y' || c == '1';
		}
		return bValues;
	}

	public static double[] toDouble(String str, String strRegex)
	{
		String[] strTokens = toString(str, strRegex);
		double[] dValues = new double[strTokens.length];
		for (int i = 0; i < strTokens.length; i++)
		{
			// A token that is not a number throws NumberFormatException; no token is skipped.
			dValues[i] = Double.parseDouble(strTokens[i].trim());
		}
		return dValues;
	}

	//Integers are parsed as doubles and rounded, so that "120.0" is accepted.
	public static int[] toInteger(String str, String strRegex)
	{
		double[] dValues = toDouble(str, strRegex);
		int[] iValues = new int[dValues.length];
		for (int i = 0; i < dValues.length; i++)
		{
			// Math.round rounds halves up: "2.5" gives 3 and "-2.5" gives -2.
			iValues[i] = (int) Math.round(dValues[i]);
		}
		return iValues;
	}

	public static String[] replaceAllVector(String[] strs, String strRegex, String strReplacement)
	{
		String[] strReplaced = new String[strs.length];
		for (int i = 0; i < strs.length; i++)
		{
			strReplaced[i] = strs[i].replaceAll(strRegex, strReplacement);
		}
		return strReplaced;
	}
}
