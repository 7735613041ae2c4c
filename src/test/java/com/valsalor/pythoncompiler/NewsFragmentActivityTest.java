/*
 * Drives the News tab against the Firebase Realtime Database. Each test first removes items n1 and
 * n2, launches the launcher, selects the second tab and drains the intro start. put writes or
 * removes one child with updateChildren and then idles the main looper so listeners fire; stored
 * reads a child back once in the same way. The tests cover the order and layout of feed rows, the
 * view counter a shown row raises, pulling to refresh, and the image, download and import buttons;
 * an import both lists the project in the Projects tab and is counted on the item.
 */
package com.valsalor.pythoncompiler;

import static com.valsalor.pythoncompiler.AppTestSupport.lastStarted;
import static com.valsalor.pythoncompiler.AppTestSupport.list;
import static com.valsalor.pythoncompiler.AppTestSupport.row;
import static com.valsalor.pythoncompiler.AppTestSupport.text;
import static com.valsalor.pythoncompiler.AppTestSupport.waitMillis;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentActivityTest {
	
	/**
	 * All tests share the news node, so n1 and n2 are removed before each launch to give an empty
	 * feed.
	 */
	private final DatabaseReference news = FirebaseDatabase.getInstance().getReference("news");
	private ActivityController<MainActivity> controller;
	private View newsView;
	private ListView list;
	
	@Before
	public void openTheNewsTab() {
		put("n1", null);
		put("n2", null);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		((TabLayout) controller.get().findViewById(R.id.tablayout1)).getTabAt(1).select();
		newsView = MainActivityTest.fragment(controller.get(), NewsFragmentActivity.class).getView();
		list = list(MainActivityTest.fragment(controller.get(), NewsFragmentActivity.class));
		lastStarted();
	}
	
	@After
	public void close() {
		controller.pause().stop().destroy();
	}
	
	/**
	 * A null value removes the child, which is how openTheNewsTab empties the feed.
	 */
	private void put(String key, Object item) {
		HashMap<String, Object> update = new HashMap<>();
		update.put(key, item);
		news.updateChildren(update);
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	/**
	 * Takes its fields as key, value pairs; an odd count throws when it reads past the end.
	 */
	private static HashMap<String, Object> item(String... fields) {
		HashMap<String, Object> item = new HashMap<>();
		for (int i = 0; i < fields.length; i += 2) {
			item.put(fields[i], fields[i + 1]);
		}
		return item;
	}
	
	/**
	 * Idling the looper lets the one-shot callback copy the child's map into value before it is
	 * returned.
	 */
	private HashMap<String, Object> stored(String key) {
		final HashMap<String, Object> value = new HashMap<>();
		news.child(key).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot snapshot) {
				value.putAll(snapshot.getValue(new GenericTypeIndicator<HashMap<String, Object>>() {}));
			}
			@Override
			public void onCancelled(DatabaseError error) {
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		return value;
	}
	
	/**
	 * Stores n2 with every optional field set, so each part of a row shows; its later time places
	 * it above n1.
	 */
	private void putRelease() {
		put("n2", item("title", "Release 2", "text", "Notes at https://example.com/notes", "time", "09:30 14/12/2026", "view", "1234567",
				"imageurl", "http://localhost/release.png", "download", "Get it", "link", "http://localhost/app",
				"project", "Release demo", "projectcode", "print(2)", "import", "3", "timport", "7", "webmes", "<b>New</b>"));
	}
	
	@Test
	public void feedShowsItemsNewestFirstCountsViewsOnceAndDropsRemovedOnes() {
		// With no items the empty layout shows and the refreshable list is hidden; the first item
		// swaps them.
		assertEquals(View.VISIBLE, newsView.findViewById(R.id.linear1).getVisibility());
		assertEquals(View.GONE, newsView.findViewById(R.id.swiperefreshlayout1).getVisibility());
		put("n1", item("title", "Old news", "time", "10:00 01/12/2026", "view", "1499"));
		putRelease();
		assertEquals(View.GONE, newsView.findViewById(R.id.linear1).getVisibility());
		assertEquals(View.VISIBLE, newsView.findViewById(R.id.swiperefreshlayout1).getVisibility());
		assertEquals(2, list.getAdapter().getCount());
		
		View release = row(list, 0);
		assertEquals("Release 2", text(release, R.id.textview_title));
		// 1234567 views must read as 1.23M, and 1499 views as 1.5K.
		assertEquals("1.23M", text(release, R.id.textview_views));
		assertEquals("09:30 14/12/2026", text(release, R.id.textview_time));
		TextView message = release.findViewById(R.id.textview_message);
		assertEquals("Notes at https://example.com/notes", message.getText().toString());
		// The link in the message text must become exactly one clickable URL span.
		assertEquals(1, ((Spanned) message.getText()).getSpans(0, message.length(), URLSpan.class).length);
		assertEquals("Get it", text(release, R.id.button_download));
		assertEquals("Import", text(release, R.id.button_import));
		for (int id : new int[] {R.id.textview_message, R.id.imageview_img, R.id.button_download, R.id.button_import, R.id.webview1}) {
			assertEquals(View.VISIBLE, release.findViewById(id).getVisibility());
		}
		// The webmes HTML is loaded as a data URL with its text encoded.
		assertEquals("data:text/html," + Uri.encode("<b>New</b>"), shadowOf((WebView) release.findViewById(R.id.webview1)).getLastLoadedUrl());
		
		View old = row(list, 1);
		assertEquals("Old news", text(old, R.id.textview_title));
		assertEquals("1.5K", text(old, R.id.textview_views));
		// An item with only a title, a time and views hides its message, image, both buttons and
		// web view.
		for (int id : new int[] {R.id.textview_message, R.id.imageview_img, R.id.button_download, R.id.button_import, R.id.webview1}) {
			assertEquals(View.GONE, old.findViewById(id).getVisibility());
		}
		
		// Rows are built again here after being built above, yet each stored count rises by
		// exactly one: 1234567 becomes 1234568 and 1499 becomes 1500, still kept as strings.
		row(list, 0);
		row(list, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1234568", stored("n2").get("view"));
		assertEquals("1500", stored("n1").get("view"));
		
		// Removing a child drops its row while the other row stays.
		put("n1", null);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Release 2", text(row(list, 0), R.id.textview_title));
	}
	
	@Test
	public void aRecreatedScreenFeedsOnlyItsNewNewsList() {
		// After a recreate, new data must reach only the new fragment's list; the old list kept
		// from openTheNewsTab stays at zero items.
		controller.recreate();
		put("n1", item("title", "Old news", "time", "10:00 01/12/2026"));
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(1, list(MainActivityTest.fragment(controller.get(), NewsFragmentActivity.class)).getAdapter().getCount());
	}
	
	@Test
	@SuppressWarnings("unchecked")
	public void pullingDownRebuildsTheListFromTheLatestData() throws Exception {
		put("n1", item("title", "Old news", "time", "10:00 01/12/2026", "view", "41"));
		// Showing the row counts one view, so the stored count moves from 41 to 42 while the list
		// still holds 41 until it is rebuilt.
		row(list, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("41", ((Map<String, Object>) list.getAdapter().getItem(0)).get("view"));
		SwipeRefreshLayout swipe = newsView.findViewById(R.id.swiperefreshlayout1);
		// The refresh listener is a private field of SwipeRefreshLayout, so reflection reaches it
		// to start a refresh as a pull would.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		swipe.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
		// Sleeping and then idling lets any delayed step of the refresh run before the toast, the
		// spinner and the rebuilt list are checked.
		waitMillis(500);
		assertEquals("Refreshed", ShadowToast.getTextOfLatestToast());
		assertFalse(swipe.isRefreshing());
		assertEquals("42", ((Map<String, Object>) list.getAdapter().getItem(0)).get("view"));
	}
	
	@Test
	public void imageOpensFullScreenAndDownloadOpensTheLink() {
		putRelease();
		View release = row(list, 0);
		// Tapping the image opens the full-screen screen, which loads the image URL into its web
		// view.
		release.findViewById(R.id.imageview_img).performClick();
		Intent image = lastStarted();
		assertEquals(FullscreenimageActivity.class.getName(), image.getComponent().getClassName());
		FullscreenimageActivity fullscreen = Robolectric.buildActivity(FullscreenimageActivity.class, image).setup().get();
		assertEquals("http://localhost/release.png", shadowOf((WebView) fullscreen.findViewById(R.id.webview1)).getLastLoadedUrl());
		
		// Download opens the item's link with a plain view action.
		release.findViewById(R.id.button_download).performClick();
		Intent download = lastStarted();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(Uri.parse("http://localhost/app"), download.getData());
	}
	
	@Test
	public void importPutsTheProjectOnTopAndOpensItsCode() {
		putRelease();
		row(list, 0).findViewById(R.id.button_import).performClick();
		assertEquals("Project Imported", ShadowToast.getTextOfLatestToast());
		// The wait lets the Projects tab's polls run before its list is read.
		waitMillis(250);
		ListView projects = list(MainActivityTest.fragment(controller.get(), ProjectsFragmentActivity.class));
		assertEquals("Release demo", text(row(projects, 0), R.id.textview1));
		assertEquals("Hello World", text(row(projects, 1), R.id.textview1));
		Intent editor = lastStarted();
		assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals("Release demo", editor.getStringExtra("title"));
		EditorActivity opened = Robolectric.buildActivity(EditorActivity.class, editor).setup().get();
		assertEquals("print(2)", ((EditText) opened.findViewById(R.id.edittext_code)).getText().toString());
		// One import raises import from 3 to 4 and timport from 7 to 8.
		assertEquals("4", stored("n2").get("import"));
		assertEquals("8", stored("n2").get("timport"));
		
		// Importing the same item again raises only timport, to 9, while import stays at 4.
		row(list, 0).findViewById(R.id.button_import).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("4", stored("n2").get("import"));
		assertEquals("9", stored("n2").get("timport"));
	}
}
