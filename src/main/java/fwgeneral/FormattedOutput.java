package fwgeneral;

import java.math.BigDecimal;
import java.math.RoundingMode;

//Class FormattedOutput writes numbers for display and for specs strings.
//  The output does not depend on the locale: the decimal point is '.', the thousands separator ','.
//
public class FormattedOutput {

	//Fixed-point text with iDecimals decimals, rounded half up, without separators.
	public static String encode(double d, int iDecimals)
	{
		if (Double.isNaN(d) || Double.isInfinite(d))
		{
			return Double.toString(d);
		}
		// Going through Double.toString rounds the shortest decimal form of d. So 2.675 with 2
		// decimals gives "2.68", where new BigDecimal(2.675) would give "2.67".
		String str = new BigDecimal(Double.toString(d)).setScale(iDecimals, RoundingMode.HALF_UP).toPlainString();
		if (str.matches("-[0.]*"))
		{
			str = str.substring(1);
		}
		return str;
	}

	public static String encodeWithCommas(double d, int iDecimals)
	{
		String str = encode(d, iDecimals);
		if (str.startsWith("-"))
		{
			return "-" + insertCommas(str.substring(1));
		}
		return insertCommas(str);
	}

	public static String encodeDollars(double d, int iDecimals)
	{
		String str = encodeWithCommas(d, iDecimals);
		if (str.startsWith("-"))
		{
			return "-$" + str.substring(1);
		}
		return "$" + str;
	}

	//Inserts a comma between each group of three digits of the integer part.
	public static String insertCommas(String strNumber)
	{
		int iStart = strNumber.startsWith("-") ? 1 : 0;
		int iEnd = strNumber.indexOf('.');
		if (iEnd < 0)
		{
			iEnd = strNumber.length();
		}
		StringBuilder sb = new StringBuilder(strNumber);
		// Example: "1234567.89" gets commas at 4 and then at 1, giving "1,234,567.89". The test i
		// > iStart keeps a comma off the front, so "-123" is unchanged.
		for (int i = iEnd - 3; i > iStart; i -= 3)
		{
			sb.insert(i, ',');
		}
		return sb.toString();
	}

	public static String replaceMinusSignsWithUnicode(String str)
	{
		// Every hyphen in the string is replaced, not only signs.
		return str.replace('-', '\u2212');
	}
}
