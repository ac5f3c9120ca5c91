/*
 * Shows a small always-on-top window that offers to download and launch the lab's install-setup
 * jar, then exits. The constructor builds an absolutely positioned frame and picks a first-install
 * or update message from its flag. It adds the manual-install web page path from EconLabGlobals as
 * a fallback. Pressing Install runs install(), which makes sure the user's lab directory exists,
 * deletes any old setup jar there, copies the current one from the lab's web directory with the
 * frame's progress bar, starts that jar and ends this process. Cancel exits without touching the
 * disk.
 */
package dordalio;

import fwgeneral.FileUtility;
import fwgeneral.swing.JWebCopyUtility;
import fwgeneral.swing.JWindowUtility;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * The whole frame is built in the constructor, and econLabGlobals must be set there before
 * install() runs, because install() takes every path from it.
 */
public class EconLabInstallPrep extends JFrame 
	{
	// serial ID
	
	private static final long serialVersionUID = 1L;
	/**
	 * Used only in the frame title so the user can see which prep build is running.
	 */
	String strVersion = "2020.05.18";
	
	// data members
	
	JLabel labelDownloadLabApp;
	/**
	 * Hidden until install() starts, then handed to the web copy utility for the download.
	 */
	JProgressBar progressBar;
	EconLabGlobals econLabGlobals;
	
	// constructor
	
	public EconLabInstallPrep(String strLabID, boolean bFirstInstall)
		{
		// default operation
		
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		
		// bounds
		
		setBounds(100, 100, 621, 335);
		// A null layout means every component below sits at the absolute bounds it is given, so
		// resizing the frame does not move them.
		getContentPane().setLayout(null);
		
		// scroll pane and text area
		
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBounds(6, 6, 588, 159);
		getContentPane().add(scrollPane);
		
		JTextArea textArea = new JTextArea();
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		scrollPane.setViewportView(textArea);
		
		// install button

		JButton buttonAutomatedUpdate = new JButton("Install");
		buttonAutomatedUpdate.addActionListener(
				new ActionListener() 
					{
					public void actionPerformed(ActionEvent e) 
						{
						// install() ends by calling System.exit after launching the setup jar, so
						// the process normally stops inside this call.
						install();
						setVisible(false);
						}
					}
				);
		buttonAutomatedUpdate.setBounds(78, 178, 143, 29);
		getContentPane().add(buttonAutomatedUpdate);
		
		// cancel button
		
		JButton buttonCancel = new JButton("Cancel");
		buttonCancel.addActionListener(
				new ActionListener() 
					{
					public void actionPerformed(ActionEvent e) 
						{
			            // Quits before any directory is created or file is deleted.
			            System.exit(0);
						}
					}
				);
		buttonCancel.setBounds(388, 178, 117, 29);
		getContentPane().add(buttonCancel);
		
		// progress bar payload
		
		labelDownloadLabApp = new JLabel("Preparing to Install");
		labelDownloadLabApp.setHorizontalAlignment(SwingConstants.CENTER);
		labelDownloadLabApp.setBounds(147, 215, 313, 16);
		getContentPane().add(labelDownloadLabApp);

		
		progressBar = new JProgressBar();
		progressBar.setBounds(183, 240, 240, 20);
		getContentPane().add(progressBar);
		
		// concluding touches 
		
		this.setTitle("Download Install App - Version: " + strVersion);
		this.setVisible(true);
		this.setAlwaysOnTop(true);
		
		JWindowUtility.center(this);
		
		// establish lab-specific globals
		
		econLabGlobals = new EconLabGlobals(strLabID);
		
		// dialog 
		
		String strDialog = "";
		
		// The flag only selects the wording, and both branches lead to the same install steps.
		if (bFirstInstall)
			strDialog = "Install the EconLab" + strLabID + " Lab by clicking the Install button.";
		else
			strDialog = "You have an obsolete version of the EconLab" + strLabID + ". " + "Install the update by clicking the Install button.";
		
		// The manual page path is built from the lab ID, as the web root followed by
		// /EconLab/EconLab<ID>ManualInstall.html.
		strDialog += "\n\nIf the install procedure fails, connect to the following url in your browser:"
				  +  "\n      " + econLabGlobals.getUrlManualInstallPrepAppHtmlPath();

		textArea.setText(strDialog);
		
		// elements concealed during dialog
		
		labelDownloadLabApp.setVisible(false);
		// The label and bar stay hidden while the user reads the message, and install() reveals
		// the label.
		progressBar.setVisible(false);
		}
	
	// download install setup app
	
	public void install()
		{
		// update scene
		
		labelDownloadLabApp.setVisible(true);
		
		// make sure user's EconLab directory exists
		
		String strPCAppJarDocumentsDirPath = econLabGlobals.getPCUserLabDirPath();

		// Creates the folder given by getPCUserLabDirPath when it is absent, for example
		// C:\Users\<name>\Documents on Windows, so the download has a target folder.
		if (!FileUtility.isDirectory(strPCAppJarDocumentsDirPath))
			FileUtility.createDirectory(strPCAppJarDocumentsDirPath);

		// remove any current version of the installSetup app from the user's lab directory
		
		String strPCUserInstallSetupAppPath = FileUtility.constructFilePath(strPCAppJarDocumentsDirPath, econLabGlobals.getInstallSetupAppFileNameExt());		
		
		// Removes any previous setup jar so the file launched below is the one just downloaded.
		FileUtility.deleteFile(strPCUserInstallSetupAppPath);
		
		// download the latest installSetup app from the server
		
		String strUrlInstallSetupAppPath = FileUtility.webPath(econLabGlobals.getUrlAppAndSpecDir(), econLabGlobals.getInstallSetupAppFileNameExt());
		
		JWebCopyUtility webCopy = new JWebCopyUtility(progressBar);
		// The source is the lab's web directory plus the setup jar name, and the target is the
		// same name in the user's lab directory.
		webCopy.copyFile(strUrlInstallSetupAppPath, strPCUserInstallSetupAppPath);
		webCopy.setVisible(true);
		
		// run the installSetup app and close the install prep app
		
		this.setVisible(false);
		// Only after the launch call returns does this program exit, which also closes the frame.
		FileUtility.runJar(strPCUserInstallSetupAppPath, false);
		System.exit(0);
		}
	}
