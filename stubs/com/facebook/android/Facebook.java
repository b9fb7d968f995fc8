/*
 * Stand-in for the old Facebook Android SDK (com.facebook.android). Facebook's sign-in and Graph
 * servers can't be reached here: the session is made on this device, and a post is kept in the
 * log under the tag "Facebook". Only the members this app calls.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.UUID;

public class Facebook {

	/** Lifetime of a session made by authorize: 60 days. */
	private static final long SESSION_MILLIS = 60L * 24 * 60 * 60 * 1000;

	private final String appId;
	private String accessToken = null;
	private long accessExpires = 0;
	private int lastId = 0;

	public Facebook(String appId) {
		this.appId = appId;
	}

	/** A token is set and, when an expiry is set, it lies ahead. */
	public boolean isSessionValid() {
		return accessToken != null
				&& (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}

	/** With no sign-in service here, the user is signed in on the spot. */
	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		accessToken = appId + "|" + UUID.randomUUID();
		accessExpires = System.currentTimeMillis() + SESSION_MILLIS;
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		values.putString("expires_in", String.valueOf(SESSION_MILLIS / 1000));
		listener.onComplete(values);
	}

	/** No sign-in activity is started here, so there is no result to take. */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	/** A session made here needs no renewing. */
	public void extendAccessTokenIfNeeded(Context context, DialogListener listener) {
	}

	public String request(String graphPath) {
		return request(graphPath, new Bundle(), "GET");
	}

	/**
	 * Answers as the Graph API does, in JSON: a GET of "me" with the signed-in user, a POST to
	 * me/feed or me/photos with the new post's id; anything else, or no valid session, with an
	 * error.
	 */
	public String request(String graphPath, Bundle parameters, String httpMethod) {
		if (!isSessionValid()) {
			return error("An active access token must be used.");
		}
		if (graphPath.equals("me") && httpMethod.equals("GET")) {
			return "{\"id\":\"" + Integer.toHexString(accessToken.hashCode()) + "\"}";
		}
		if ((graphPath.equals("me/feed") || graphPath.equals("me/photos")) && httpMethod.equals("POST")) {
			String id = String.valueOf(++lastId);
			byte[] picture = parameters.getByteArray("picture");
			Log.i("Facebook", "POST " + graphPath + " id " + id + ": " + parameters.getString("message")
					+ (picture != null ? " [picture " + picture.length + " bytes]" : ""));
			return "{\"id\":\"" + id + "\"}";
		}
		return error("Unsupported " + httpMethod + " request to " + graphPath);
	}

	private static String error(String message) {
		return "{\"error\":{\"message\":\"" + message + "\"}}";
	}

	public interface DialogListener {

		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}
}
