package fwgeneral;

import java.util.Arrays;

//Class Sorters sorts arrays in place.
//
public class Sorters {

	//Sorts d in place, largest first.
	public static void sortArray(double[] d)
	{
		Arrays.sort(d);
		// Reverses the ascending order, so NaNs, which Arrays.sort puts last, come first.
		for (int i = 0, j = d.length - 1; i < j; i++, j--)
		{
			double dTemp = d[i];
			d[i] = d[j];
			d[j] = dTemp;
		}
	}
}
