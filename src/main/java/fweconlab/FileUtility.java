package fweconlab;

import java.io.File;

/**
 * File helpers of the lab framework (distinct from fwgeneral.FileUtility).
 */
public class FileUtility {

	/**
	 * The user's Documents folder, no trailing separator.
	 */
	public static String getDocumentsPath() {
		// The path is neither checked nor created; the folder may not exist.
		return new File(System.getProperty("user.home"), "Documents").getPath();
	}
}
