// Stand-in for the Dropbox SDK's session: it only holds the keys and the access type.
package com.dropbox.client2.session;

public class Session {

	public enum AccessType {
		DROPBOX, APP_FOLDER
	}

	private final AppKeyPair appKeyPair;
	private final AccessType accessType;
	private AccessTokenPair accessTokenPair;

	public Session(AppKeyPair appKeyPair, AccessType accessType) {
		this.appKeyPair = appKeyPair;
		this.accessType = accessType;
	}

	public void setAccessTokenPair(AccessTokenPair accessTokenPair) {
		this.accessTokenPair = accessTokenPair;
	}
}
