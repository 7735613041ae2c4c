package com.valsalor.pythoncompiler;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Drives the app as a user does: its screens, dialogs and the fragments' 100 ms polls. */
final class AppTestSupport {
	
	private AppTestSupport() {
	}
	
	/** The last screen that the app asked to open, or null where it opened none; forgets the others. */
	static Intent lastStarted() {
		Intent last = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		return last;
	}
	
	/** Lets the fragments' timers post their next ticks, and runs all that waits on the main thread. */
	static void waitMillis(long millis) {
		try {
			Thread.sleep(millis);
		}
		catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	/** The text field that the app puts into its newest dialog. */
	static EditText dialogField() {
		return (EditText) ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(0);
	}
	
	/** Types text into the newest dialog's field and presses one of its buttons. */
	static void answerDialog(String text, int button) {
		dialogField().setText(text);
		pressDialog(button);
	}
	
	static void pressDialog(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	static ListView list(Fragment fragment) {
		return fragment.getView().findViewById(R.id.listview1);
	}
	
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}
	
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
