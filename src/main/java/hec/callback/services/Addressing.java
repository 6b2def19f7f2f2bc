package hec.callback.services;

import java.io.Serializable;

/**
 * The address (host and port) of a user's callback server, carried by a UserProfile.
 */
public class Addressing implements Serializable
{
	static final long serialVersionUID = 1L;
	private final String _host;
	private final int _port;

	public Addressing(String host, int port)
	{
		_host = host;
		_port = port;
	}

	public String toString()
	{
		return _host + ":" + _port;
	}
}
