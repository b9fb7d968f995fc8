/*
 * Opens Feedback from the main menu and checks both outcomes of its send button. Empty input shows
 * a toast and starts nothing, while typed text goes out as a plain-text send wrapped in a chooser.
 */
package com.belrifen.cherish.memories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	@Test
	public void typedFeedbackIsSentAsText() {
		TripDiaryActivity menu = Robolectric.setupActivity(TripDiaryActivity.class);
		Intent toFeedback = Diary.tap(menu, R.id.bFeedback, Feedback.class);

		Feedback feedback = Diary.open(Feedback.class, toFeedback).get();
		feedback.findViewById(R.id.bSendFeedback).performClick();
		assertEquals("Please write your feedback.", ShadowToast.getTextOfLatestToast());
		// Null here means the empty send started no activity.
		assertNull(shadowOf(feedback).getNextStartedActivity());

		Diary.type(feedback, R.id.etFeedback, "Lovely app");
		feedback.findViewById(R.id.bSendFeedback).performClick();
		// The chooser carries the actual send intent under EXTRA_INTENT, so type and text are read
		// from that inner intent.
		Intent send = shadowOf(feedback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertEquals("Lovely app", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
