package hec.security;

import java.io.Serializable;

/**
 * The user groups of one user, as an AuthenticationService returns them.
 * An AuthenticationService implementation, which the caller of this library provides,
 * gives it its content.
 */
public class UserGroupList implements Serializable
{
	static final long serialVersionUID = 1L;
}
