package fweconlab;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.CodeSource;

import javax.swing.JFrame;

/**
 * Link to the jar server: a mounted folder given by the system property econlab.serverUnixLink.
 * Without it there is no server: isJarOnUnixServer() is false and checkForUpdate does nothing.
 * stubs/jar-server.sh lays out and serves a stand-in of the server on this machine.
 * Runs in the app frame's constructor, so it never throws.
 */
public class EconLabJarInstallerUtility {

	public static final String strServerUnixLinkProperty = "econlab.serverUnixLink";

	JFrame frame;

	public EconLabJarInstallerUtility(JFrame frame) {
		this.frame = frame;
	}

	/**
	 * Server folder without trailing slash; null (or empty) when no server is configured.
	 */
	public static String getServerUnixLink() {
		String strLink = System.getProperty(strServerUnixLinkProperty);
		if (strLink == null) return null;
		strLink = strLink.trim();
		// At least one character is kept, so "/" stays the root.
		while (strLink.length() > 1 && (strLink.endsWith("/") || strLink.endsWith("\\")))
			strLink = strLink.substring(0, strLink.length() - 1);
		return strLink;
	}

	/**
	 * True when the running code (this class's code source) lies under the server folder.
	 */
	public boolean isJarOnUnixServer() {
		final String strLink = getServerUnixLink();
		// An empty property counts as no server, like an absent one.
		if (strLink == null || strLink.isEmpty()) return false;
		try {
			final CodeSource codeSource = EconLabJarInstallerUtility.class.getProtectionDomain().getCodeSource();
			if (codeSource == null || codeSource.getLocation() == null) return false;
			// Canonical paths, so links and ".." segments compare equal.
			final String strCodePath = new File(codeSource.getLocation().toURI()).getCanonicalPath();
			// The property may be a file: URI or a plain path.
			final File fileServer = strLink.startsWith("file:") ? new File(new URI(strLink)) : new File(strLink);
			final String strServerPath = fileServer.getCanonicalPath();
			// The trailing separator keeps a folder "lab" from matching code in "lab2".
			final String strServerPrefix = strServerPath.endsWith(File.separator) ? strServerPath : strServerPath + File.separator;
			return strCodePath.equals(strServerPath) || strCodePath.startsWith(strServerPrefix);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Offers an update when the server publishes a newer version of the app than the running one.
	 * The app's frame class names it: DordaLioApp in package dordalio has the ID DordaLio, its version in
	 * dordalio.DordaLioVersionID.getVersionID(), and the server's in JarServerDirectory/DordaLioApp/DordaLioVersionID.txt.
	 * The offer is the app's installer window EconLabInstallPrep(ID, false). Does nothing without a server.
	 */
	public void checkForUpdate(JFrame frame) {
		// A null argument keeps the frame given to the constructor.
		if (frame != null) this.frame = frame;
		final String strLink = getServerUnixLink();
		if (strLink == null || strLink.isEmpty()) return;		// no server configured
		try {
			final String strAppName = this.frame.getClass().getSimpleName();
			final String strPackage = this.frame.getClass().getPackageName();
			// Only a trailing "App" is removed; a class name without it is used as is.
			final String strLabID = strAppName.replaceAll("App$", "");
			final Path pathVersion = Paths.get(strLink, "JarServerDirectory", strAppName, strLabID + "VersionID.txt");
			// The file must hold one integer. A missing file or a bad number ends in the catch
			// below.
			final long lServerVersion = Long.parseLong(Files.readString(pathVersion).trim());
			// Looked up by reflection, so this package needs no compile-time link to the app's
			// package.
			final long lVersion = (Long) Class.forName(strPackage + "." + strLabID + "VersionID").getMethod("getVersionID").invoke(null);
			if (lServerVersion > lVersion)
				Class.forName(strPackage + ".EconLabInstallPrep").getConstructor(String.class, boolean.class).newInstance(strLabID, false);
		} catch (Exception e) {
			// Every failure is printed, never thrown.
			System.out.println("No update check: " + e);
		}
	}
}
