package hec.security;

import java.io.Serializable;

/**
 * What a user gives to log in, handed to AuthenticationService.authenticateUser.
 * An AuthenticationService implementation, which the caller of this library provides,
 * gives it its content.
 */
public class LoginInfo implements Serializable
{
	static final long serialVersionUID = 1L;
}
