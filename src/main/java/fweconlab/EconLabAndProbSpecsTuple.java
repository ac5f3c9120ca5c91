package fweconlab;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Lab specs and problem specs of one spec block: strLabSpecs[k] and strProbSpecs[problem][field], field 0 = title.
 */
public class EconLabAndProbSpecsTuple {

	/**
	 * Both arrays are held as passed in, without copying, and are public.
	 */
	public String[] strLabSpecs;
	/**
	 * A problem's array can be empty when two separators follow each other or a separator ends the
	 * block. In that case field 0, the title, does not exist.
	 */
	public String[][] strProbSpecs;

	public EconLabAndProbSpecsTuple(String[] strLabSpecs, String[][] strProbSpecs) {
		this.strLabSpecs = strLabSpecs;
		this.strProbSpecs = strProbSpecs;
	}

	/**
	 * Reads a spec block from a specs file.
	 * <pre>
	 * # comment line (blank lines are skipped, every line is trimmed)
	 * [strSpecsName]
	 * lab field 0
	 * lab field 1
	 * ---
	 * problem 1 field 0 (title)
	 * problem 1 field 1
	 * ---
	 * problem 2 field 0 (title)
	 * </pre>
	 * The block ends at the next line starting with "[" or at the end of the file. Fields are kept verbatim.
	 */
	public static class EconLabAndProbSpecsUtility {

		static final String strProblemSeparator = "---";

		/**
		 * Reads strSpecsFilePath if it is an existing file, else the classpath resource named by its last
		 * path component, and returns the block strSpecsString. Throws IllegalArgumentException naming both
		 * if the file or the block is missing.
		 */
		public static EconLabAndProbSpecsTuple readAndProcessFile(String strSpecsFilePath, String strSpecsString) {
			final List<String> strLines = readLines(strSpecsFilePath, strSpecsString);

			final List<String> strLabSpecs = new ArrayList<String>();
			final List<List<String>> strProbSpecs = new ArrayList<List<String>>();
			// The header name is matched trimmed, while the messages show strSpecsString as given.
			final String strName = strSpecsString.trim();
			boolean bInBlock = false, bFound = false;
			List<String> strProblem = null;
			for (String strLine : strLines) {
				if (!bInBlock) {
					// Only the first matching header is used, because the loop stops at the next
					// line starting with "[".
					if (isBlockHeader(strLine, strName)) { bInBlock = true; bFound = true; }
					continue;
				}
				// Any line starting with "[" ends the block, even one that is not a valid header.
				// A field therefore cannot start with "[".
				if (strLine.startsWith("[")) break;			// next block
				// Lines before the first separator are lab specs. A found block with no lines
				// gives empty arrays and is not an error.
				if (strLine.equals(strProblemSeparator)) {
					strProblem = new ArrayList<String>();
					strProbSpecs.add(strProblem);
				}
				else if (strProblem == null) strLabSpecs.add(strLine);
				else strProblem.add(strLine);
			}
			if (!bFound)
				throw new IllegalArgumentException("Specs block [" + strSpecsString + "] not found in specs file " + strSpecsFilePath);

			final String[][] strProbArray = new String[strProbSpecs.size()][];
			for (int p = 0; p < strProbArray.length; p++) strProbArray[p] = strProbSpecs.get(p).toArray(new String[0]);
			return new EconLabAndProbSpecsTuple(strLabSpecs.toArray(new String[0]), strProbArray);
		}

		// "[name]", spaces inside the brackets tolerated
		private static boolean isBlockHeader(String strLine, String strName) {
			return strLine.startsWith("[") && strLine.endsWith("]")
					&& strLine.substring(1, strLine.length() - 1).trim().equals(strName);
		}

		// Trimmed lines without blank and comment lines
		private static List<String> readLines(String strSpecsFilePath, String strSpecsString) {
			final List<String> strLines = new ArrayList<String>();
			try (InputStream in = openSpecsFile(strSpecsFilePath, strSpecsString);
					BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
				String strLine;
				while ((strLine = reader.readLine()) != null) {
					strLine = strLine.trim();
					// A field can be neither blank nor start with "#", since such lines are
					// dropped before block parsing.
					if (strLine.isEmpty() || strLine.startsWith("#")) continue;
					strLines.add(strLine);
				}
			} catch (IOException e) {
				throw new UncheckedIOException("Cannot read specs file " + strSpecsFilePath + " for block [" + strSpecsString + "]", e);
			}
			return strLines;
		}

		// The file if it exists, else the classpath resource with the file's name
		private static InputStream openSpecsFile(String strSpecsFilePath, String strSpecsString) throws IOException {
			if (strSpecsFilePath == null || strSpecsFilePath.trim().isEmpty())
				throw new IllegalArgumentException("No specs file given for block [" + strSpecsString + "]");
			final File file = new File(strSpecsFilePath);
			// isFile is false for a directory, so a directory path falls through to the resource
			// lookup.
			if (file.isFile()) return new FileInputStream(file);

			// Both separator kinds are handled, so Windows and Unix paths give the same resource
			// name.
			final int iSlash = Math.max(strSpecsFilePath.lastIndexOf('/'), strSpecsFilePath.lastIndexOf('\\'));
			final String strName = strSpecsFilePath.substring(iSlash + 1);
			// A path ending in a separator gives an empty name and is reported as not found. The
			// leading "/" looks the name up at the classpath root, not in this package.
			final InputStream in = strName.isEmpty() ? null : EconLabAndProbSpecsTuple.class.getResourceAsStream("/" + strName);
			if (in == null)
				throw new IllegalArgumentException("Specs file " + strSpecsFilePath + " not found (neither a file nor a classpath resource "
						+ strName + ") for block [" + strSpecsString + "]");
			return in;
		}
	}
}
