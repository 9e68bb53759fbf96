/*
 * Shows the custom_dialog layout titled for name entry. When button01 is tapped, it hands the
 * current text of the name_box field to the ReadyListener given to the constructor and then
 * dismisses itself.
 */
package obverio.pack.rummyyo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class MyCustomDialog extends  Dialog{

	private ReadyListener readyListener;
	private String name;
	EditText etName;

	public MyCustomDialog (Context context, String name, ReadyListener readyListener) {
		super(context);
		this.name = name;
		this.readyListener = readyListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_dialog);
		setTitle("Enter your Name ");

		Button b = findViewById(R.id.button01);
		b.setOnClickListener(new OKListener());
		etName = findViewById(R.id.name_box);
	}

	public interface ReadyListener {
		public void ready(String name);
	}

	private class OKListener implements android.view.View.OnClickListener {
		public void onClick(View v) {
			// String.valueOf turns the field's text into a plain String; an empty field yields an
			// empty string, not null.
			readyListener.ready(String.valueOf(etName.getText()));
			MyCustomDialog.this.dismiss();
		}
	}
}
