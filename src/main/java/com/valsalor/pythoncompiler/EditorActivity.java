package com.valsalor.pythoncompiler;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseApp;

/**
 * Shows a project's title and its code, which lives in the "save" preferences under the project
 * key. A demo project gets its program on the first open of its key.
 */
public class EditorActivity extends AppCompatActivity {
	
	private String title = "";
	private String key = "";
	
	private TextView textview_title;
	private EditText edittext_code;
	
	private SharedPreferences save;
	private SharedPreferences emptyfirst;
	private SharedPreferences democheck;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.editor);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		textview_title = (TextView) findViewById(R.id.textview_title);
		edittext_code = (EditText) findViewById(R.id.edittext_code);
		save = getSharedPreferences("save", Activity.MODE_PRIVATE);
		emptyfirst = getSharedPreferences("emptyfirst", Activity.MODE_PRIVATE);
		democheck = getSharedPreferences("democheck", Activity.MODE_PRIVATE);
	}
	
	private void initializeLogic() {
		title = getIntent().getStringExtra("title");
		key = getIntent().getStringExtra("key");
		textview_title.setText(title);
		// The first open of a demo project's key stores its program; imports are marked
		// "completed" already, so their code stays as it came.
		if (emptyfirst.getString(key, "").equals("")) {
			if (democheck.getString(title, "").equals(key)) {
				save.edit().putString(key, _demoCode(title)).commit();
			}
			emptyfirst.edit().putString(key, "completed").commit();
		}
		edittext_code.setText(save.getString(key, ""));
	}
	
	@Override
	public void onStop() {
		super.onStop();
		save.edit().putString(key, edittext_code.getText().toString()).commit();
	}
	
	public String _demoCode(final String _title) {
		if (_title.equals("Hello World")) {
			return "print(\"Hello, World!\")";
		}
		if (_title.equals("Swap Numbers")) {
			return "x = 5\ny = 10\nx, y = y, x\nprint(\"x =\", x)\nprint(\"y =\", y)";
		}
		if (_title.equals("Addition Example")) {
			return "a = 1.5\nb = 6.3\nprint(\"Sum:\", a + b)";
		}
		if (_title.equals("Data and Time")) {
			return "import datetime\nprint(datetime.datetime.now())";
		}
		return "for i in range(1, 6):\n    print(i)";
	}
}
