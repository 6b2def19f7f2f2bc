package hec.security;

import java.io.Serializable;

/**
 * One user type of the usertypes file: its name and its application permissions.
 * Entries are equal when their names are.
 */
public class UserTypeEntry implements Serializable
{
	static final long serialVersionUID = 1L;
	private String _name;
	private ApplicationPermissionCollection _permissions = new ApplicationPermissionCollection();

	public UserTypeEntry()
	{
	}

	public String getName()
	{
		return _name;
	}

	public void setName(String name)
	{
		_name = name;
	}

	public void addPermission(ApplicationPermission perm)
	{
		_permissions.add(perm);
	}

	public ApplicationPermissionCollection getPermissions()
	{
		return _permissions;
	}

	/**
	 * Called after the entry's last line: its permissions become read-only.
	 */
	public void close()
	{
		_permissions.setReadOnly();
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof UserTypeEntry))
			return false;
		String otherName = ((UserTypeEntry) obj)._name;
		return _name == null ? otherName == null : _name.equals(otherName);
	}

	public int hashCode()
	{
		return _name == null ? 0 : _name.hashCode();
	}

	public String toString()
	{
		return _name;
	}
}
