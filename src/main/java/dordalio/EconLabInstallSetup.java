/*
 * Downloads the lab application jar to the user's machine, tells the user where it was stored, and
 * can launch it. main creates the frame on the Swing event thread with a fixed lab ID, and the
 * constructor shows only the install button. install() chooses a target directory through
 * getPCAppJarDirPath, which prefers an existing desktop folder and otherwise uses the lab
 * directory from EconLabGlobals, creating it if needed, and records the choice in bDesktop. After
 * the copy it exits if the file is missing; otherwise it swaps the install controls for the
 * message area and the Run Lab button. runLab launches the saved jar path and exits.
 */
package dordalio;

import fwgeneral.FileUtility;
import fwgeneral.swing.JQueryBox;
import fwgeneral.swing.JWebCopyUtility;
import fwgeneral.swing.JWindowUtility;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * State passes between methods through fields: install() sets strLabAppJarPathPC and, through
 * getPCAppJarDirPath, bDesktop, and the message text and runLab() read them afterwards.
 */
public class EconLabInstallSetup extends JFrame 
	{
	// serial ID
	
	private static final long serialVersionUID = 1L;
	/**
	 * Shown only in the title bar.
	 */
	String strVersion = "2020.05.24";
	
	// content pane
	
	private JPanel contentPane;
	
	// other data members
	
	EconLabGlobals econLabGlobals;
	
	/**
	 * Full path of the downloaded lab jar, null until install() runs, and runLab() depends on it
	 * being set.
	 */
	String strLabAppJarPathPC;
	String strLabName;
	
	JButton buttonInstall;
	JButton buttonRunLab;
	JProgressBar progressBar;
	JScrollPane scrollPane;
	JTextArea textArea;
	/**
	 * True when the jar went to a desktop folder, and it chooses which closing message install()
	 * writes.
	 */
	boolean bDesktop;
	
	// start of the install-setup app
	
	public static void main(String[] args)
		{
		// Swing components are created on the event dispatch thread.
		EventQueue.invokeLater(() -> new EconLabInstallSetup("DordaLio"));
		}
	
	// constructor
	
	public EconLabInstallSetup(String strLabID)
		{
		// default operation
		
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		// frame geometry
		
		setBounds(100, 100, 600, 312);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(null);
		setContentPane(contentPane);
		
		// progress bar

		progressBar = new JProgressBar();
		progressBar.setBounds(143, 36, 259, 20);
		contentPane.add(progressBar);
		
		// install button
		
		buttonInstall = new JButton("Run Installation App");
		buttonInstall.addActionListener(new ActionListener()
			{
			public void actionPerformed(ActionEvent e) 
				{
				install();
				}
			});
		buttonInstall.setBounds(143, 6, 259, 29);
		contentPane.add(buttonInstall);
		
		// run lab button
		
		buttonRunLab = new JButton("Run Lab");
		buttonRunLab.addActionListener(new ActionListener()
			{
			public void actionPerformed(ActionEvent e) 
				{
				runLab();
				}
			});
		buttonRunLab.setBounds(143, 231, 259, 29);
		contentPane.add(buttonRunLab);

		// scroll pane and text area
		
		scrollPane = new JScrollPane();
		scrollPane.setBounds(18, 68, 508, 151);
		contentPane.add(scrollPane);
		
		textArea = new JTextArea();
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		scrollPane.setViewportView(textArea);
		
		// label: installing lab app

		JLabel labelInstallLabApp = new JLabel("Installing Lab App");
		labelInstallLabApp.setHorizontalAlignment(SwingConstants.CENTER);
		labelInstallLabApp.setBounds(143, 10, 259, 16);
		contentPane.add(labelInstallLabApp);
		
		// concluding touches 
		
		this.setTitle("Installation App - Version: " + strVersion);
		// The starting view shows only the install button and label, and the message area and Run
		// Lab button appear after a successful install.
		progressBar.setVisible(false);
		scrollPane.setVisible(false);
		buttonRunLab.setVisible(false);
		buttonInstall.setVisible(true);
		this.setVisible(true);
		this.setAlwaysOnTop(true);
		
		JWindowUtility.center(this);

		// establish global values among which are lab-specific data
		
		econLabGlobals = new EconLabGlobals(strLabID);
		}
	
	// install lab app on PC

	private void install()
		{
		// download lab app jar file
		
		String strPCAppJarDirPath = getPCAppJarDirPath();
		// The same file name is used for the web source and the local target.
		String strLabAppFileNameExt = econLabGlobals.getLabAppFileNameExt();
		strLabAppJarPathPC = FileUtility.constructFilePath(strPCAppJarDirPath, strLabAppFileNameExt);
		
		// Deleting the old jar first means the isFile check below only passes if this copy
		// produced the file.
		FileUtility.deleteFile(strLabAppJarPathPC);
		
		String strUrlAppAndSpecDir = econLabGlobals.getUrlAppAndSpecDir();
		String strLabAppPathWeb = FileUtility.webPath(strUrlAppAndSpecDir, strLabAppFileNameExt);
		JWebCopyUtility webCopyUtility = new JWebCopyUtility(progressBar);
		webCopyUtility.copyFile(strLabAppPathWeb, strLabAppJarPathPC);
		webCopyUtility.setVisible(true);
		
		// report failure or announce success
		
		if (!FileUtility.isFile(strLabAppJarPathPC))
			{
			// A missing jar after the copy counts as failure: the user is told to use the manual
			// installation and the program stops.
			String strMessageTitle = "Installation Error";
			String strMessageText = "An installation error has occurred.\n\n"
								   + "Install again and choose the manual installation.";
			new JQueryBox(strMessageTitle, strMessageText, "OK");
			System.exit(0);
			}
		
		// On success the install controls give way to the message and the Run Lab button.
		buttonInstall.setVisible(false);
		progressBar.setVisible(false);
		scrollPane.setVisible(true);
		buttonRunLab.setVisible(true);
		
		String strLabName = econLabGlobals.getLabProjectName();
		String strDialog = "You have installed the " + strLabName + "App sucessfully. " + "Click the Run Lab button below.\n\n";
		textArea.setText(strDialog);
		
		// bDesktop was set by getPCAppJarDirPath at the start of install(), so it matches where
		// the jar was written.
		if (bDesktop)
			strDialog = "The lab has been stored on your desktop. In the future, access it by double clicking the " 
						+ strLabName + "App desktop icon.";
		else
			{
			strDialog = "The lab has been stored as " + strLabAppFileNameExt;
			// Returns the same directory used for the download, which already exists at this
			// point, so the call only supplies the path for the message.
			strDialog += " on the subdirectory\n     " + getPCAppJarDocumentsPath() + "\n\n";
			strDialog += "In the future, access it by navigating to the subdirectory and double\nclicking on " + strLabAppFileNameExt + ".";
			}
		
		textArea.append(strDialog);
		}
	
	// use the desktop if one is found, otherwise the user's lab directory
	
	private String getPCAppJarDirPath()
		{
		String strPCAppJarDirPath = getPCAppDesktopPath();
		// Marks the desktop first, and the check below resets the flag if no usable desktop folder
		// was found.
		bDesktop = true;
		
		// Null covers systems that are neither Mac nor Windows, and Windows users who have neither
		// candidate folder.
		if (strPCAppJarDirPath == null || !FileUtility.isDirectory(strPCAppJarDirPath))
			{
			strPCAppJarDirPath = getPCAppJarDocumentsPath();
			bDesktop = false;
			}
		return strPCAppJarDirPath;
		}
	
	private String getPCAppDesktopPath()
		{
		String strDesktopPath = null; 
		String strUsername = System.getProperty("user.name");
		
		// On Mac the path is built without checking that it exists, and getPCAppJarDirPath does
		// that check.
		if (FileUtility.isOSMac())
			strDesktopPath = "/Users/" + strUsername + "/Desktop/";
		else if (FileUtility.isOSWindows())
			{
			// Both candidates are checked in order and a later match overwrites an earlier one, so
			// if C:\Users\<name>\Desktop\ and C:\Users\<name>\OneDrive\Desktop\ both exist, the
			// OneDrive one is chosen.
			String[] strDesktopPaths = {"\\Desktop\\", "\\OneDrive\\Desktop\\"};
			
			for (int i = 0; i < strDesktopPaths.length; i++)
				{
				String strDesktopPathTest = "C:\\Users\\" + strUsername + strDesktopPaths[i];
				
				if (FileUtility.isDirectory(strDesktopPathTest))
					strDesktopPath = strDesktopPathTest;
				}			
			}
		
		return strDesktopPath;
		}
	
	private String getPCAppJarDocumentsPath()
		{
		// On Windows this is C:\Users\<name>\Documents, and elsewhere it is
		// /Users/<name>/EconLab<ID> built with the platform separator.
		String strPCAppJarDocumentsDirPath = econLabGlobals.getPCUserLabDirPath();

		if (!FileUtility.isDirectory(strPCAppJarDocumentsDirPath))
			FileUtility.createDirectory(strPCAppJarDocumentsDirPath);
		
		return strPCAppJarDocumentsDirPath;
		}
	
	// run the lab app on PC
	
	private void runLab()
		{
		// Uses the path saved by install(), and the button only becomes visible after a successful
		// install, so the path is set by then.
		FileUtility.runJar(strLabAppJarPathPC, false);
		// This process ends once the launch call returns.
		System.exit(0);
		}
	}
