package fwgeneral;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

//Class FileUtility does the file, path and process work of the installers.
//  The web root of the download server comes from the setting (Java system property) fwgeneral.fwUnixLink.
//
public class FileUtility {

	//Root URL of the download server, without a trailing slash; "" when the setting is missing.
	public static String getFWUnixLink()
	{
		String strLink = System.getProperty("fwgeneral.fwUnixLink", "");
		// Example: "x/y//" becomes "x/y", so webPath adds exactly one '/'.
		return strLink.replaceAll("/+$", "");
	}

	public static boolean isOSWindows()
	{
		return System.getProperty("os.name", "").startsWith("Windows");
	}

	public static boolean isOSMac()
	{
		return System.getProperty("os.name", "").contains("Mac");
	}

	public static boolean isDirectory(String strPath)
	{
		return new File(strPath).isDirectory();
	}

	public static boolean isFile(String strPath)
	{
		return new File(strPath).isFile();
	}

	public static void createDirectory(String strPath)
	{
		new File(strPath).mkdirs();
	}

	public static void deleteFile(String strPath)
	{
		new File(strPath).delete();
	}

	public static String constructFilePath(String strDir, String strFileNameExt)
	{
		// Trailing '/' and '\' are cut so that exactly one separator is added: "dir//" and "a.txt"
		// give "dir" + separator + "a.txt".
		return strDir.replaceAll("[/\\\\]+$", "") + File.separator + strFileNameExt;
	}

	public static String webPath(String strUrlDir, String strFileNameExt)
	{
		// "x/dir/" and "/f.jar" give "x/dir/f.jar".
		return strUrlDir.replaceAll("/+$", "") + "/" + strFileNameExt.replaceAll("^/+", "");
	}

	//Starts the jar in a new Java process that keeps the server settings; waits for it to end when bWait is true.
	public static void runJar(String strJarPath, boolean bWait)
	{
		List<String> strCommand = new ArrayList<>();
		// The java binary of the running JVM, so the child runs on the same Java.
		strCommand.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		for (String strSetting : new String[] {"fwgeneral.fwUnixLink", "econlab.serverUnixLink"})
		{
			// Only settings that are set are passed on. A missing one stays missing in the child
			// instead of becoming "".
			if (System.getProperty(strSetting) != null)
			{
				strCommand.add("-D" + strSetting + "=" + System.getProperty(strSetting));
			}
		}
		strCommand.add("-jar");
		strCommand.add(strJarPath);
		try
		{
			Process process = new ProcessBuilder(strCommand).inheritIO().start();
			if (bWait)
			{
				process.waitFor();
			}
		}
		catch (IOException | InterruptedException e)
		{
			// Failures are printed, not passed on, so the caller cannot tell whether the jar
			// started.
			e.printStackTrace();
		}
	}
}
