package hec.security;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * One line of the password file. Identity and hashing depend only on the user name.
 */
public class PasswordEntry implements Serializable
{
	/**
	 * Marker written as the final field and recognised when parsing.
	 */
	private static final String LOCKED = "LOCKED";
	private boolean _commentedOut = false;

	private String _userName;
	private String _password;
	private Vector<String> _userTypeNames = new Vector<String>();

	private String _userFullName;
	private String _userDir;
	private String _createdBy;
    /**
     * Created lazily. set() does not copy it and writeLine does not write it.
     */
    private Map<Serializable,Serializable> _pluginData;	
	
	private int _loginFailureCnt = 0;
	private boolean _locked = false;
	
	/**
	 * Standard ctor.
	 * @param username
	 */
	public PasswordEntry( String username, boolean fIsCommentedOut )
	{
		_userName = username;
		_commentedOut = fIsCommentedOut;
	}
	
	/**
	 * @return can be empty map but not null.
	 */
   public Map<Serializable,Serializable> getPluginData()
   {
       if(_pluginData == null)
           _pluginData = new HashMap<Serializable,Serializable>();
       return _pluginData;
   }
	
	public String getUserName()
	{
		return _userName;
	}
	public void setUserName( String userName )
	{
		_userName = userName;
	}
	public String getPassword()
	{
		return _password;
	}
	public void setPassword( String userPassword)
	{
		_password = userPassword;
	}
	/**
		Return the vector of strings representing the 
		UserTypes for this entry.
		Note it is up to the caller to not set this vector!
		@return vector of user types. 
	*/	
	public Vector<String> getUserTypeNames()
	{
		// This is the live vector.
		return _userTypeNames;
	}
	/**
	 * Replace the current list of User types with <B>userTypes</b>.
	*/
	public void setUserTypeNames( Vector<String> userTypes)
	{
		// Passing the vector returned by getUserTypeNames empties it before copying, which leaves
		// no types. Unlike addUserType, no duplicate or empty filtering is done.
		clearUserTypes();
		_userTypeNames.addAll( userTypes);
		return;
	}
	public void addUserType( String userType)
	{
		// Null or empty names are ignored, and duplicates are skipped.
		if( userType == null || userType.length() < 1)
			return;

		if( !_userTypeNames.contains( userType ))
				_userTypeNames.add( userType);
	}
	public void removeUserType( String userType)
	{
		_userTypeNames.remove( userType);
	}
	public void clearUserTypes()
	{
		_userTypeNames.clear();
	}
	public String getUserFullName()
	{
		return _userFullName;
	}
	/**
	 * Set the user full name.
	 * @param fullName
	 */
	public void setUserFullName( String fullName )
	{
		_userFullName = fullName;
	}
	/**
	 * Set the created by name. This is the person (rma username) who
	 * entered this entry.
	 * @param createdBy
	 */
	public void setCreatedBy( String createdBy )
	{
		_createdBy =  createdBy;
	}
		
	/**
	 * Get the created by name. This is the person (rma username) who
	 * entered this entry.
	 */
	public String getCreatedBy()
	{
		return _createdBy;
	}
	public String getUserDir()
	{
		return _userDir;
	}
	/**
		Set the user home directory. May be null/empty.
		@param userDir cwms user home directory.
	*/
	public void setUserDir( String userDir )
	{
		_userDir = userDir;
	}
	public void incrementLoginFailureCnt()
	{
		_loginFailureCnt++;
	}
	public int getLoginFailureCnt()
	{
		return _loginFailureCnt;
	}
	public void resetLoginFailureCnt()
	{
		_loginFailureCnt = 0;
	}
	
	/**
		Override to ensure that users are only in the list once;
	*/
	public boolean equals(Object obj) 
	{
		// Equal when user names match; password and other fields are ignored. This agrees with
		// hashCode and needs a non-null user name.
		if (obj instanceof PasswordEntry)
			return equals((PasswordEntry)obj);
		return false;
		
	}
	
	public boolean equals( PasswordEntry obj) 
	{
		if( obj == null)
			return false;
		if( obj == this )
			return true;
		
		String username2 = obj._userName;
		if( _userName.equals( username2 ))
			return true;
		
		return false;
	}
		

	/**
		Override to ensure that users are only in the list once;
	*/
	public int hashCode()
	{
		return _userName.hashCode();
	}
	
	public boolean isLocked() 
	{
		return _locked;
	}

	public void setLocked(boolean locked) 
	{
		_locked = locked;
	}

	public String toString()
	{
		return _userName + ( isLocked() ? " (Locked)" : "" );
	}
	
	public void set( PasswordEntry other)
	{	
		_userName = other._userName;
		_password = other._password;
		// Cloned so that the two entries do not share one vector. _commentedOut, plugin data and
		// the failure count are not copied.
		_userTypeNames = (Vector<String>)other._userTypeNames.clone();
		_userFullName = other._userFullName;
		_userDir = other._userDir;
		_locked = other._locked;
		_createdBy = other._createdBy;
		
		return;
	}
	
	/**
	 * Writes "[#]user|password|types|fullname|[dir|][|LOCKED]" with no line break. A locked entry
	 * with dir "/h/ann" gives "ann|x|a,b|Ann B|/h/ann||LOCKED".
	 */
	public void writeLine(Writer writer) throws IOException
	{
		if( writer == null)
			return;
		
		if( _commentedOut ) 
			writer.write("#");
		
		writer.write( _userName );
		writer.write("|");
		writer.write( _password);
		writer.write("|");
		writeUserTypes( writer );
		writer.write("|");
		// An empty full name is written as a space. StringTokenizer merges adjacent delimiters, so
		// an empty field would shift the later fields. A null full name is not allowed here.
		if(_userFullName.length() < 1)
			writer.write(" ");
		else
			writer.write( _userFullName);
		writer.write("|");
		if( _userDir != null )
		{
			writer.write(_userDir);
			writer.write("|");		
		}
		if( _locked )
		{
			writer.write("|");
			writer.write( LOCKED );
		}
	}
	
	public void writeUserTypes(Writer writer) throws IOException
	{
		int nSize = _userTypeNames.size();
		if( nSize == 0 )
		{
			// A space keeps the field present. parseUserTypes trims it back to an empty list.
			writer.write( " " );
			return;
		}
		for( int nIndex = 0; nIndex < nSize; nIndex++)
		{
			writer.write( _userTypeNames.get( nIndex ));
			if( nIndex < (nSize-1))
				writer.write(",");
		}
		return;			
	}

    /**
     * username|password|userType1,userType2|full name|UserDir|LOCKED
     * 
     * 
     * @param line
     */
	    public static PasswordEntry parseLine(String line)
	    {
	    	if( line == null || line.isEmpty() )
	    		return null;
	        StringTokenizer st = new StringTokenizer(line, "|");
	        // Counts non-empty fields only, so empty fields do not count toward the minimum of 4.
	        if( st.countTokens() < 4 )
	        {
	        	System.out.println("invalid password file line with " + st.countTokens() + " fields");
	        	return null;
	        }
	        String username = st.nextToken( );
	        boolean commentedOut = false;
	        // A leading # marks a commented-out entry. The # is dropped and the rest is trimmed.
	        if( username.startsWith("#"))
	        {
	        	commentedOut = true;
	        	username = username.substring( 1 ).trim();
	        }
	        
	        PasswordEntry entry = new PasswordEntry( username, commentedOut );
	        
	        entry.setPassword( st.nextToken());
	        entry.setUserTypeNames( parseUserTypes( st.nextToken()));
	        // Read as stored, so a full name written as a space comes back as " ".
	        entry.setUserFullName( st.nextToken());
	        if( st.hasMoreTokens())
	        {
	        	// Empty fields vanish when tokenizing, so the fifth token is either the directory
	        	// or the LOCKED marker. A directory literally named LOCKED reads as a lock.
	        	String userDirOrLocked = st.nextToken();
	        	if( userDirOrLocked.equals( LOCKED ))
	        		entry.setLocked( true );
	        	else
	        		entry.setUserDir( userDirOrLocked );
	        }
	        if( st.hasMoreTokens())
	        {
	        	String locked = st.nextToken();
	        	if( locked.equals( LOCKED ))
	        		entry.setLocked( true );
	        }
	        return entry;
	    }
	    
	    /**
	     * Trims and then splits on commas, skipping empty segments. " " yields an empty vector.
	     */
	    private static Vector parseUserTypes( String userTypesStr)
	    {
	    	java.util.StringTokenizer tokens = new java.util.StringTokenizer(
	    		userTypesStr.trim(), ",");

	    	int count = tokens.countTokens();

	    	java.util.Vector vec = new java.util.Vector( count );
	    	for (int i = 0; i < count; i++)
	    	{
	    		vec.add(tokens.nextToken()); 
	    	}
	    	return vec;
	    }
}
