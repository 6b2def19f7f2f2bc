package hec.script;

import hec.io.AsciiSerializable;
import hec.lang.NamedType;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.StringTokenizer;

/**
 * Defines the identity of a script.
 */

public class ScriptIdentifier extends NamedType implements Serializable, Comparable, AsciiSerializable
{
    /** The file name for the script **/
    protected String _fileName;
    /** The module path of the script **/
    protected String _modulePath;
    /** The script id that is used by the engine to retrieve the script **/
    protected Object _scriptId;
    /** the user name for the script **/
    protected String _userName = null;
    /** should the script be displayed in the menu **/
    protected boolean _displayedInMenu = false;
    /** should the script be displayed in the GUI **/
    protected boolean _displayedToUser = true;
    /**  Display script in selector tree. */
    protected boolean _displayScriptInSelector = true;
    /**
     * flag to indicate fileName is overridden (local versus server scripts)
     * @serial
     */
    protected boolean _fileNameOverridden = false;
    /**
     * The icon name to be displayed in any GUI selection.
     * @serial
     */
    protected String _iconName;
    
    /** Scratch buffer, not serialized */
    transient StringBuffer scratchBuffer = new StringBuffer();
    
    /** "#rgb" value for the background when displaying this object */
    private String _bgColorStr;
    
    /** Group name to associate this script with a group
     * 
     */
    private String _groupName;

    /**
     * Constructor.
     */
    public ScriptIdentifier()
    {
    }

    /**
     * Constructor.
     *
     * @param userName the name the user has designated for this script.
     * @param name the generic, user-defined name of this script.
     * @param description user-defined description of this script.
     * @param fileName the fileName.
     * @param modulePath the module path of the script. null if none.
     * @param scriptId script identifier.
     * @param displayedInMenu flag determining whether should be displayed in the menus with other scripts.
     * @param displayedToUser flag determining whether should be displayed in the GUI list of scripts
     * and in the script tree.
     * @param fileNameOverridden flag determining whether this corresponds
     * to a local script overriding the server one.
     */
    public ScriptIdentifier(String userName, String name, String description, String fileName, 
                            String modulePath, Object scriptId, boolean displayedInMenu, boolean displayedToUser, boolean fileNameOverridden)
    {
    	// displayedToUser is passed for both the GUI list and the selector tree flags, so one
    	// value sets both; the menu flag comes from displayedInMenu.
    	this(userName, name, description, fileName, modulePath, scriptId, displayedInMenu, displayedToUser, displayedToUser, fileNameOverridden);
    }

    /**
     * Constructor. The script is not displayed in the menu.
     *
     * @param userName the name the user has designated for this script.
     * @param name the generic, user-defined name of this script.
     * @param description user-defined description of this script.
     * @param fileName the fileName.
     * @param modulePath the module path of the script. null if none.
     * @param scriptId script identifier.
     * @param displayedToUser flag determining whether should be displayed in the GUI list of scripts
     * and in the script tree.
     * @param fileNameOverridden flag determining whether this corresponds
     * to a local script overriding the server one.
     */
    public ScriptIdentifier(String userName, String name, String description, String fileName, 
                            String modulePath, Object scriptId, boolean displayedToUser, boolean fileNameOverridden)
    {
        // The menu flag is not set here, so it keeps its default of false.
        setName(name);
        setDescription(description);
        _userName = userName;
        _fileName = fileName;
        _modulePath = modulePath;
        _scriptId = scriptId;
        _displayedToUser = displayedToUser;
        // One flag drives both the GUI list and the selector tree.
        _displayScriptInSelector = displayedToUser;
        _fileNameOverridden = fileNameOverridden;
    }

  /**
     * Constructor.
     *
     * @param userName the name the user has designated for this script.
     * @param name the generic, user-defined name of this script.
     * @param description user-defined description of this script.
     * @param fileName the fileName.
     * @param modulePath the module path of the script. null if none.
     * @param scriptId script identifier.
     * @param showInMenu flag determining whether should be displayed in the menus with other scripts.
     * @param displayedToUser flag determining whether should be displayed in the GUI list of scripts.
     * @param displayedInSelector flag determining whether should be displayed in the script tree.
     * @param fileNameOverridden flag determining whether this corresponds
     * to a local script overriding the server one.
     */
    public ScriptIdentifier(String userName, String name, String description, String fileName, String modulePath, 
                Object scriptId, boolean showInMenu, boolean displayedToUser, boolean displayedInSelector, 
                boolean fileNameOverridden)
       {
           // The only constructor that sets the menu, GUI list and selector tree flags
           // independently.
           setName(name);
           setDescription(description);
           _userName = userName;
           _fileName = fileName;
           _modulePath = modulePath;
           _scriptId = scriptId;
           _displayedInMenu = showInMenu;
           _displayedToUser = displayedToUser;
           _displayScriptInSelector = displayedInSelector;
           _fileNameOverridden = fileNameOverridden;
       }
     
    /**
     * Constructor.
     * @param aScriptIdentifier ScriptIdentifier to copy fields from.
     */
    public ScriptIdentifier(ScriptIdentifier aScriptIdentifier)
    {
        // A null source leaves every field at its default: user name and file name null, shown to
        // the user and in the selector, not in the menu.
        if (aScriptIdentifier == null)
        {
            return;
        }

        // Icon name, background color and group name are not copied and stay null.
        setName(aScriptIdentifier.getName());
        setDescription(aScriptIdentifier.getDescription());
        _userName = aScriptIdentifier._userName;
        _fileName = aScriptIdentifier._fileName;
        _modulePath = aScriptIdentifier._modulePath;
        _scriptId = aScriptIdentifier._scriptId;
        _displayedInMenu = aScriptIdentifier._displayedInMenu;
        _displayedToUser = aScriptIdentifier._displayedToUser;
        _displayScriptInSelector = aScriptIdentifier._displayScriptInSelector;
        _fileNameOverridden = aScriptIdentifier._fileNameOverridden;
    }


    /**
    *  Get the fileName.
    *
    *  @return the fileName.
    */
    public String getFileName()
    {
        return _fileName;
    }

    /**
    *  Set the fileName.
    *
    *  @param fileName the fileName.
    */
    public void setFileName(String fileName)
    {
        _fileName = fileName;
    }

    /**
    *  Set the modulePath of the script.
    *@param modulePath the modulePath of the script.
    */
    public void setModulePath(String modulePath)
    {
            _modulePath = modulePath;
    }
    
    /**
     * Set the id associated with this script
     * @param scriptId The script's id
     */
    public void setScriptId(String scriptId)
    {
        _scriptId = scriptId;
    }

    /**
    * Get the modulePath of the script.
    *
    * @return the modulePath of the script.
    */
    public String getModulePath()
    {
        return _modulePath;
    }

    /**
     * Get the id associated with this script
     * @return the id
     */
    public Object getScriptId()
    {
        return _scriptId;
    }

    /**
    * Get the user displayed name.
    *
    * @return the user displayed name.
    */
    public String getUserDisplayedName()
    {
        // This is the userName given to the constructors, and the value toString, compareTo,
        // equals and hashCode work from.
        return _userName;
    }

    /**
    * Set the user displayed name.
    *
    * @param userDisplayedName the user displayed name.
    */
    public void setUserDisplayedName(String userDisplayedName)
    {
        _userName = userDisplayedName;
    }

    /**
    *  Get flag indicating whether this attribute is shown in the script menu.
    *
    *  @return flag indicating whether this attribute is shown in the script menu.
    **/
    public boolean isDisplayedInMenu()
    {
        return _displayedInMenu;
    }
    
    /**
     *  Get flag indicating whether this attribute will be shown in the GUI dropdowns of scripts.
     *  Hidden scripts will run and can be scheduled but will not be shown to the user.
     */
     public boolean isDisplayedToUser()
     {
         return _displayedToUser;
     }
  
      /**
       *  Get flag indicating whether this attribute will be shown in the script tree.<p>
       *  Hidden scripts will run and can be scheduled but will not be shown to the user.
       */
       public boolean isDisplayedInSelector()
       {
           return _displayScriptInSelector;
       }

    /**
     *  Set the flag that indicates the script is to be displayed in the menu.
     * @param displayedInMenu 
     */
    public void setDisplayedInMenu(boolean displayedInMenu)
    {
        _displayedInMenu = displayedInMenu;
    }
    
      /**
       *  Set flag indicating whether this attribute will be shown in the GUI dropdowns of scripts.
       *  Hidden scripts will run and can be scheduled but will not be shown to the user.
       */
       public void setDisplayedToUser(boolean displayedToUser)
       {
           _displayedToUser = displayedToUser;
       }

       /**
        *  Set flag indicating whether this attribute will be shown in the Script Tree dialog.<p>
        *  Hidden scripts will run and can be scheduled but will not be shown to the user.
        */
        public void setDisplayedInSelector(boolean displayedInSelector)
        {
            _displayScriptInSelector = displayedInSelector;
        }

    /**
     *  Set flag determining whether this attribute corresponds to a local
     *  file that overrides the server file of same name.
     *  @param isFileNameOverridden <tt>true</tt> if the underlying fileName corresponds to a local
     *  file that must override the server file.
     */
    public void setFileNameOverridden(boolean isFileNameOverridden)
    {
        _fileNameOverridden = isFileNameOverridden;
    }

    /**
     *  Return flag determining whether this attribute corresponds to a local
     *  file that overrides the server file of same name.
     *  @return flag <tt>true</tt> indicating the underlying fileName corresponds to a local
     *  file that must override the server file.
     */
    public boolean getFileNameOverridden()
    {
      return _fileNameOverridden;
    }

    /**
     * Get name to use for icon to display in GUI
     * @return String name of icon to display in gui
     */
    public String getIconName()
    {
       return _iconName;
    }
    /**
     * Set name for icon to display in GUI
     * @param iconName String name of icon to display
     */
     public void setIconName(String iconName)
     {
        _iconName = iconName;
     }

    /**
    *  Used to determine if ScriptIdentifiers are the same.
    *
    *  @return <tt>true</tt> if obj is a ScriptIdentifier with the same user displayed name and file name.
    */
    public boolean equals(Object obj)
    {
        // Equality uses only the user displayed name and the file name; description, module path,
        // script id and the flags play no part. hashCode below uses the same two fields.
        if (!(obj instanceof hec.script.ScriptIdentifier))
        {
            return false;
        }
        hec.script.ScriptIdentifier si = (hec.script.ScriptIdentifier) obj;
        if (!java.util.Objects.equals(getUserDisplayedName(), si.getUserDisplayedName()))
        {
            return false;
        }
        if (!java.util.Objects.equals(getFileName(), si.getFileName()))
        {
            return false;
        }
        return true;
    }
    /**
     * Convert the user description into an <html> string for display purposes.
     */
    public String getHtmlDescription()
    {
        // A null or empty description gives null rather than an empty html string.
        if (getDescription() == null || getDescription().length() <= 0)
        {
            return null;
        }
        // StringTokenizer drops empty tokens, so blank lines vanish: "a\n\nb" becomes
        // "<html>a<BR>b</html>".
        StringTokenizer stk = new StringTokenizer(getDescription(), "\n");
        // The 20 extra characters cover the 13 of the html tags; each newline turned into <BR>
        // adds 3 more.
        StringBuffer sb = new StringBuffer(20+getDescription().length());
        sb.append("<html>");
        while (stk.hasMoreTokens())
        {
            sb.append(stk.nextToken());
            // No <BR> follows the last line, so a trailing newline adds nothing.
            if (stk.hasMoreTokens()) sb.append("<BR>");
        }
        sb.append("</html>");
        return sb.toString();
    }

    
    /**
     * hashcode based on user displayed name and file name
     * @return hashcode based on user displayed name and file name
     */
    public int hashCode()
    {
        // Same two fields as equals, joined with ":"; e.g. name "Run" and file "run.py" hash as
        // "Run:run.py". A null field hashes as the text "null".
        return ((getUserDisplayedName() + ":" + getFileName()).hashCode());
    }
    /**
     * Implementation of Comparable interface
     * @param o another object to compare to
     * @return 0 if same, negative if this object is lesser, positive if this is greater
     */
    public int compareTo(Object o)
    {
        // Orders by toString, that is by user displayed name alone; two identifiers with the same
        // name and different files compare as 0.
        return toString().compareTo(o.toString());
    }

    /**
     * Set background color string in #rgb format
     * @param backgroundColorStr background color string in #rgb format
     */
    public void setBackgroundColorStr(String backgroundColorStr)
    {
        _bgColorStr = backgroundColorStr;
    }

    /**
     * @return  Color string in #rgb format to be used as a background color
     */
    public String getBackgroundColorStr()
    {
        return _bgColorStr;
    }
    
    /**
     * @param groupName Name of group to associate this script with
     * 
     */
    public void setGroupName(String groupName)
    {
        _groupName = groupName;
    }

    /**
     * @return Name of group to associate this script with
     */
    public String getGroupName()
    {
        return _groupName;
    }
    
    
    /** Return the field's object value.
     * @param f Field class of the field
     * @see java.lang.reflect.Field
     * @return Object object value of the field
     */
    public Object getFieldObject(Field f)
    {
        // Field.get checks access against this class, so fields declared private in a superclass
        // fail here and are handed to the superclass's own version.
        try {
            return f.get(this);
        }
        catch (IllegalAccessException exc)
        {
            return super.getFieldObject(f);
        }
    }

    /**
     * Sets the field's object value.
     * @param f The field to set
     * @param obj object value of the field
     * @return true if the field was set, otherwise the result of the superclass
     * @see java.lang.reflect.Field
     */
    public boolean setFieldObject(Field f, Object obj)
    {
        try
        {
            // True only when this class could assign the value; otherwise the superclass decides.
            f.set(this, obj);
            return true;
        }
        catch (IllegalAccessException e)
        {
            return super.setFieldObject(f, obj);
        }
        catch (IllegalArgumentException e)
        {
            // Thrown when obj does not match the field's type; the superclass gets the same field
            // and value.
            return super.setFieldObject(f, obj);
        }
    }
    
    /**
    *  Get a string representation of the object.
    *
    *  @return A string representation of the object. The string that is returned
    *  is the attribute's user displayed name.
    */
    public String toString()
    {
        // Returns the user displayed name, which is null when no user name was set.
        return getUserDisplayedName();
    }

}
