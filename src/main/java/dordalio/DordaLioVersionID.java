package dordalio;

public class DordaLioVersionID {

	/**
	 * Returns the same constant on every call. It is separate from the date-based version string
	 * shown in the frame title.
	 */
	public static long getVersionID()
	{
		//Fixed version identifier of this build
		return 1677620840699L;
	}

}
