/*
 * Fills a send intent with the message/rfc822 type, which asks for e-mail apps, and a fixed
 * subject; finishing right after startActivity leaves only the chooser on screen.
 */
package obverio.pack.rummyyo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens an e-mail compose screen through a chooser, then finishes.
 */
public class Email extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent email = new Intent(Intent.ACTION_SEND);
		email.setType("message/rfc822");
		email.putExtra(Intent.EXTRA_SUBJECT, "Rummyyo feedback");
		startActivity(Intent.createChooser(email, "Send E-mail"));
		finish();
	}
}
