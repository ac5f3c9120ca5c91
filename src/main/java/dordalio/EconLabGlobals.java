package dordalio;

import fwgeneral.FileUtility;

import java.io.File;

public class EconLabGlobals 
	{
	// global strings/directory locations used in the EconLab installation and run processes
	
	String strUrlRootDir = FileUtility.getFWUnixLink();
	String strLabID;
	
	// constructor
	
	public EconLabGlobals(String strLabID)
		{
		// set the ID of the lab
		
		this.strLabID = strLabID;
		}
	
	// methods returning lab-specific constants that will be used to compose directory paths and file names
	
	public String getLabProjectName()
		{
		String strProject = "EconLab" + strLabID;
		return strProject;
		}

	/**
	 * All jar names follow "EconLab" + lab ID + suffix. For ID "DordaLio" this gives
	 * "EconLabDordaLioApp.jar", and the server files must carry the same names.
	 */
	public String getLabAppFileNameExt()
		{
		String strApp = "EconLab" + strLabID + "App.jar";
		return strApp;
		}

	public String getInstallPrepAppFileNameExt()
		{
		String strApp = "EconLab" + strLabID + "InstallPrepApp.jar";
		return strApp;
		}

	public String getInstallSetupAppFileNameExt()
		{
		String strApp = "EconLab" + strLabID + "InstallSetupApp.jar";
		return strApp;
		}

	// methods returning web paths that will be needed for access during installation
	
	public String getUrlAppAndSpecDir()
		{
		// Ends in "/", e.g. root + "/EconLab/DordaLio/". Both downloaded jars are fetched from
		// this directory.
		String strUrlComponentsDir = strUrlRootDir + "/EconLab/" + strLabID + "/";
		return strUrlComponentsDir;
		}

	public String getUrlInstallPrepAppHtmlPath()
		{
		String strUrlInstallPrepAppHtmlPath = strUrlRootDir + "/EconLab/" + "EconLab" + strLabID + "Install.html";
		return strUrlInstallPrepAppHtmlPath;
		}

	public String getUrlManualInstallPrepAppHtmlPath()
		{
		String strUrlInstallPrepAppHtmlPath = strUrlRootDir + "/EconLab/" + "EconLab" + strLabID + "ManualInstall.html";
		return strUrlInstallPrepAppHtmlPath;
		}

	// methods returning PC paths that will be needed for access during installation
	
	public String getPCUserLabDirPath()
		{
		String strUserLabDirPath = "";
		String strEconLabName = "";
		
		// Windows gives C:\Users\<user>\Documents, so every lab shares one folder. Elsewhere the
		// path starts at the separator, e.g. /Users/<user>/EconLabDordaLio.
		if (FileUtility.isOSWindows())
			{
			strUserLabDirPath = "C:";
			strEconLabName = "Documents";
			}
		else
			strEconLabName = "EconLab" + strLabID;
		
		strUserLabDirPath += File.separator + "Users";
		strUserLabDirPath += File.separator + System.getProperty("user.name");
		strUserLabDirPath += File.separator + strEconLabName;
		
		return strUserLabDirPath;
		}

	public String getPCFWAppDir()
		{
		String strFWAppDir = File.separator + "Eclipse" + "/EconLab" + strLabID;
		return strFWAppDir;
		}
	}
