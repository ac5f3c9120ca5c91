package fwgeneral.swing;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import javax.swing.JProgressBar;

//Class JWebCopyUtility downloads a file from the web, showing the progress on the caller's progress bar.
//  The download goes to a temporary file that is moved into place at the end, so a failed
//  download leaves no file behind.
//
public class JWebCopyUtility {
	/**
	 * Both timeouts are in milliseconds; a stalled server then fails the copy instead of blocking
	 * the event thread with no end.
	 */
	static final int CONNECT_TIMEOUT = 5000;	// milliseconds
	static final int READ_TIMEOUT = 10000;
	JProgressBar progressBar;

	public JWebCopyUtility(JProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	/**
	 * Downloads strUrl to strLocalPath (overwriting it) before returning.
	 */
	public void copyFile(String strUrl, String strLocalPath) {
		Path pathLocal = Paths.get(strLocalPath).toAbsolutePath();
		Path pathTemp = null;
		setProgress(0);
		try {
			URLConnection connection = new URL(strUrl).openConnection();
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			// Only HTTP connections carry a status. Any code but 200 fails before the temporary
			// file exists, so an error page is never saved.
			if (connection instanceof HttpURLConnection) {
				int iResponseCode = ((HttpURLConnection) connection).getResponseCode();
				if (iResponseCode != HttpURLConnection.HTTP_OK)
					throw new IOException("HTTP " + iResponseCode);
			}
			// This is -1 when the server sends no length; then the bar stays at 0 until the end
			// and the size check is skipped.
			long lLength = connection.getContentLengthLong();
			// The temporary file goes in the target's own directory so the final move stays on one
			// file system and can be atomic.
			pathTemp = Files.createTempFile(pathLocal.getParent(), pathLocal.getFileName().toString(), ".part");
			try (InputStream input = connection.getInputStream(); OutputStream output = Files.newOutputStream(pathTemp)) {
				byte[] bBuffer = new byte[65536];
				long lCopied = 0;
				int iRead;
				while ((iRead = input.read(bBuffer)) != -1) {
					output.write(bBuffer, 0, iRead);
					lCopied += iRead;
					// The product is taken in long, e.g. 32768 of 65536 bytes gives 100 * 32768 /
					// 65536 = 50.
					if (lLength > 0) setProgress((int) (100 * lCopied / lLength));
				}
				// A connection closed early ends the loop like a normal end of stream; only this
				// length check turns it into a failure.
				if (lLength > 0 && lCopied != lLength)
					throw new IOException("incomplete download: " + lCopied + " of " + lLength + " bytes");
			}
			try {
				// The file is replaced in one step where the file system allows it, so readers
				// never see a half-written file.
				Files.move(pathTemp, pathLocal, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
			}
			catch (AtomicMoveNotSupportedException e) {
				Files.move(pathTemp, pathLocal, StandardCopyOption.REPLACE_EXISTING);
			}
			setProgress(100);
		}
		catch (IOException | RuntimeException e) {
			// Failures are only printed: the caller gets no exception, and an existing file at
			// strLocalPath is left as it was.
			System.out.println("Download failed: " + strUrl + ": " + e);
			try {
				if (pathTemp != null) Files.deleteIfExists(pathTemp);
			}
			catch (IOException eDelete) {
				System.out.println("Cannot delete " + pathTemp + ": " + eDelete);
			}
		}
	}

	// shows the percentage at once: the download runs on the event thread
	private void setProgress(int iPercent) {
		// An unchanged value is not redrawn, except 0, which is always drawn so each download
		// visibly starts from zero.
		if (progressBar == null || progressBar.getValue() == iPercent && iPercent != 0) return;
		progressBar.setMinimum(0);
		progressBar.setMaximum(100);
		progressBar.setValue(iPercent);
		// While the event thread is busy downloading, queued repaints would wait until the end, so
		// the bar is painted at once.
		progressBar.paintImmediately(0, 0, progressBar.getWidth(), progressBar.getHeight());
	}

	public void setVisible(boolean bVisible) {
		progressBar.setVisible(bVisible);
	}
}
