/*
 * Stand-in for the old Facebook Android SDK (com.facebook.android). Facebook's sign-in and Graph
 * servers can't be reached here: the session is made on this device, and a post is kept in the
 * log under the tag "Facebook". Only the members this app calls.
 */
package com.facebook.android;

public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
