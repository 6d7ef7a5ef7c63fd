// Stand-in for the Dropbox Android SDK's DropboxAPI, which no registry here serves: the account is
// a folder on this machine (system property "dropbox.root", by default stubs/dropbox).
package com.dropbox.client2;

import android.os.Looper;
import android.os.NetworkOnMainThreadException;

import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.session.Session;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DropboxAPI<SESS_T extends Session> {

	private final SESS_T session;

	public DropboxAPI(SESS_T session) {
		this.session = session;
	}

	public SESS_T getSession() {
		return session;
	}

	/**
	 * Copies the account's file at path into out; rev and listener are not used here.
	 */
	public void getFile(String path, String rev, OutputStream out, Object listener) throws DropboxException {
		// A real account is reached over the network, which Android refuses on the main thread.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			throw new NetworkOnMainThreadException();
		}
		// Unlike the SDK, whose getFile downloads over the network and returns the file's
		// metadata, this reads a local file and returns nothing.
		File file = new File(System.getProperty("dropbox.root", "stubs/dropbox"), path);
		if (!file.isFile()) {
			throw new DropboxException("No file at " + path);
		}
		try {
			InputStream in = new FileInputStream(file);
			try {
				byte[] buffer = new byte[4096];
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new DropboxException(e.getMessage());
		}
	}
}
