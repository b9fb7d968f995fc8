/*
 * Posts a recorded place through FacebookJob twice, once without a photo and once with one. Each
 * run checks that posting needs a log-in, that the token is kept in the activity's private
 * preferences, and that logging out removes it. The posted request is read back from the log tag
 * "Facebook".
 */
package com.belrifen.cherish.memories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FacebookJobTest {

	/**
	 * Records a place with description name + " at night", runs log-in, post and log-out on its
	 * FacebookJob screen, and returns the logged request line. Orientation 0 records the place
	 * without a picture.
	 */
	private static String post(String name, int orientation) throws Exception {
		PlaceDisplay display = Diary.display(Diary.recordPlace(name, name + " at night", orientation, null));
		Intent toFacebook = Diary.tap(display, R.id.bFaceBook, FacebookJob.class);
		FacebookJob facebook = Diary.open(FacebookJob.class, toFacebook).get();

		facebook.findViewById(R.id.bPostText).performClick();
		assertEquals("Session is invalid, please log in.", ShadowToast.getTextOfLatestToast());
		facebook.findViewById(R.id.bFaceBookLogIn).performClick();
		assertEquals("Logged In.", Diary.text(facebook, R.id.tvFacebookText));
		assertNotNull(facebook.getPreferences(Activity.MODE_PRIVATE).getString("access_token", null));

		// Clearing earlier log lines makes index 0 this post's line.
		ShadowLog.clear();
		facebook.findViewById(R.id.bPostText).performClick();
		Diary.idle();
		assertEquals("Successful", ShadowToast.getTextOfLatestToast());
		String posted = ShadowLog.getLogsForTag("Facebook").get(0).msg;
		// Expects the path, an id, the place name, padding spaces, the date as dd-MM-yyyy and a
		// 12-hour time, then the description on the next line. The (?s) flag lets .* cross line
		// breaks.
		assertTrue(posted, posted.matches("(?s)POST me/\\w+ id \\d+: Place: " + name
				+ " +\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d [AP]M\n" + name + " at night.*"));

		facebook.findViewById(R.id.bLogOut).performClick();
		assertNull(facebook.getPreferences(Activity.MODE_PRIVATE).getString("access_token", null));
		assertEquals("Please Log In to authenticate", Diary.text(facebook, R.id.tvFacebookText));
		return posted;
	}

	@Test
	public void placeIsPostedAfterLogInWithItsPhotoWhenItHasOne() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Diary.startTrip("Paris", "05-03-2026", "09-03-2026");
		// Without a photo the text goes to me/feed; with one it goes to me/photos with a non-empty
		// picture.
		assertTrue(post("Louvre", 0).startsWith("POST me/feed"));
		String photo = post("Orsay", 1);
		assertTrue(photo, photo.startsWith("POST me/photos") && photo.matches("(?s).*\\[picture [1-9][0-9]* bytes\\]"));
	}
}
