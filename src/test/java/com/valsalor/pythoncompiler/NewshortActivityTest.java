/*
 * Drives the shortcuts screen through Robolectric the way a user would: it reaches the screen from
 * the main activity's options menu, then adds, edits and deletes entries through the floating
 * button and the long-press dialogs. After each step it reads the list back from the ListView
 * adapter. It then uses the two options-menu items to restore and to clear the entries, and
 * reopens the screen after each to check that the result is kept.
 */
package com.valsalor.pythoncompiler;

import static com.valsalor.pythoncompiler.AppTestSupport.answerDialog;
import static com.valsalor.pythoncompiler.AppTestSupport.lastStarted;
import static com.valsalor.pythoncompiler.AppTestSupport.pressDialog;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.Menu;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewshortActivityTest {
	
	/**
	 * The current shortcuts activity; reopen replaces it with a fresh one.
	 */
	private ActivityController<NewshortActivity> controller;
	
	/** Opens the screen as a user does: the launcher's "Shortcuts" menu item. */
	private void open() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		Menu menu = new RoboMenu(main.get());
		main.get().onCreateOptionsMenu(menu);
		main.get().onOptionsItemSelected(menu.getItem(0));
		// lastStarted() gives the intent that the menu item launched, so the screen starts as the
		// launcher started it.
		controller = Robolectric.buildActivity(NewshortActivity.class, lastStarted()).setup();
		main.pause().stop().destroy();
	}
	
	private void reopen() {
		controller.pause().stop().destroy();
		open();
	}
	
	private List<String> shown() {
		ListView list = controller.get().findViewById(R.id.listview1);
		List<String> items = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			items.add((String) list.getAdapter().getItem(i));
		}
		return items;
	}
	
	private void longPress(int position) {
		ListView list = controller.get().findViewById(R.id.listview1);
		// Calls the listener directly with a null view, passing the position as the id too.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
	}
	
	private void menu(int item) {
		Menu menu = new RoboMenu(controller.get());
		controller.get().onCreateOptionsMenu(menu);
		controller.get().onOptionsItemSelected(menu.getItem(item));
		// Confirms the dialog that the chosen item opens.
		pressDialog(DialogInterface.BUTTON_POSITIVE);
	}
	
	@Test
	public void shortcutsAreAddedChangedDeletedRestoredAndKept() {
		open();
		assertEquals(Arrays.asList(), shown());
		controller.get().findViewById(R.id._fab).performClick();
		// Input made only of whitespace is refused like empty input, and the list stays unchanged.
		answerDialog(" \n", DialogInterface.BUTTON_POSITIVE);
		assertEquals("Shortcut can't be empty!", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList(), shown());
		controller.get().findViewById(R.id._fab).performClick();
		answerDialog("print(x)", DialogInterface.BUTTON_POSITIVE);
		controller.get().findViewById(R.id._fab).performClick();
		answerDialog("x = 1", DialogInterface.BUTTON_POSITIVE);
		// The newest entry comes first: "x = 1" was added after "print(x)" and lands at position
		// 0.
		assertEquals(Arrays.asList("x = 1", "print(x)"), shown());
		
		longPress(1);
		pressDialog(DialogInterface.BUTTON_POSITIVE);
		answerDialog("", DialogInterface.BUTTON_POSITIVE);
		assertEquals("Shortcut can't be empty!", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("x = 1", "print(x)"), shown());
		longPress(1);
		pressDialog(DialogInterface.BUTTON_POSITIVE);
		answerDialog("print(y)", DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("x = 1", "print(y)"), shown());
		longPress(0);
		// The neutral button of the long-press dialog deletes the entry, while the positive one
		// opens the edit prompt.
		pressDialog(DialogInterface.BUTTON_NEUTRAL);
		assertEquals(Arrays.asList("print(y)"), shown());
		
		menu(0);
		List<String> restored = shown();
		// The 17 entries are the kept "print(y)" followed by sixteen restored ones.
		assertEquals(17, restored.size());
		assertEquals("print(y)", restored.get(0));
		assertEquals("print(\"\")", restored.get(1));
		assertEquals("thisset.add(\"\")", restored.get(16));
		reopen();
		assertEquals(restored, shown());
		
		menu(1);
		assertEquals(Arrays.asList(), shown());
		reopen();
		assertEquals(Arrays.asList(), shown());
	}
}
