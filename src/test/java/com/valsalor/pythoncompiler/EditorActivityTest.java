/*
 * Checks that the editor fills in a demo project's code only on the first open of its key, and
 * afterwards shows whatever was saved. The first test reaches the editor as a user does, by
 * tapping the top project in the launcher's list. It then reuses that intent to reopen the editor
 * after a stop. The second test seeds the three preference files as an import leaves them, so the
 * demo branch is skipped even though the title matches a demo.
 */
package com.valsalor.pythoncompiler;

import static com.valsalor.pythoncompiler.AppTestSupport.lastStarted;
import static com.valsalor.pythoncompiler.AppTestSupport.list;
import static com.valsalor.pythoncompiler.AppTestSupport.row;
import static com.valsalor.pythoncompiler.AppTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {
	
	private static String code(ActivityController<EditorActivity> editor) {
		return ((EditText) editor.get().findViewById(R.id.edittext_code)).getText().toString();
	}
	
	@Test
	public void demoProjectShowsItsProgramAndKeepsWhatIsTyped() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		ListView projects = list(MainActivityTest.fragment(main.get(), ProjectsFragmentActivity.class));
		projects.performItemClick(row(projects, 0), 0, 0);
		Intent open = lastStarted();
		main.pause().stop().destroy();
		
		ActivityController<EditorActivity> editor = Robolectric.buildActivity(EditorActivity.class, open).setup();
		assertEquals("Hello World", text(editor.get().getWindow().getDecorView(), R.id.textview_title));
		assertEquals("print(\"Hello, World!\")", code(editor));
		((EditText) editor.get().findViewById(R.id.edittext_code)).setText("print(6 * 7)");
		// Stopping the editor is what stores the typed code, so the next open must read it back
		// instead of the demo program.
		editor.pause().stop().destroy();
		
		editor = Robolectric.buildActivity(EditorActivity.class, open).setup();
		assertEquals("print(6 * 7)", code(editor));
	}
	
	@Test
	public void importedProjectKeepsItsCodeUntouched() {
		// The key has the shape the projects list builds: the title plus date and time parts, with
		// a marker character at both ends.
		String key = "₱Hello World16/12/2026101010₱";
		RuntimeEnvironment.getApplication().getSharedPreferences("democheck", Activity.MODE_PRIVATE).edit().putString("Hello World", key).commit();
		// Marking the key completed is what stops the editor from replacing the stored code with
		// the Hello World program.
		RuntimeEnvironment.getApplication().getSharedPreferences("emptyfirst", Activity.MODE_PRIVATE).edit().putString(key, "completed").commit();
		RuntimeEnvironment.getApplication().getSharedPreferences("save", Activity.MODE_PRIVATE).edit().putString(key, "print('imported')").commit();
		Intent open = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class).putExtra("title", "Hello World").putExtra("key", key);
		assertEquals("print('imported')", code(Robolectric.buildActivity(EditorActivity.class, open).setup()));
	}
}
