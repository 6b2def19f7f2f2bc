package hec.properties;

import hec.model.PreferencesManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Settings kept in a properties file of the preference locations: a subclass gives the
 * defaults (createProperties), which a file overrides. A file found in a location is loaded;
 * otherwise the defaults are saved into location 1.
 */
public abstract class HECProperties
{
  protected Properties properties;
  protected boolean _loaded;
  private boolean _modified;
  private String _fileName;

  /**
   * Defaults only, without a file.
   */
  public HECProperties()
  {
    properties = createProperties(new Properties());
  }

  /**
   * @param relativeName the file's name within the preference locations
   */
  public HECProperties(String relativeName)
  {
    this();
    _fileName = PreferencesManager.getFileName(relativeName);
    if (_fileName != null) {
      loadProperties();
      return;
    }
    _fileName = PreferencesManager.getFileName(1, relativeName);
    saveProperties();
  }

  /**
   * Adds the defaults to <b>props</b>.
   * @return props
   */
  public Properties createProperties(Properties props)
  {
    return props;
  }

  /** @return the comment line written at the top of the file */
  public String getHeader()
  {
    return getClass().getSimpleName() + " settings";
  }

  public String getProp(String name)
  {
    return properties.getProperty(name);
  }

  /**
   * Sets a property and marks the settings modified; saveProperties writes them.
   */
  public void setProp(String name, String value)
  {
    properties.setProperty(name, value);
    setModified(true);
  }

  public void loadProperties()
  {
    try (InputStream in = new FileInputStream(_fileName)) {
      properties.load(in);
      _loaded = true;
    }
    catch (IOException e) {
      System.out.println("Cannot read " + _fileName + ", using default properties: " + e.getMessage());
    }
  }

  public void saveProperties()
  {
    File file = new File(_fileName);
    file.getAbsoluteFile().getParentFile().mkdirs();
    try (OutputStream out = new FileOutputStream(file)) {
      properties.store(out, getHeader());
      setModified(false);
    }
    catch (IOException e) {
      System.out.println("Cannot write " + _fileName + ": " + e.getMessage());
    }
  }

  public void setModified(boolean modified)
  {
    _modified = modified;
  }

  public boolean isModified()
  {
    return _modified;
  }
}
