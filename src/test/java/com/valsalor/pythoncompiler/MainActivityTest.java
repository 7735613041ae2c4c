/*
 * Exercises the launcher screen and its Projects tab, with each test starting from a freshly
 * set-up MainActivity. Helpers find a tab's fragment by type, fill a fake options menu and read a
 * view's solid background colour. Tests close and relaunch the activity to check that what the
 * screen wrote to its preference files survives a new launch: the intro appears only once, and the
 * project list keeps its order, its dates and any added or deleted projects. Dialogs and the
 * fragments' 100 ms theme polls are driven through AppTestSupport.
 */
package com.valsalor.pythoncompiler;

import static com.valsalor.pythoncompiler.AppTestSupport.answerDialog;
import static com.valsalor.pythoncompiler.AppTestSupport.lastStarted;
import static com.valsalor.pythoncompiler.AppTestSupport.list;
import static com.valsalor.pythoncompiler.AppTestSupport.pressDialog;
import static com.valsalor.pythoncompiler.AppTestSupport.row;
import static com.valsalor.pythoncompiler.AppTestSupport.text;
import static com.valsalor.pythoncompiler.AppTestSupport.waitMillis;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	
	/**
	 * The demo titles in the order the Projects list shows them on a first launch.
	 */
	private static final String[] DEMOS = {"Hello World", "Swap Numbers", "Addition Example", "Data and Time", "For Loop"};
	
	private ActivityController<MainActivity> controller;
	
	@Before
	public void launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
	}
	
	@After
	public void close() {
		controller.pause().stop().destroy();
	}
	
	/**
	 * Takes the activity through its full lifecycle and builds a new one, so the next screen reads
	 * only what was stored.
	 */
	private void relaunch() {
		close();
		launch();
	}
	
	/**
	 * Searches the fragments the support manager holds and returns the first of the given class,
	 * failing the test when none is attached.
	 */
	static Fragment fragment(MainActivity activity, Class<? extends Fragment> type) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return fragment;
			}
		}
		throw new AssertionError(type.getSimpleName() + " is not shown");
	}
	
	private ListView projects() {
		return list(fragment(controller.get(), ProjectsFragmentActivity.class));
	}
	
	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}
	
	/**
	 * Fills a fake menu through the activity's own callback, so the items come back in the order
	 * added: Shortcuts at 0 and Theme at 1.
	 */
	private Menu menu() {
		Menu menu = new RoboMenu(controller.get());
		controller.get().onCreateOptionsMenu(menu);
		return menu;
	}
	
	/**
	 * Assumes a plain colour background; a view styled any other way throws a ClassCastException
	 * here.
	 */
	private static int background(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}
	
	@Test
	public void launcherShowsTwoTabsTheIntroOnceAndItsMenu() {
		TabLayout tabs = controller.get().findViewById(R.id.tablayout1);
		assertEquals("Projects", tabs.getTabAt(0).getText().toString());
		assertEquals("News", tabs.getTabAt(1).getText().toString());
		assertNotNull(fragment(controller.get(), ProjectsFragmentActivity.class).getView());
		assertNotNull(fragment(controller.get(), NewsFragmentActivity.class).getView());
		// The total entry is empty on a first launch, so the intro must be the last screen
		// started.
		assertEquals(IntroActivity.class.getName(), lastStarted().getComponent().getClassName());
		
		Menu menu = menu();
		assertEquals("Shortcuts", menu.getItem(0).getTitle().toString());
		controller.get().onOptionsItemSelected(menu.getItem(0));
		assertEquals(NewshortActivity.class.getName(), lastStarted().getComponent().getClassName());
		assertEquals("Theme", menu.getItem(1).getTitle().toString());
		controller.get().onOptionsItemSelected(menu.getItem(1));
		// With no theme stored yet, the else branch writes light, and both change flags read yes
		// for the fragments to pick up.
		assertEquals("light", prefs("theme").getString("theme", ""));
		assertEquals("yes", prefs("change").getString("change", ""));
		assertEquals("yes", prefs("change").getString("change2", ""));
		// Gives the fragments' polls time to see the flags before the activity closes.
		waitMillis(250);
		
		relaunch();
		// After one launch the total entry is filled, so no intro opens.
		assertNull(lastStarted());
	}
	
	@Test
	public void projectListStartsWithTheDemosAndComesBackInOrder() {
		ListView list = projects();
		assertEquals(DEMOS.length, list.getAdapter().getCount());
		for (int i = 0; i < DEMOS.length; i++) {
			assertEquals(DEMOS[i], text(row(list, i), R.id.textview1));
			assertEquals("Today", text(row(list, i), R.id.textview2));
		}
		close();
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		// Keys 1 and 2 hold the dates of the second and third rows: yesterday's date must read
		// Yesterday and an older date must show as stored, while row 0 keeps Today.
		prefs("datesave").edit().putString("1", new SimpleDateFormat("dd/MM/yyyy").format(yesterday.getTime())).putString("2", "17/03/2020").commit();
		launch();
		list = projects();
		assertEquals(DEMOS.length, list.getAdapter().getCount());
		for (int i = 0; i < DEMOS.length; i++) {
			assertEquals(DEMOS[i], text(row(list, i), R.id.textview1));
		}
		assertEquals("Today", text(row(list, 0), R.id.textview2));
		assertEquals("Yesterday", text(row(list, 1), R.id.textview2));
		assertEquals("17/03/2020", text(row(list, 2), R.id.textview2));
	}
	
	@Test
	public void newProjectGoesOnTopIsStoredAndOpensTheEditor() {
		View projectsView = fragment(controller.get(), ProjectsFragmentActivity.class).getView();
		// Drains the intro start from the launch, so later checks see only what the dialog opens.
		lastStarted();
		projectsView.findViewById(R.id._fab).performClick();
		assertEquals("New Project", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// A title made only of blanks and a line break counts as empty: a toast appears, no row is
		// added and no editor opens.
		answerDialog(" \n ", DialogInterface.BUTTON_POSITIVE);
		assertEquals("Title can't be empty!", ShadowToast.getTextOfLatestToast());
		assertEquals(DEMOS.length, projects().getAdapter().getCount());
		assertNull(lastStarted());
		
		projectsView.findViewById(R.id.imageview1).performClick();
		answerDialog("Primes", DialogInterface.BUTTON_POSITIVE);
		assertEquals(DEMOS.length + 1, projects().getAdapter().getCount());
		assertEquals("Primes", text(row(projects(), 0), R.id.textview1));
		assertEquals("Hello World", text(row(projects(), 1), R.id.textview1));
		Intent editor = lastStarted();
		assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals("Primes", editor.getStringExtra("title"));
		// The new project's key starts with its title and ends with the marker character, and an
		// empty code entry is stored under it.
		String key = editor.getStringExtra("key");
		assertTrue(key.startsWith("₱Primes") && key.endsWith("₱"));
		assertEquals("", prefs("save").getString(key, null));
		
		relaunch();
		assertEquals("Primes", text(row(projects(), 0), R.id.textview1));
	}
	
	@Test
	public void tapOpensAProjectAndLongPressDeletesIt() {
		// The intro that a first launch opens covers the screen until the user closes it.
		controller.pause().stop().restart().start().resume();
		ListView list = projects();
		lastStarted();
		list.performItemClick(row(list, 0), 0, 0);
		Intent open = lastStarted();
		assertEquals(EditorActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("Hello World", open.getStringExtra("title"));
		// Demo keys are recorded per title in democheck, and a tap must pass that same key along
		// with the date and time parts it is built from.
		String key = prefs("democheck").getString("Hello World", "");
		assertEquals(key, open.getStringExtra("key"));
		Calendar now = Calendar.getInstance();
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(now.getTime()), open.getStringExtra("date"));
		assertEquals(key, "₱Hello World" + open.getStringExtra("date") + open.getStringExtra("hour") + open.getStringExtra("min") + open.getStringExtra("sec") + "₱");
		// Running the editor once through stop saves the demo program under the key.
		Robolectric.buildActivity(EditorActivity.class, open).setup().pause().stop().destroy();
		assertTrue(prefs("save").getString(key, "").startsWith("print"));
		
		// A long press opens a dialog whose positive button opens the project instead of deleting
		// it.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 1), 1, 1);
		pressDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Swap Numbers", lastStarted().getStringExtra("title"));
		
		View empty = fragment(controller.get(), ProjectsFragmentActivity.class).getView().findViewById(R.id.linear_listempty);
		// Each pass deletes row i with the negative button; the row only hides its layout and
		// stays in the list, so later indexes stay put, and the empty notice shows only after the
		// last one.
		for (int i = 0; i < DEMOS.length; i++) {
			assertEquals(View.GONE, empty.getVisibility());
			list.getOnItemLongClickListener().onItemLongClick(list, row(list, i), i, i);
			pressDialog(DialogInterface.BUTTON_NEGATIVE);
			assertEquals("Project Deleted", ShadowToast.getTextOfLatestToast());
			assertEquals(View.GONE, row(list, i).findViewById(R.id.linear1).getVisibility());
		}
		// Deleting empties the project's code entry rather than removing it.
		assertEquals("", prefs("save").getString(key, null));
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(View.GONE, list.getVisibility());
		
		relaunch();
		assertEquals(View.VISIBLE, fragment(controller.get(), ProjectsFragmentActivity.class).getView().findViewById(R.id.linear_listempty).getVisibility());
	}
	
	/**
	 * The lists start dark, turn light on the first menu press and go back to dark on the second,
	 * changing colour only after a poll has run; a dialog opened while light is on must use black
	 * text.
	 */
	@Test
	public void themeRestylesBothListsAtTheNextPollAndLaterDialogs() {
		ListView news = list(fragment(controller.get(), NewsFragmentActivity.class));
		assertEquals(0xFF313335, background(projects()));
		assertEquals(0xFF313335, background(news));
		controller.get().onOptionsItemSelected(menu().getItem(1));
		waitMillis(250);
		assertEquals(0xFFECEFF1, background(projects()));
		assertEquals(0xFFECEFF1, background(news));
		fragment(controller.get(), ProjectsFragmentActivity.class).getView().findViewById(R.id._fab).performClick();
		assertEquals(0xFF000000, AppTestSupport.dialogField().getCurrentTextColor());
		
		controller.get().onOptionsItemSelected(menu().getItem(1));
		waitMillis(250);
		assertEquals("dark", prefs("theme").getString("theme", ""));
		assertEquals(0xFF313335, background(projects()));
		assertEquals(0xFF313335, background(news));
	}
}
