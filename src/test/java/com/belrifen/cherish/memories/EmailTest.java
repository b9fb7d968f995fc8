/*
 * Goes from a recorded place to the Email screen. It checks that sending needs a typed address,
 * then that the send intent carries each address, the place text and the photo. The place is
 * recorded with a camera picture, so imagePathOne is set.
 */
package com.belrifen.cherish.memories;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EmailTest {

	@Test
	public void placeIsSentToTheTypedAddressesWithItsPhoto() throws Exception {
		Diary.startTrip("Paris", "05-03-2026", "09-03-2026");
		PlaceDisplay display = Diary.display(Diary.recordPlace("Louvre", "Museum", 1, null));
		Intent toEmail = Diary.tap(display, R.id.bOpenEmail, Email.class);

		Email email = Diary.open(Email.class, toEmail).get();
		email.findViewById(R.id.bSendEmail).performClick();
		assertEquals("Please enter an e-mail address.", ShadowToast.getTextOfLatestToast());
		// An empty address field only shows a toast; no activity is started.
		assertNull(shadowOf(email).getNextStartedActivity());

		// Email splits on commas with any spaces around them, so this gives exactly two addresses.
		Diary.type(email, R.id.etEmails, "a@example.org, b@example.org");
		email.findViewById(R.id.bSendEmail).performClick();
		Intent send = shadowOf(email).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertArrayEquals(new String[] {"a@example.org", "b@example.org"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Place name: Louvre"));
		// The attachment is the Uri parsed from the string PlaceDisplay passed. Diary.device's
		// media store leaves a file: Uri as it is, hence the prefix.
		assertEquals(Uri.parse(toEmail.getStringExtra("imagePathOne")), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(toEmail.getStringExtra("imagePathOne").startsWith("file:"));
	}
}
