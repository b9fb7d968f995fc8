package com.belrifen.cherish.memories;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Shares a place by e-mail. PlaceDisplay sends the text as "message" and the photo's Uri string
 * as "imagePathOne", which is null for a place without a photo.
 */
public class Email extends Activity implements View.OnClickListener {

	private EditText emails;
	private Button sendEmail;
	private String message, imagePathOne;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.email);

		Bundle emailBasket = getIntent().getExtras();
		message = emailBasket.getString("message");
		imagePathOne = emailBasket.getString("imagePathOne");

		initialize();
	}

	private void initialize() {
		emails = (EditText) findViewById(R.id.etEmails);
		sendEmail = (Button) findViewById(R.id.bSendEmail);
		sendEmail.setOnClickListener(this);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.bSendEmail) {
			// The addresses are typed comma-separated, as in "a@example.org, b@example.org".
			String addresses = emails.getText().toString().trim();
			if (addresses.matches("")) {
				showToast("Please enter an e-mail address.");
			} else {
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.putExtra(Intent.EXTRA_EMAIL, addresses.split("\\s*,\\s*"));
				emailIntent.putExtra(Intent.EXTRA_TEXT, message);
				if (imagePathOne != null) {
					emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imagePathOne));
					emailIntent.setType("image/*");
				} else {
					emailIntent.setType("text/plain");
				}
				startActivity(Intent.createChooser(emailIntent, "Send e-mail"));
			}
		}
	}

	private void showToast(String message) {
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		toast.show();
	}
}
