package hec.security;

import java.security.Permission;

/**
 * Permission for one application (or a family of applications) at an action level
 * from 0 (nothing granted) to 4 (everything).
 * A name of "*" covers every application; a name ending in "*" covers every
 * application whose name starts with the text before it.
 */
public class ApplicationPermission extends Permission
{
	static final long serialVersionUID = 1L;
	private int _action;

	public ApplicationPermission(String name)
	{
		super(name);
	}

	/**
	 * Sets the action level from its text in the usertypes file, e.g. "3".
	 */
	public void setAction(String action)
	{
		_action = Integer.parseInt(action.trim());
	}

	public int getAction()
	{
		return _action;
	}

	/**
	 * @return this permission's action level when its name covers <b>name</b>, else 0.
	 */
	public int getAction(String name)
	{
		return covers(name) ? _action : 0;
	}

	/**
	 * @return this permission's action level when its name covers the other's name, else 0.
	 */
	public int implies(ApplicationPermission perm)
	{
		return getAction(perm.getName());
	}

	private boolean covers(String name)
	{
		String myName = getName();
		if (myName.equals(name))
			return true;
		return myName.endsWith("*")
			&& name.startsWith(myName.substring(0, myName.length() - 1));
	}

	public boolean implies(Permission perm)
	{
		return perm instanceof ApplicationPermission
			&& implies((ApplicationPermission) perm) > 0;
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof ApplicationPermission))
			return false;
		ApplicationPermission other = (ApplicationPermission) obj;
		return getName().equals(other.getName()) && _action == other._action;
	}

	public int hashCode()
	{
		return getName().hashCode();
	}

	public String getActions()
	{
		return String.valueOf(_action);
	}
}
