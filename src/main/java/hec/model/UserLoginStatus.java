package hec.model;

import hec.csinterface.LoginCallback;

import java.io.Serializable;
import java.rmi.RemoteException;

public class UserLoginStatus implements Serializable {

	static final long serialVersionUID = 6360205965626303377L;
	public String userId;
	public String userName;
	public String appName;
	public long loginTime;
	public String url;
	public int loginFailureCnt;
	public LoginCallback callback;

	/**
	 * The login name is the text before the first "-", e.g. "user-h1$3" gives "user". A null id
	 * gives "".
	 */
	public String getLoginName() {
		if (userId == null) {
			return "";
		}
		int ndx = userId.indexOf("-");
		if (ndx > -1) {
			return userId.substring(0, ndx);
		}
		return userId;
	}

	/**
	 * With no url set, the callback's base url is cached and the user id appended to it. It
	 * returns "" when there is no callback or the call fails. With a url set, the user id is
	 * appended with a single "/".
	 */
	public String getUrl() {
		if (url == null) {
			if (callback == null)
				return "";
			try {
				String baseUrl = callback.getUrl();
				if (!baseUrl.endsWith("/")) {
					baseUrl = baseUrl.concat("/");
				}
				url = baseUrl;
				return url + userId;
			} catch (RemoteException e) {
				return "";
			}
		}
		if (userId.startsWith("/") || url.endsWith("/")) {
			return url + userId;
		}
		return url + "/" + userId;
	}
}
