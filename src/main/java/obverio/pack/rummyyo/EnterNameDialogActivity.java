/*
 * Gives the dialog the current name from Singletone as its starting text and gets the typed text
 * back through ReadyListener. The dismiss listener ends the activity when the dialog ends.
 */
package obverio.pack.rummyyo;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Shows MyCustomDialog. A typed name is saved where MainActivity reads it and in Singletone; an
 * empty one changes nothing. The activity finishes when the dialog closes.
 */
public class EnterNameDialogActivity extends Activity {

	Singletone s = Singletone.getClientInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyCustomDialog dialog = new MyCustomDialog(this, s.UserName, new MyCustomDialog.ReadyListener() {

			@Override
			public void ready(String name) {
				if (name.length() > 0) {
					// Written to file Name1 under key UserName, the pair the menu reads when it
					// starts; commit writes at once, and Singletone is updated after it.
					getApplicationContext().getSharedPreferences("Name1", MODE_PRIVATE).edit().putString("UserName", name).commit();
					s.UserName = name;
				}
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// However the dialog is closed, the activity ends with it, so no empty screen
				// stays behind.
				finish();
			}
		});
		dialog.show();
	}
}
