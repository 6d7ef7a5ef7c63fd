// Stand-in for the Dropbox SDK's session: it only holds the account's token pair.
package com.dropbox.client2.session;

public class Session {

	public enum AccessType {
		/**
		 * Only DROPBOX is defined here; the SDK also has APP_FOLDER.
		 */
		DROPBOX
	}

	private AccessTokenPair accessTokenPair;

	/** The folder that stands in for the account needs neither the keys nor the access type. */
	public Session(AppKeyPair appKeyPair, AccessType accessType) {
	}

	public void setAccessTokenPair(AccessTokenPair accessTokenPair) {
		this.accessTokenPair = accessTokenPair;
	}
}
