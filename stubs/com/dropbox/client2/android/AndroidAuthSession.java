// Stand-in for the Dropbox Android SDK's AndroidAuthSession: it only holds the keys it is given.
package com.dropbox.client2.android;

import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;

public class AndroidAuthSession extends Session {

	public AndroidAuthSession(AppKeyPair appKeyPair, AccessType type) {
		super(appKeyPair, type);
	}
}
