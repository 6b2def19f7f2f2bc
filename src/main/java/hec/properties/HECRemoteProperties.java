package hec.properties;

import hec.client.ClientApp;
import hec.csinterface.RmiFileManager;
import hec.io.HecFile;
import hec.io.Identifier;
import hec.lang.UserId;
import hec.model.PreferencesManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.rmi.RemoteException;

import rma.lang.Modifiable;

/**
 * Properties kept in a file reached through the remote file manager; constructing with a file name
 * opens the file and loads it, or creates and fills it.
 */
public abstract class HECRemoteProperties extends HECProperties implements Serializable, Modifiable
{
 /**
  * Fetched from the running ClientApp on every construction, including the no-argument one.
  */
 RmiFileManager _fileManager = (RmiFileManager)ClientApp.app().getFileManager().getRemote();
 private HecFile _hecFile;
 protected static boolean _debug = Boolean.getBoolean("HECRemoteProperties.debug");
 //
 // _propsLocation indicates where we are currently trying to set/get the props file
 //
 protected int _propsLocation;
 private String _relativeFileName;
 protected boolean _newFile;

  public HECRemoteProperties()
  {
    super();
  }
  
  public HECRemoteProperties(String filename)
  {
   // A file name alone uses location 1.
   this(filename,1);
  }
  
  public HECRemoteProperties(String filename, int location)
  {
   this();
    _relativeFileName = filename;
    _propsLocation = location;
    // Must run after both fields are set, because the file name is resolved from them.
    initializeProperties();
  }
  
 protected void initializeProperties()
 {
  // An existing PreferencesManager file manager is kept; this one is only installed when none is
  // set.
  if (PreferencesManager.getFileManager() == null)
    PreferencesManager.setFileManager(_fileManager);
  String fileName = PreferencesManager.getFileName(_relativeFileName);
  if (fileName == null)
  {
    //
    // Fall back to the file name for the current properties location
    //
    fileName = PreferencesManager.getFileName(_propsLocation,_relativeFileName);
  }
  if (_debug)
  {
    System.out.println("HECRemoteProperties: filename "+
     _relativeFileName +"->"+fileName);
  }
  openPropertiesFile(fileName);
 }

 /**
  * Opens the properties file filename, creating it if it
  * doesn't exist, then loads the properties from it (or saves
  * the properties to a newly created file).
  * Returns whether a properties file was set.
  */
 boolean openPropertiesFile(String filename)
 {
   // Reset first so that reopening an existing file is not treated as a new one.
   _newFile = false;
   Identifier ID = new Identifier(filename);
   Identifier file = null;

   // Without a file manager nothing is opened, and the current file and location stay as they
   // were.
   if (_fileManager == null)
     return false;
   
   try
   {
    file = _fileManager.openFile(UserId.getUserId(),ID);
    if (file == null)
    {
      file = _fileManager.newFile(UserId.getUserId(),ID);
      if (_debug)
       System.out.println("openFile:created new file "+file.getPath());
      _newFile = true;
    }
    else
    {
      if (_debug)
        System.out.println("openFile:opened existing file "+file.getPath());
    }
   }
   catch (RemoteException ex)
   {
      System.out.println("HECRMIProperties: RMI Error opening "+ID+
       " with RmiFileManager "+ex);
      return false;
   }
    _hecFile = file.getFile();
    if (_hecFile == null)
      return false;
    // A newly created file gets the current properties written into it, while an existing file is
    // read into them.
    if (_newFile)
      saveProperties();
    else
      loadProperties();
     //
     // Use the location of the file if it is a valid one
     //
     int locationForFile =
     PreferencesManager.getLocationForFile(_hecFile.getPath());
     // The location only changes when the file's path maps to a valid location; otherwise the
     // requested one stays.
     if (PreferencesManager.isValidLocation(locationForFile))
      _propsLocation = locationForFile;
     return _hecFile != null;
 }

 @Override
 public void loadProperties()
 {
   try {
    if (_hecFile == null)
      return;
     }
     catch (Exception ex) {
         throw ex; 
     } 
     try
     {
       ByteArrayInputStream bais =
       _hecFile.getByteArrayInputStream();
       properties.load(bais);
       bais.close();
       // Set only after a successful load, so a failed read leaves the defaults in place and
       // _loaded unchanged.
       _loaded = true;
     }
     catch (Exception ex)
     {
       System.out.println("Properties file "+ _hecFile.getPath() +
       " not found "+ex);
       System.out.println("using default properties");
     }
 }
 /**
  * Saves properties to the given location in the properties
  * source hierarchy.
  * If the location matches the current properties location and the
  * location of the current file, the current file is used.
 **/
 public void saveProperties(int location)
 {
   // The current file is reused only when both the requested location and the file's own location
   // match; otherwise the file for that location is opened or created.
   if (location == _propsLocation)
   {
     if (_hecFile == null || PreferencesManager.getLocationForFile(_hecFile.getPath()) ==
      location)
      {
       saveProperties();
       return;
      }
   }
    String filename =
     PreferencesManager.getFileName(location,_relativeFileName);
    if (_debug)
      System.out.println("saveProperties: filename "+_relativeFileName +"->"+filename);
    Identifier ID = new Identifier(filename);
    Identifier file = null;
    try
    {
     file = _fileManager.openFile(UserId.getUserId(),ID);
    if (file == null)
    {
      file = _fileManager.newFile(UserId.getUserId(),ID);
      if (_debug)
     System.out.println("saveProperties:created new file "+file);
    }
    else
    {
      if (_debug)
        System.out.println("saveProperties:opened existing file "+file);
    }
   }
    catch (RemoteException ex)
    {
      System.out.println("saveProperties: RMI Error opening "+ID+
       " with RmiFileManager "+ex);
      return;
    }
    // Writing elsewhere leaves the current file and _propsLocation unchanged.
    writePropertiesToFile(file.getFile());
 }
  
 /**
  * Saves properties to the current properties file.
 **/
 @Override
 public void saveProperties() 
 {
  writePropertiesToFile(_hecFile);
 }
 
 private void writePropertiesToFile(HecFile hecFile)
 {
  try {
    if ( hecFile == null )
      return;
  }
  catch (Exception ex){
    throw ex; 
  } 
  try
  {
   if (_debug)
     System.out.println("saveProperties:saving to "+ hecFile.getPath());
  }
  catch (Exception ex) {
    throw ex; 
  } 
  try
  {
    ByteArrayOutputStream baos =
    hecFile.getByteArrayOutputStream();
    // The header from getHeader is written as a comment line above the entries.
    properties.save(baos,getHeader());
    baos.close();
  }
  catch (Exception ex)
  {
    System.out.println("savePropertiesProperties file "
    + hecFile.getPath() +
    " not found "+ex); 
    System.out.println("saveProperties using default properties");
  }
 }

 /**
  * Puts the property in the properties pool and marks
  * the properties as modified.
  */
 @Override
 public void setProp(String propertyName, String propertyValue)
 {
  // Only marks the properties as changed; nothing is written until a save is called.
  properties.put(propertyName, propertyValue);
  setModified(true);
 }

}
