package hec.security;

import java.io.Serializable;

/**
 * The name/parameters of the connection or file an AuthenticationService uses.
 * An AuthenticationService implementation, which the caller of this library provides,
 * gives it its content.
 */
public class ServiceUrl implements Serializable
{
	static final long serialVersionUID = 1L;
}
