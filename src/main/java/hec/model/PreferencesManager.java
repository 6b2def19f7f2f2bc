package hec.model;

import hec.csinterface.RmiFileManager;
import hec.io.Identifier;
import hec.lang.UserId;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;

/**
 * Where preference files are kept: location 1 (the user's, the default) is searched before
 * location 2 (the shared one). Their folders are the settings hec.preferences.location1
 * (default ~/.hec) and hec.preferences.location2 (default the working folder). With a file
 * manager set, files are looked up on its server.
 */
public final class PreferencesManager
{
  private static RmiFileManager _fileManager;

  private PreferencesManager()
  {
  }

  public static RmiFileManager getFileManager()
  {
    return _fileManager;
  }

  public static void setFileManager(RmiFileManager fileManager)
  {
    _fileManager = fileManager;
  }

  public static boolean isValidLocation(int location)
  {
    return location == 1 || location == 2;
  }

  private static String folder(int location)
  {
    return System.getProperty("hec.preferences.location" + location,
        location == 1 ? System.getProperty("user.home") + "/.hec" : System.getProperty("user.dir"));
  }

  /**
   * @return the path of <b>relativeName</b> in <b>location</b>, or null for no valid location
   */
  public static String getFileName(int location, String relativeName)
  {
    return isValidLocation(location) ? folder(location) + "/" + relativeName : null;
  }

  /**
   * @return the path of the first location that holds <b>relativeName</b>, or null
   */
  public static String getFileName(String relativeName)
  {
    for (int location = 1; isValidLocation(location); location++) {
      String path = getFileName(location, relativeName);
      try {
        if (_fileManager == null ? new File(path).isFile()
            : _fileManager.openFile(UserId.getUserId(), new Identifier(path)) != null)
          return path;
      }
      catch (RemoteException e) {
        System.out.println("Cannot look for " + path + ": " + e.getMessage());
      }
    }
    return null;
  }

  /**
   * @return the location whose folder holds <b>path</b>, or -1
   */
  public static int getLocationForFile(String path)
  {
    try {
      File parent = new File(path).getCanonicalFile().getParentFile();
      for (int location = 1; isValidLocation(location); location++)
        if (new File(folder(location)).getCanonicalFile().equals(parent))
          return location;
    }
    catch (IOException e) {
      System.out.println("Cannot place " + path + ": " + e.getMessage());
    }
    return -1;
  }
}
