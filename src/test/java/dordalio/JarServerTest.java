/*
 * Runs the bash script stubs/jar-server.sh once per class to lay out a server folder and serve it
 * over HTTP on a free local port. It then checks the app's update check, a JWebCopyUtility
 * download and the reading of specs from a server folder. The script's layout command rewrites the
 * folder and its version. Tests point the app at a folder through the econlab.serverUnixLink
 * system property, which tearDown clears along with every open frame.
 */
package dordalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JProgressBar;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import fwgeneral.swing.JWebCopyUtility;

//The update check, the installers' download and the specs read from the server, against the stand-in in stubs/.
public class JarServerTest {

	@ClassRule
	public static TemporaryFolder folderTemp = new TemporaryFolder();
	static Path pathServer;
	static Process processServer;
	static String strWebRoot;

	@BeforeClass
	public static void startServer() throws Exception {
		pathServer = folderTemp.newFolder("jarserver").toPath();
		int iPort;
		// Port 0 lets the OS pick a free port; the socket closes before the script binds it.
		try (ServerSocket socket = new ServerSocket(0)) {
			iPort = socket.getLocalPort();
		}
		// The folder is laid out before serving, so the download test finds the jar.
		run("layout", pathServer.toString(), "1");
		// Output is merged and discarded so the child never blocks on a full pipe.
		processServer = new ProcessBuilder("bash", "stubs/jar-server.sh", "serve", pathServer.toString(), Integer.toString(iPort))
				.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		// Waits up to about 10 s, 100 tries of 100 ms, for the port to accept a connection; if it
		// never does, the loop just ends.
		for (int i = 0; i < 100; i++) {
			try (Socket socket = new Socket("127.0.0.1", iPort)) {
				break;
			} catch (Exception e) {
				Thread.sleep(100);
			}
		}
		strWebRoot = "http://127.0.0.1:" + iPort;
	}

	@AfterClass
	public static void stopServer() {
		processServer.destroy();
	}

	@After
	public void tearDown() {
		System.clearProperty("econlab.serverUnixLink");
		LabWindows.disposeAll();
	}

	static void run(String... strArgs) throws Exception {
		String[] strCommand = new String[strArgs.length + 2];
		strCommand[0] = "bash";
		strCommand[1] = "stubs/jar-server.sh";
		System.arraycopy(strArgs, 0, strCommand, 2, strArgs.length);
		// inheritIO shows the script's output; a nonzero exit fails the caller.
		assertEquals(0, new ProcessBuilder(strCommand).inheritIO().start().waitFor());
	}

	static boolean isInstallPrepShown() {
		return LabWindows.onEdt(() -> Arrays.stream(Frame.getFrames())
				.anyMatch(frame -> frame.isVisible() && frame instanceof EconLabInstallPrep));
	}

	@Test
	public void aNewerVersionOnTheServerOpensTheInstaller() throws Exception {
		System.setProperty("econlab.serverUnixLink", pathServer.toString());
		// At the same version as the running build no installer appears; at one higher, after the
		// rewrite below, the installer opens.
		run("layout", pathServer.toString(), Long.toString(DordaLioVersionID.getVersionID()));
		LabWindows.onEdt(() -> new DordaLioApp());
		assertFalse(isInstallPrepShown());
		run("layout", pathServer.toString(), Long.toString(DordaLioVersionID.getVersionID() + 1));
		LabWindows.onEdt(() -> new DordaLioApp());
		assertTrue(isInstallPrepShown());
	}

	@Test
	public void theDownloadPutsInPlaceWhatTheServerHasAndNothingElse() throws Exception {
		File fileApp = folderTemp.newFile("app.jar");
		File fileMissing = new File(fileApp.getPath() + ".missing");
		LabWindows.onEdt(() -> {
			JWebCopyUtility webCopy = new JWebCopyUtility(new JProgressBar());
			webCopy.copyFile(strWebRoot + "/EconLab/DordaLio/EconLabDordaLioApp.jar", fileApp.getPath());
			// A path the server lacks must leave no file behind.
			webCopy.copyFile(strWebRoot + "/EconLab/DordaLio/NotThere.jar", fileMissing.getPath());
		});
		assertEquals(Files.size(pathServer.resolve("EconLab/DordaLio/EconLabDordaLioApp.jar")), fileApp.length());
		assertFalse(fileMissing.exists());
	}

	@Test
	public void codeRunFromTheServerFolderReadsTheSpecsInAuxDir() throws Exception {
		//The test's classes lie under target/, so target/ stands for the server folder.
		Path pathTarget = Paths.get("target").toAbsolutePath();
		Path pathAuxDir = Files.createDirectories(pathTarget.resolve("JarServerDirectory/DordaLioApp/AuxDir"));
		String strSpecs = new String(getClass().getResourceAsStream("/LabDemFunctAndCurveSpecs.txt").readAllBytes(), "UTF-8");
		// Rewriting the title marks the copy, so the label can only show it if the file came from
		// AuxDir and not from the bundled resource.
		Files.writeString(pathAuxDir.resolve("LabDemFunctAndCurveSpecs.txt"),
				strSpecs.replace("From Demand Function to Demand Curve", "Read From The Server"));
		System.setProperty("econlab.serverUnixLink", pathTarget.toString());
		JFrame frame = LabWindows.openFromList("Demand Functions and Curves");
		assertEquals("Read From The Server", LabWindows.label(frame, "Read From"));
	}
}
