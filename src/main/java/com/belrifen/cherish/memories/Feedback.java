/*
 * Takes the feedback the user types and, when the send button is tapped, hands it to a chooser of
 * apps that accept an ACTION_SEND plain-text intent; blank input only shows a toast. onCreate
 * inflates the layout before initialize looks up the views, so both fields stay null until
 * onCreate has run.
 */
package com.belrifen.cherish.memories;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Sends the user's feedback as plain text through any app that can send it.
 */
public class Feedback extends Activity implements View.OnClickListener {

	private EditText feedbackText;
	private Button sendFeedback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		initialize();
	}

	/**
	 * Must run after setContentView, because findViewById only searches the inflated layout; the
	 * activity itself is the click listener.
	 */
	private void initialize() {
		feedbackText = (EditText) findViewById(R.id.etFeedback);
		sendFeedback = (Button) findViewById(R.id.bSendFeedback);
		sendFeedback.setOnClickListener(this);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.bSendFeedback) {
			String text = feedbackText.getText().toString();
			// Trimming first makes input of only spaces or newlines count as empty: "  " trims to
			// "", which matches the empty pattern. The text that is sent is the untrimmed
			// original.
			if (text.trim().matches("")) {
				showToast("Please write your feedback.");
			} else {
				Intent feedbackIntent = new Intent(Intent.ACTION_SEND);
				feedbackIntent.setType("text/plain");
				feedbackIntent.putExtra(Intent.EXTRA_TEXT, text);
				// createChooser wraps the send intent, so the started activity carries it under
				// EXTRA_INTENT.
				startActivity(Intent.createChooser(feedbackIntent, "Send feedback"));
			}
		}
	}

	private void showToast(String message) {
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		toast.show();
	}
}
