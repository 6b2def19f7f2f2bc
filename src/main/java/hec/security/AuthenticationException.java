package hec.security;

/**
 * Thrown when an authentication service cannot start or refuses a login.
 */
public class AuthenticationException extends Exception
{
	static final long serialVersionUID = 1L;

	public AuthenticationException(String message)
	{
		super(message);
	}
}
