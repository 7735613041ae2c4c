/*
 * Shows the user's projects in a list, lets them create, open and delete projects, and seeds five
 * demo projects when no row count is stored yet. Each project is spread over six parallel lists
 * (title, key, date, hour, minute, second) that share one index. That index, written as a
 * whole-number string, is also the key of each field's entry in six preference files, and the row
 * count is kept apart under "total". Creating or importing a project inserts it at index 0 and
 * then rewrites every index, and onStop writes every row again. While the fragment is started, a
 * 100 ms timer task polls a preference file for theme and import flags, and a tapped row opens
 * EditorActivity with that project's fields as extras.
 */
package com.valsalor.pythoncompiler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fragment that owns the project list: it binds its views in initialize, loads or seeds data in
 * initializeLogic, polls for theme and import changes between onStart and onStop, and saves every
 * row in onStop.
 */
public class ProjectsFragmentActivity extends Fragment {
	
	/**
	 * One Timer is kept for the fragment's lifetime, and onStart schedules a new task on it each
	 * time. onDestroy cancels it.
	 */
	private Timer _timer = new Timer();
	
	private FloatingActionButton _fab;
	/**
	 * Shown when at least one saved key is non-empty and hidden otherwise, with linear_listempty
	 * taking its place; see the counting loops in initializeLogic and in the delete handler.
	 */
	private ListView listview1;
	/**
	 * Empty-state panel; initializeLogic hides it first, and the visibility checks show it only
	 * when every saved key is empty.
	 */
	private LinearLayout linear_listempty;
	/**
	 * Background card of the empty state; onStart and the theme poll give it a rounded white or
	 * dark background.
	 */
	private LinearLayout linear_layoutcolor;
	private ImageView imageview1;
	private TextView textview1;
	
	/**
	 * Holds one entry, "total", the row count as a whole-number string. An empty value is the
	 * first-launch signal that makes initializeLogic seed the demo projects instead of loading.
	 */
	private SharedPreferences total;
	private SharedPreferences theme;
	/**
	 * Index keys ("0", "1", ...) map to titles. Each new project's key is also stored here with an
	 * empty value, and the delete handler writes that key again as empty. Create and import open
	 * the editor at once only while the "aoi" entry is empty.
	 */
	private SharedPreferences save;
	/**
	 * Index keys map to project keys. An empty value marks a deleted row, and this file, not map2,
	 * is what both visibility counters read.
	 */
	private SharedPreferences save2;
	/**
	 * With hoursave, minsave and secsave, holds each project's creation date as dd/MM/yyyy and its
	 * HH, mm and ss parts, each keyed by the row index.
	 */
	private SharedPreferences datesave;
	private SharedPreferences hoursave;
	private SharedPreferences minsave;
	private SharedPreferences secsave;
	/**
	 * Builder for the New Project dialog. onStart and the theme poll replace it with a light- or
	 * dark-themed builder, and the FAB handler sets its view and buttons again before every show.
	 */
	private AlertDialog.Builder dialog1;
	/**
	 * Maps each demo project's title to that project's key; within this fragment only the
	 * first-launch seed writes to it.
	 */
	private SharedPreferences democheck;
	/**
	 * Read by the polling task: "change", "import2" and "import3" are flags compared with "yes",
	 * and "title", "key", "date", "hour", "min" and "sec" describe the project to import. This
	 * fragment only reads the flags and resets them to empty.
	 */
	private SharedPreferences change;
	/**
	 * Builder for the long-press action dialog; rebuilt with a themed context on each start and on
	 * each theme change.
	 */
	private AlertDialog.Builder longclicked;
	
	/**
	 * Receives the Gson JSON text of map after each change to the list.
	 */
	private String saved = "";
	/**
	 * Cursor shared by every persistence and loading loop. It is a double, so each key is built
	 * with a cast to long first, which makes String.valueOf give "3" rather than "3.0".
	 */
	private double position = 0;
	/**
	 * Title typed into the New Project dialog, kept so the Create handler can build the key and
	 * extras from it.
	 */
	private String projectTitle = "";
	/**
	 * With index, used by the visibility check: index walks the save2 keys from 0 up and added
	 * counts the entries that are non-empty.
	 */
	private double added = 0;
	private double index = 0;
	
	/**
	 * Row titles and the list the adapter draws. map2, date, hour, min and sec must keep the same
	 * length and order, because every handler and getView read all of them at the same position.
	 */
	private ArrayList<HashMap<String, Object>> map = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> map2 = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> date = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> hour = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> min = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> sec = new ArrayList<>();
	
	/**
	 * Clock snapshot shared by creation and drawing. Creation code refreshes it once so the key
	 * and date parts all come from one instant, and getView overwrites it for each row it draws.
	 */
	private Calendar celen = Calendar.getInstance();
	/**
	 * One Intent is reused for every editor launch; each launch puts all six extras again, so
	 * values from an earlier launch are overwritten.
	 */
	private Intent intent = new Intent();
	/**
	 * Current polling task, created in onStart, scheduled on _timer and cancelled in onStop.
	 */
	private TimerTask timer;
	
	@Override
	@NonNull
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View _view = inflater.inflate(R.layout.projects_fragment, container, false);
		// Views, preference files and listeners must be set up first, because initializeLogic
		// reads all of them.
		initialize(savedInstanceState, _view);
		// Initializes the default Firebase app for this context before the list is loaded.
		FirebaseApp.initializeApp(getContext());
		initializeLogic();
		return _view;
	}
	
	/**
	 * Looks up the views, opens every preference file in private mode, creates the two dialog
	 * builders and attaches all click handlers. It must run before initializeLogic and onStart,
	 * which use all of these fields.
	 */
	private void initialize(Bundle savedInstanceState, View _view) {
		_fab = (FloatingActionButton) _view.findViewById(R.id._fab);
		listview1 = (ListView) _view.findViewById(R.id.listview1);
		linear_listempty = (LinearLayout) _view.findViewById(R.id.linear_listempty);
		linear_layoutcolor = (LinearLayout) _view.findViewById(R.id.linear_layoutcolor);
		imageview1 = (ImageView) _view.findViewById(R.id.imageview1);
		textview1 = (TextView) _view.findViewById(R.id.textview1);
		total = getContext().getSharedPreferences("total", Activity.MODE_PRIVATE);
		theme = getContext().getSharedPreferences("theme", Activity.MODE_PRIVATE);
		save = getContext().getSharedPreferences("save", Activity.MODE_PRIVATE);
		save2 = getContext().getSharedPreferences("save2", Activity.MODE_PRIVATE);
		datesave = getContext().getSharedPreferences("datesave", Activity.MODE_PRIVATE);
		hoursave = getContext().getSharedPreferences("hoursave", Activity.MODE_PRIVATE);
		minsave = getContext().getSharedPreferences("minsave", Activity.MODE_PRIVATE);
		secsave = getContext().getSharedPreferences("secsave", Activity.MODE_PRIVATE);
		dialog1 = new AlertDialog.Builder(getContext());
		democheck = getContext().getSharedPreferences("democheck", Activity.MODE_PRIVATE);
		change = getContext().getSharedPreferences("change", Activity.MODE_PRIVATE);
		longclicked = new AlertDialog.Builder(getContext());
		
		// A tap opens the editor for that row with its six stored fields; rows with an empty key
		// are collapsed by the adapter, so in practice only live projects are tapped.
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
				final int _position = _param3;
				
				// The adapter's positions equal list indices, so _position indexes all six lists
				// directly.
				intent.putExtra("title", map.get(_position).get("title").toString());
				intent.putExtra("key", map2.get(_position).get("key").toString());
				intent.putExtra("date", date.get(_position).get("date").toString());
				intent.putExtra("hour", hour.get(_position).get("hour").toString());
				intent.putExtra("min", min.get(_position).get("min").toString());
				intent.putExtra("sec", sec.get(_position).get("sec").toString());
				// setClass targets EditorActivity in this app; the fragment's startActivity
				// launches it from the host activity.
				intent.setClass(getContext().getApplicationContext(), EditorActivity.class);
				startActivity(intent);
			}
		});
		
		// A long press shows a dialog with Open, which repeats the tap behaviour, and Delete.
		// Returning true consumes the event, so the tap handler does not fire as well.
		listview1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
				final int _position = _param3;
				
				// The dialog title is the pressed row's title. Both button handlers capture
				// _position, so they act on that row even though the builder object is shared by
				// every row.
				longclicked.setTitle(map.get(_position).get("title").toString());
				longclicked.setMessage("Select action");
				longclicked.setPositiveButton("Open", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						// Same six extras as a tap, read again at the moment Open is pressed.
						intent.putExtra("title", map.get((int) _position).get("title").toString());
						intent.putExtra("key", map2.get((int) _position).get("key").toString());
						intent.putExtra("date", date.get((int) _position).get("date").toString());
						intent.putExtra("hour", hour.get((int) _position).get("hour").toString());
						intent.putExtra("min", min.get((int) _position).get("min").toString());
						intent.putExtra("sec", sec.get((int) _position).get("sec").toString());
						intent.setClass(getContext().getApplicationContext(), EditorActivity.class);
						startActivity(intent);
					}
				});
				longclicked.setNegativeButton("Delete", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						// Deleted projects keep their slot but get an empty key, which hides the row
						save.edit().putString(map2.get((int) _position).get("key").toString(), "").commit();
						// Blanking the save2 entry at this index keeps the row hidden after a
						// restart; the title stored under the same index in save is left
						// unchanged.
						save2.edit().putString(String.valueOf((long)(_position)), "").commit();
						// getView tests this in-memory key, so clearing it collapses the row on
						// the next redraw.
						map2.get((int)_position).put("key", "");
						((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
						// Nothing is removed from the lists, so total is rewritten with the same
						// count as before.
						total.edit().putString("total", String.valueOf((long)(map.size()))).commit();
						SketchwareUtil.showMessage(getContext().getApplicationContext(), "Project Deleted");
						index = 0;
						added = 0;
						// Recounts the non-empty saved keys at indices 0 to map2.size()-1. For
						// example, with 3 rows of which 2 were already deleted, added ends at 1
						// and the list stays; after the third delete it is 0 and the empty panel
						// replaces the list.
						for(int _repeat41 = 0; _repeat41 < (int)(map2.size()); _repeat41++) {
							if (!save2.getString(String.valueOf((long)(index)), "").equals("")) {
								added++;
							}
							index++;
						}
						if (added == 0) {
							linear_listempty.setVisibility(View.VISIBLE);
							listview1.setVisibility(View.GONE);
						}
						else {
							linear_listempty.setVisibility(View.GONE);
							listview1.setVisibility(View.VISIBLE);
						}
					}
				});
				// create() builds a new dialog from the builder's current title, message and
				// buttons each time a row is long-pressed.
				longclicked.create().show();
				return true;
			}
		});
		
		// Tapping the empty-state image behaves exactly like the FAB.
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_fab.performClick();
			}
		});
		
		// Builds a new text field each time, with black text for the light theme and white
		// otherwise, and shows the New Project dialog. The builder is reused, so setView and both
		// buttons are set again on every open.
		_fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				dialog1.setTitle("New Project");
				dialog1.setMessage("Set title");
				// The field sits in a vertical LinearLayout so it can stretch to the dialog's
				// width through MATCH_PARENT.
				final LinearLayout layout = new LinearLayout(getContext().getApplicationContext());
				layout.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				final EditText edittxt1 = new EditText(getContext().getApplicationContext());
				edittxt1.setHint("Project title");
				edittxt1.setLayoutParams(layoutParams);
				edittxt1.setElevation(6);
				// Any theme value other than "light", including an empty one, gets the dark
				// styling.
				if (theme.getString("theme", "").equals("light")) {
					edittxt1.setTextColor(0xFF000000);
					layout.addView(edittxt1);
					dialog1.setView(layout);
				}
				else {
					edittxt1.setTextColor(0xFFFFFFFF);
					layout.addView(edittxt1);
					dialog1.setView(layout);
				}
				dialog1.setPositiveButton("Create", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						// One clock reading is taken, so the key, date, hour, minute and second
						// below all describe the same instant.
						celen = Calendar.getInstance();
						projectTitle = edittxt1.getText().toString();
						// Rejects a title made only of spaces and line breaks; other characters
						// such as tabs pass. The accepted title keeps its spaces.
						if (!projectTitle.replace("\n", "").replace(" ", "").equals("")) {
							HashMap<String, Object> _item = new HashMap<>();
							_item.put("title", projectTitle);
							// Every list gets the new entry at index 0, so the newest project
							// shows first and each older row moves down one index.
							map.add((int)(0), _item);
							// Project key: title plus creation date and time, wrapped in "₱"
							HashMap<String, Object> _item2 = new HashMap<>();
							_item2.put("key", "₱".concat(projectTitle.concat(new SimpleDateFormat("dd/MM/yyyy").format(celen.getTime()).concat(new SimpleDateFormat("HH").format(celen.getTime()).concat(new SimpleDateFormat("mm").format(celen.getTime()).concat(new SimpleDateFormat("ss").format(celen.getTime()).concat("₱")))))));
							// For example, a project "Demo" created at 14:07:09 gets the key
							// "₱Demo" followed by the dd/MM/yyyy date, then "140709", then "₱".
							map2.add((int)(0), _item2);
							HashMap<String, Object> _item3 = new HashMap<>();
							_item3.put("date", new SimpleDateFormat("dd/MM/yyyy").format(celen.getTime()));
							date.add((int)(0), _item3);
							HashMap<String, Object> _item4 = new HashMap<>();
							_item4.put("hour", new SimpleDateFormat("HH").format(celen.getTime()));
							hour.add((int)(0), _item4);
							HashMap<String, Object> _item5 = new HashMap<>();
							_item5.put("min", new SimpleDateFormat("mm").format(celen.getTime()));
							min.add((int)(0), _item5);
							HashMap<String, Object> _item6 = new HashMap<>();
							_item6.put("sec", new SimpleDateFormat("ss").format(celen.getTime()));
							sec.add((int)(0), _item6);
							// total is written before the index loop below; map has already grown
							// by one, so this is the new count.
							total.edit().putString("total", String.valueOf((long)(map.size()))).commit();
							// Registers the new key in save with an empty value; the delete
							// handler later writes the same key.
							save.edit().putString("₱".concat(projectTitle.concat(new SimpleDateFormat("dd/MM/yyyy").format(celen.getTime()).concat(new SimpleDateFormat("HH").format(celen.getTime()).concat(new SimpleDateFormat("mm").format(celen.getTime()).concat(new SimpleDateFormat("ss").format(celen.getTime()).concat("₱")))))), "").commit();
							saved = new Gson().toJson(map);
							// A new adapter is attached over the same map list; it keeps a
							// reference, so later inserts show after notifyDataSetChanged.
							listview1.setAdapter(new Listview1Adapter(map));
							((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
							listview1.setVisibility(View.VISIBLE);
							linear_listempty.setVisibility(View.GONE);
							// Rewrites every index in all six files, because inserting at 0
							// shifted every older row. For example, the row stored under "0"
							// before this insert is now written under "1".
							position = 0;
							for(int _repeat118 = 0; _repeat118 < (int)(map.size()); _repeat118++) {
								save.edit().putString(String.valueOf((long)(position)), map.get((int)position).get("title").toString()).commit();
								save2.edit().putString(String.valueOf((long)(position)), map2.get((int)position).get("key").toString()).commit();
								datesave.edit().putString(String.valueOf((long)(position)), date.get((int)position).get("date").toString()).commit();
								hoursave.edit().putString(String.valueOf((long)(position)), hour.get((int)position).get("hour").toString()).commit();
								minsave.edit().putString(String.valueOf((long)(position)), min.get((int)position).get("min").toString()).commit();
								secsave.edit().putString(String.valueOf((long)(position)), sec.get((int)position).get("sec").toString()).commit();
								position++;
							}
							// Opens the new project right away, passing the same values just
							// stored, only while save has no "aoi" value.
							if (save.getString("aoi", "").equals("")) {
								intent.putExtra("title", projectTitle);
								intent.putExtra("key", "₱".concat(projectTitle.concat(new SimpleDateFormat("dd/MM/yyyy").format(celen.getTime()).concat(new SimpleDateFormat("HH").format(celen.getTime()).concat(new SimpleDateFormat("mm").format(celen.getTime()).concat(new SimpleDateFormat("ss").format(celen.getTime()).concat("₱")))))));
								intent.putExtra("date", new SimpleDateFormat("dd/MM/yyyy").format(celen.getTime()));
								intent.putExtra("hour", new SimpleDateFormat("HH").format(celen.getTime()));
								intent.putExtra("min", new SimpleDateFormat("mm").format(celen.getTime()));
								intent.putExtra("sec", new SimpleDateFormat("ss").format(celen.getTime()));
								intent.setClass(getContext().getApplicationContext(), EditorActivity.class);
								startActivity(intent);
							}
						}
						else {
							// An empty title leaves the lists and preference files untouched.
							SketchwareUtil.showMessage(getContext().getApplicationContext(), "Title can't be empty!");
						}
					}
				});
				// AlertDialog buttons dismiss the dialog themselves, so Cancel needs no code.
				dialog1.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
					}
				});
				dialog1.create().show();
			}
		});
	}
	
	/**
	 * Either seeds five demo projects, when no count is stored, or rebuilds the six lists from the
	 * preference files. In the restore path it then shows the list or the empty panel, depending
	 * on whether any saved key is non-empty.
	 */
	private void initializeLogic() {
		// The panel starts hidden; only the restore path below can show it again.
		linear_listempty.setVisibility(View.GONE);
		if (total.getString("total", "").equals("")) {
			// First launch: add the demo projects
			celen = Calendar.getInstance();
			HashMap<String, Object> _item = new HashMap<>();
			_item.put("title", "For Loop");
			// Each demo is inserted at index 0, so after all five the order is Hello World, Swap
			// Numbers, Addition Example, Data and Time, For Loop, the reverse of insertion.
			map.add((int)(0), _item);
			HashMap<String, Object> _item2 = new HashMap<>();
			_item2.put("key", "₱".concat("For Loop".concat(new SimpleDateFormat("dd/MM/yyyy").format(celen.getTime()).concat(new SimpleDateFormat("HH").format(celen.getTime()).concat(new SimpleDateFormat("mm").format(celen.getTime()).concat(new SimpleDateFormat("ss").format(celen.getTime()).concat("₱")))))));
			map2.add((int)(0), _item2);
			HashMap<String, Object> _item3 = new HashMap<>();
			_item3.put("date", new SimpleDateFormat("dd/MM/yyyy").format(celen.getTime()));
			date.add((int)(0), _item3);
			HashMap<String, Object> _item4 = new HashMap<>();
			_item4.put("hour", new SimpleDateFormat("HH").format(celen.getTime()));
			hour.add((int)(0), _item4);
			HashMap<String, Object> _item5 = new HashMap<>();
			_item5.put("min", new SimpleDateFormat("mm").format(celen.getTime()));
			min.add((int)(0), _item5);
			HashMap<String, Object> _item6 = new HashMap<>();
			_item6.put("sec", new SimpleDateFormat("ss").format(celen.getTime()));
			sec.add((int)(0), _item6);
			HashMap<String, Object> _item7 = new HashMap<>();
			_item7.put("title", "Data and Time");
			map.add((int)(0), _item7);
			HashMap<String, Object> _item8 = new HashMap<>();
			_item8.put("key", "₱".concat("Date and Time".concat(new SimpleDateFormat("dd/MM/yyyy").format(celen.getTime()).concat(new SimpleDateFormat("HH").format(celen.getTime()).concat(new SimpleDateFormat("mm").format(celen.getTime()).concat(new SimpleDateFormat("ss").format(celen.getTime()).concat("₱")))))));
			map2.add((int)(0), _item8);
			HashMap<String, Object> _item9 = new HashMap<>();
			_item9.put("date", new SimpleDateFormat("dd/MM/yyyy").format(celen.getTime()));
			date.add((int)(0), _item9);
			HashMap<String, Object> _item10 = new HashMap<>();
			_item10.put("hour", new SimpleDateFormat("HH").format(celen.getTime()));
			hour.add((int)(0), _item10);
			HashMap<String, Object> _item11 = new HashMap<>();
			_item11.put("min", new SimpleDateFormat("mm").format(celen.getTime()));
			min.add((int)(0), _item11);
			HashMap<String, Object> _item12 = new HashMap<>();
			_item12.put("sec", new SimpleDateFormat("ss").format(celen.getTime()));
			sec.add((int)(0), _item12);
			HashMap<String, Object> _item13 = new HashMap<>();
			_item13.put("title", "Addition Example");
			map.add((int)(0), _item13);
			HashMap<String, Object> _item14 = new HashMap<>();
			_item14.put("key", "₱".concat("Addition Example".concat(new SimpleDateFormat("dd/MM/yyyy").format(celen.getTime()).concat(new SimpleDateFormat("HH").format(celen.getTime()).concat(new SimpleDateFormat("mm").format(celen.getTime()).concat(new SimpleDateFormat("ss").format(celen.getTime()).concat("₱")))))));
			map2.add((int)(0), _item14);
			HashMap<String, Object> _item15 = new HashMap<>();
			_item15.put("date", new SimpleDateFormat("dd/MM/yyyy").format(celen.getTime()));
			date.add((int)(0), _item15);
			HashMap<String, Object> _item16 = new HashMap<>();
			_item16.put("hour", new SimpleDateFormat("HH").format(celen.getTime()));
			hour.add((int)(0), _item16);
			HashMap<String, Object> _item17 = new HashMap<>();
			_item17.put("min", new SimpleDateFormat("mm").format(celen.getTime()));
			min.add((int)(0), _item17);
			HashMap<String, Object> _item18 = new HashMap<>();
			_item18.put("sec", new SimpleDateFormat("ss").format(celen.getTime()));
			sec.add((int)(0), _item18);
			HashMap<String, Object> _item19 = new HashMap<>();
			_item19.put("title", "Swap Numbers");
			map.add((int)(0), _item19);
			HashMap<String, Object> _item20 = new HashMap<>();
			_item20.put("key", "₱".concat("Swap Numbers".concat(new SimpleDateFormat("dd/MM/yyyy").format(celen.getTime()).concat(new SimpleDateFormat("HH").format(celen.getTime()).concat(new SimpleDateFormat("mm").format(celen.getTime()).concat(new SimpleDateFormat("ss").format(celen.getTime()).concat("₱")))))));
			map2.add((int)(0), _item20);
			HashMap<String, Object> _item21 = new HashMap<>();
			_item21.put("date", new SimpleDateFormat("dd/MM/yyyy").format(celen.getTime()));
			date.add((int)(0), _item21);
			HashMap<String, Object> _item22 = new HashMap<>();
			_item22.put("hour", new SimpleDateFormat("HH").format(celen.getTime()));
			hour.add((int)(0), _item22);
			HashMap<String, Object> _item23 = new HashMap<>();
			_item23.put("min", new SimpleDateFormat("mm").format(celen.getTime()));
			min.add((int)(0), _item23);
			HashMap<String, Object> _item24 = new HashMap<>();
			_item24.put("sec", new SimpleDateFormat("ss").format(celen.getTime()));
			sec.add((int)(0), _item24);
			HashMap<String, Object> _item25 = new HashMap<>();
			_item25.put("title", "Hello World");
			map.add((int)(0), _item25);
			HashMap<String, Object> _item26 = new HashMap<>();
			_item26.put("key", "₱".concat("Hello World".concat(new SimpleDateFormat("dd/MM/yyyy").format(celen.getTime()).concat(new SimpleDateFormat("HH").format(celen.getTime()).concat(new SimpleDateFormat("mm").format(celen.getTime()).concat(new SimpleDateFormat("ss").format(celen.getTime()).concat("₱")))))));
			map2.add((int)(0), _item26);
			HashMap<String, Object> _item27 = new HashMap<>();
			_item27.put("date", new SimpleDateFormat("dd/MM/yyyy").format(celen.getTime()));
			date.add((int)(0), _item27);
			HashMap<String, Object> _item28 = new HashMap<>();
			_item28.put("hour", new SimpleDateFormat("HH").format(celen.getTime()));
			hour.add((int)(0), _item28);
			HashMap<String, Object> _item29 = new HashMap<>();
			_item29.put("min", new SimpleDateFormat("mm").format(celen.getTime()));
			min.add((int)(0), _item29);
			HashMap<String, Object> _item30 = new HashMap<>();
			_item30.put("sec", new SimpleDateFormat("ss").format(celen.getTime()));
			sec.add((int)(0), _item30);
			// Each democheck entry is named after a demo title and holds the key built for that
			// demo above.
			democheck.edit().putString("Hello World", "₱".concat("Hello World".concat(new SimpleDateFormat("dd/MM/yyyy").format(celen.getTime()).concat(new SimpleDateFormat("HH").format(celen.getTime()).concat(new SimpleDateFormat("mm").format(celen.getTime()).concat(new SimpleDateFormat("ss").format(celen.getTime()).concat("₱"))))))).commit();
			democheck.edit().putString("Swap Numbers", "₱".concat("Swap Numbers".concat(new SimpleDateFormat("dd/MM/yyyy").format(celen.getTime()).concat(new SimpleDateFormat("HH").format(celen.getTime()).concat(new SimpleDateFormat("mm").format(celen.getTime()).concat(new SimpleDateFormat("ss").format(celen.getTime()).concat("₱"))))))).commit();
			democheck.edit().putString("Addition Example", "₱".concat("Addition Example".concat(new SimpleDateFormat("dd/MM/yyyy").format(celen.getTime()).concat(new SimpleDateFormat("HH").format(celen.getTime()).concat(new SimpleDateFormat("mm").format(celen.getTime()).concat(new SimpleDateFormat("ss").format(celen.getTime()).concat("₱"))))))).commit();
			democheck.edit().putString("Data and Time", "₱".concat("Date and Time".concat(new SimpleDateFormat("dd/MM/yyyy").format(celen.getTime()).concat(new SimpleDateFormat("HH").format(celen.getTime()).concat(new SimpleDateFormat("mm").format(celen.getTime()).concat(new SimpleDateFormat("ss").format(celen.getTime()).concat("₱"))))))).commit();
			democheck.edit().putString("For Loop", "₱".concat("For Loop".concat(new SimpleDateFormat("dd/MM/yyyy").format(celen.getTime()).concat(new SimpleDateFormat("HH").format(celen.getTime()).concat(new SimpleDateFormat("mm").format(celen.getTime()).concat(new SimpleDateFormat("ss").format(celen.getTime()).concat("₱"))))))).commit();
			// The count becomes 5 here; the demos' per-index entries in save, save2 and the time
			// files are written by onStop.
			total.edit().putString("total", String.valueOf((long)(map.size()))).commit();
			saved = new Gson().toJson(map);
			// Only the demo path attaches the adapter here; the list's visibility is left as the
			// layout set it.
			listview1.setAdapter(new Listview1Adapter(map));
			((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
		}
		else {
			position = 0;
			// Reads total rows, index by index from "0"; a missing entry comes back as an empty
			// string. total is parsed as a double and truncated, so "5" gives five passes.
			for(int _repeat25 = 0; _repeat25 < (int)(Double.parseDouble(total.getString("total", ""))); _repeat25++) {
				HashMap<String, Object> _item = new HashMap<>();
				_item.put("title", save.getString(String.valueOf((long)(position)), ""));
				// Rows are appended, not inserted at 0, so the saved index order is kept: "0"
				// becomes the first row.
				map.add(_item);
				HashMap<String, Object> _item2 = new HashMap<>();
				_item2.put("key", save2.getString(String.valueOf((long)(position)), ""));
				map2.add(_item2);
				HashMap<String, Object> _item3 = new HashMap<>();
				_item3.put("date", datesave.getString(String.valueOf((long)(position)), ""));
				date.add(_item3);
				HashMap<String, Object> _item4 = new HashMap<>();
				_item4.put("hour", hoursave.getString(String.valueOf((long)(position)), ""));
				hour.add(_item4);
				HashMap<String, Object> _item5 = new HashMap<>();
				_item5.put("min", minsave.getString(String.valueOf((long)(position)), ""));
				min.add(_item5);
				HashMap<String, Object> _item6 = new HashMap<>();
				_item6.put("sec", secsave.getString(String.valueOf((long)(position)), ""));
				sec.add(_item6);
				// The adapter is recreated on each pass; after the last pass it covers the full
				// list.
				listview1.setAdapter(new Listview1Adapter(map));
				((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
				saved = new Gson().toJson(map);
				position++;
			}
			index = 0;
			added = 0;
			// Counts non-empty keys in save2 at indices 0 to map2.size()-1; if none remain, the
			// empty panel replaces the list.
			for(int _repeat58 = 0; _repeat58 < (int)(map2.size()); _repeat58++) {
				if (!save2.getString(String.valueOf((long)(index)), "").equals("")) {
					added++;
				}
				index++;
			}
			if (added == 0) {
				linear_listempty.setVisibility(View.VISIBLE);
				listview1.setVisibility(View.GONE);
			}
			else {
				linear_listempty.setVisibility(View.GONE);
				listview1.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		position = 0;
		for(int _repeat196 = 0; _repeat196 < (int)(map.size()); _repeat196++) {
			// commit writes each entry synchronously, so the data is stored before the fragment
			// finishes stopping.
			save.edit().putString(String.valueOf((long)(position)), map.get((int)position).get("title").toString()).commit();
			save2.edit().putString(String.valueOf((long)(position)), map2.get((int)position).get("key").toString()).commit();
			datesave.edit().putString(String.valueOf((long)(position)), date.get((int)position).get("date").toString()).commit();
			hoursave.edit().putString(String.valueOf((long)(position)), hour.get((int)position).get("hour").toString()).commit();
			minsave.edit().putString(String.valueOf((long)(position)), min.get((int)position).get("min").toString()).commit();
			secsave.edit().putString(String.valueOf((long)(position)), sec.get((int)position).get("sec").toString()).commit();
			position++;
		}
		// The count is written after the rows, matching what initializeLogic will read on the next
		// launch.
		total.edit().putString("total", String.valueOf((long)(map.size()))).commit();
		// This cancels only the current task. _timer keeps running until onDestroy, and the next
		// onStart schedules a new task on it.
		timer.cancel();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		_timer.cancel();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Polls the "change" preferences for theme switches and imported projects
		timer = new TimerTask() {
			@Override
			public void run() {
				// A TimerTask runs on the timer's own thread, so every view and dialog change is
				// posted to the UI thread.
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Theme changes are applied only when "change" is "yes", and the flag is
						// then reset so each request is applied once.
						if (change.getString("change", "").equals("yes")) {
							if (theme.getString("theme", "").equals("light")) {
								listview1.setBackgroundColor(0xFFECEFF1);
								linear_listempty.setBackgroundColor(0xFFECEFF1);
								((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
								// The builders are replaced, not restyled, because a builder's
								// theme is fixed when it is constructed.
								dialog1 = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
								longclicked = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
								linear_layoutcolor.setBackgroundColor(0xFFFFFFFF);
								// This replaces the plain background color set just above with a
								// rounded shape of the same color and adds elevation.
								_RoundandShadow(15, 5, "#FFFFFF", linear_layoutcolor);
								textview1.setTextColor(0xFF000000);
							}
							else {
								listview1.setBackgroundColor(0xFF313335);
								linear_listempty.setBackgroundColor(0xFF313335);
								((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
								dialog1 = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);
								longclicked = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);
								linear_layoutcolor.setBackgroundColor(0xFF2B2B2B);
								_RoundandShadow(15, 5, "#2b2b2b", linear_layoutcolor);
								textview1.setTextColor(0xFFFFFFFF);
							}
							change.edit().putString("change", "").commit();
						}
						// Adds the project described by change's title, key, date, hour, min and
						// sec at index 0, much as the Create button does, then persists every
						// index and may open the editor.
						if (change.getString("import2", "").equals("yes")) {
							HashMap<String, Object> _item = new HashMap<>();
							_item.put("title", change.getString("title", ""));
							map.add((int)(0), _item);
							HashMap<String, Object> _item2 = new HashMap<>();
							_item2.put("key", change.getString("key", ""));
							map2.add((int)(0), _item2);
							HashMap<String, Object> _item3 = new HashMap<>();
							_item3.put("date", change.getString("date", ""));
							date.add((int)(0), _item3);
							HashMap<String, Object> _item4 = new HashMap<>();
							_item4.put("hour", change.getString("hour", ""));
							hour.add((int)(0), _item4);
							HashMap<String, Object> _item5 = new HashMap<>();
							_item5.put("min", change.getString("min", ""));
							min.add((int)(0), _item5);
							HashMap<String, Object> _item6 = new HashMap<>();
							_item6.put("sec", change.getString("sec", ""));
							sec.add((int)(0), _item6);
							// The count is updated first; map already includes the imported row.
							total.edit().putString("total", String.valueOf((long)(map.size()))).commit();
							saved = new Gson().toJson(map);
							listview1.setAdapter(new Listview1Adapter(map));
							((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
							position = 0;
							linear_listempty.setVisibility(View.GONE);
							listview1.setVisibility(View.VISIBLE);
							// Every index is rewritten because the insert at 0 shifted every older
							// row by one.
							for(int _repeat95 = 0; _repeat95 < (int)(map.size()); _repeat95++) {
								save.edit().putString(String.valueOf((long)(position)), map.get((int)position).get("title").toString()).commit();
								save2.edit().putString(String.valueOf((long)(position)), map2.get((int)position).get("key").toString()).commit();
								datesave.edit().putString(String.valueOf((long)(position)), date.get((int)position).get("date").toString()).commit();
								hoursave.edit().putString(String.valueOf((long)(position)), hour.get((int)position).get("hour").toString()).commit();
								minsave.edit().putString(String.valueOf((long)(position)), min.get((int)position).get("min").toString()).commit();
								secsave.edit().putString(String.valueOf((long)(position)), sec.get((int)position).get("sec").toString()).commit();
								position++;
							}
							// The editor opens with the imported values only while save has no
							// "aoi" value, the same rule as Create.
							if (save.getString("aoi", "").equals("")) {
								intent.putExtra("title", change.getString("title", ""));
								intent.putExtra("key", change.getString("key", ""));
								intent.putExtra("date", change.getString("date", ""));
								intent.putExtra("hour", change.getString("hour", ""));
								intent.putExtra("min", change.getString("min", ""));
								intent.putExtra("sec", change.getString("sec", ""));
								intent.setClass(getContext().getApplicationContext(), EditorActivity.class);
								startActivity(intent);
							}
							// Each posted run executes whole on the UI thread, so the next tick
							// sees this cleared flag and does not import the same project again.
							change.edit().putString("import2", "").commit();
						}
						// Handled exactly like "import2": same fields, same insert at 0, same
						// persistence and the same editor rule.
						if (change.getString("import3", "").equals("yes")) {
							HashMap<String, Object> _item = new HashMap<>();
							_item.put("title", change.getString("title", ""));
							map.add((int)(0), _item);
							HashMap<String, Object> _item2 = new HashMap<>();
							_item2.put("key", change.getString("key", ""));
							map2.add((int)(0), _item2);
							HashMap<String, Object> _item3 = new HashMap<>();
							_item3.put("date", change.getString("date", ""));
							date.add((int)(0), _item3);
							HashMap<String, Object> _item4 = new HashMap<>();
							_item4.put("hour", change.getString("hour", ""));
							hour.add((int)(0), _item4);
							HashMap<String, Object> _item5 = new HashMap<>();
							_item5.put("min", change.getString("min", ""));
							min.add((int)(0), _item5);
							HashMap<String, Object> _item6 = new HashMap<>();
							_item6.put("sec", change.getString("sec", ""));
							sec.add((int)(0), _item6);
							total.edit().putString("total", String.valueOf((long)(map.size()))).commit();
							saved = new Gson().toJson(map);
							listview1.setAdapter(new Listview1Adapter(map));
							((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
							position = 0;
							linear_listempty.setVisibility(View.GONE);
							listview1.setVisibility(View.VISIBLE);
							for(int _repeat138 = 0; _repeat138 < (int)(map.size()); _repeat138++) {
								save.edit().putString(String.valueOf((long)(position)), map.get((int)position).get("title").toString()).commit();
								save2.edit().putString(String.valueOf((long)(position)), map2.get((int)position).get("key").toString()).commit();
								datesave.edit().putString(String.valueOf((long)(position)), date.get((int)position).get("date").toString()).commit();
								hoursave.edit().putString(String.valueOf((long)(position)), hour.get((int)position).get("hour").toString()).commit();
								minsave.edit().putString(String.valueOf((long)(position)), min.get((int)position).get("min").toString()).commit();
								secsave.edit().putString(String.valueOf((long)(position)), sec.get((int)position).get("sec").toString()).commit();
								position++;
							}
							if (save.getString("aoi", "").equals("")) {
								intent.putExtra("title", change.getString("title", ""));
								intent.putExtra("key", change.getString("key", ""));
								intent.putExtra("date", change.getString("date", ""));
								intent.putExtra("hour", change.getString("hour", ""));
								intent.putExtra("min", change.getString("min", ""));
								intent.putExtra("sec", change.getString("sec", ""));
								intent.setClass(getContext().getApplicationContext(), EditorActivity.class);
								startActivity(intent);
							}
							change.edit().putString("import3", "").commit();
						}
					}
				});
			}
		};
		// The first run is immediate and later runs come every 100 ms; with fixed-rate scheduling,
		// a delayed run is followed by catch-up runs.
		_timer.scheduleAtFixedRate(timer, (int)(0), (int)(100));
		// The theme is applied here at once too, since the poll reacts only when the "change" flag
		// is set.
		if (theme.getString("theme", "").equals("light")) {
			listview1.setBackgroundColor(0xFFECEFF1);
			linear_listempty.setBackgroundColor(0xFFECEFF1);
			((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
			dialog1 = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			longclicked = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			linear_layoutcolor.setBackgroundColor(0xFFFFFFFF);
			_RoundandShadow(15, 5, "#FFFFFF", linear_layoutcolor);
			textview1.setTextColor(0xFF000000);
		}
		else {
			listview1.setBackgroundColor(0xFF313335);
			linear_listempty.setBackgroundColor(0xFF313335);
			((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
			dialog1 = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);
			longclicked = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);
			linear_layoutcolor.setBackgroundColor(0xFF2B2B2B);
			_RoundandShadow(15, 5, "#2b2b2b", linear_layoutcolor);
			textview1.setTextColor(0xFFFFFFFF);
		}
	}
	/**
	 * Sets a ripple background on _view: a rounded fill in _focus with a stroke _stroke pixels
	 * wide, rippling in _pressed when touched. The stroke color works with or without a leading
	 * "#", since any "#" is stripped and one is added back; Color.parseColor throws
	 * IllegalArgumentException for text it cannot parse.
	 */
	public void _rippleRoundStroke(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeclr) {
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
		GG.setColor(Color.parseColor(_focus));
		GG.setCornerRadius((float)_round);
		GG.setStroke((int) _stroke, Color.parseColor("#" + _strokeclr.replace("#", "")));
		// A ColorStateList with one empty state set uses the pressed color for every state.
		android.graphics.drawable.RippleDrawable RE = new android.graphics.drawable.RippleDrawable(new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{(Color.parseColor(_pressed))}), GG, null);
		_view.setBackground(RE);
	}
	
	
	/**
	 * Gives _view an elevation of _shadow and a rounded background of _color, replacing any
	 * background the view had before.
	 */
	public void _RoundandShadow(final double _radius, final double _shadow, final String _color, final View _view) {
		_view.setElevation((float)_shadow);
		android.graphics.drawable.GradientDrawable gd = new android.graphics.drawable.GradientDrawable();
		gd.setColor(Color.parseColor(_color));
		gd.setCornerRadius((float)_radius);
		_view.setBackground(gd);
	}
	
	
	/**
	 * Adapter that draws one card per project. getView takes titles from map and keys and dates
	 * from the fragment's map2 and date fields, so those lists must stay in step with the list
	 * passed in.
	 */
	public class Listview1Adapter extends BaseAdapter {
		
		/**
		 * Keeps the list reference itself, so rows inserted into map appear after
		 * notifyDataSetChanged without a new adapter.
		 */
		ArrayList<HashMap<String, Object>> _data;
		
		public Listview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			// The id is just the position; nothing else here identifies a row.
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			// Inflates a row only when there is no recycled view to reuse.
			LayoutInflater _inflater = (LayoutInflater) getActivity().getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			if (_view == null) {
				_view = _inflater.inflate(R.layout.row, null);
			}
			
			final LinearLayout linear1 = (LinearLayout) _view.findViewById(R.id.linear1);
			final TextView textview1 = (TextView) _view.findViewById(R.id.textview1);
			final TextView textview2 = (TextView) _view.findViewById(R.id.textview2);
			
			// An empty key marks a deleted project: its card is collapsed, but the row keeps its
			// place, so positions still match the indices in the preference files.
			if (map2.get((int)_position).get("key").toString().equals("")) {
				linear1.setVisibility(View.GONE);
			}
			else {
				if (theme.getString("theme", "").equals("light")) {
					linear1.setBackgroundColor(0xFFFFFFFF);
					// The rounded background set here is replaced by the ripple on the next line;
					// the elevation it sets is what remains.
					_RoundandShadow(5, 5, "#FFFFFF", linear1);
					_rippleRoundStroke(linear1, "#FFFFFF", "#bdbdbd", 10, 0, "#ffffff");
					textview1.setTextColor(0xFF000000);
					textview2.setTextColor(0xFF000000);
				}
				else {
					linear1.setBackgroundColor(0xFF292A2D);
					_RoundandShadow(5, 5, "#2b2b2b", linear1);
					_rippleRoundStroke(linear1, "#2b2b2b", "#bdbdbd", 10, 0, "#ffffff");
					textview1.setTextColor(0xFFFFFFFF);
					textview2.setTextColor(0xFFFFFFFF);
				}
				// Set explicitly because a recycled view may have been collapsed for a deleted
				// row.
				linear1.setVisibility(View.VISIBLE);
				// Overwrites the fragment's shared clock field; the date checks below compare
				// against this reading.
				celen = Calendar.getInstance();
				textview1.setText(map.get((int)_position).get("title").toString());
				// Shows "Today"/"Yesterday" for recent projects, including month and year rollovers
				if (date.get((int)_position).get("date").toString().equals(new SimpleDateFormat("dd/MM/yyyy").format(celen.getTime()))) {
					textview2.setText("Today");
				}
				else {
					// A month-end branch fires only when the stored date is the last day of a
					// month in the current year and today is exactly the first of the next month.
					// Each month from January to November has the same pair of checks. February is
					// matched at 29 in a leap year and at 28 otherwise. In any other case the
					// same-month day-minus-one rule below decides.
					if (date.get((int)_position).get("date").toString().equals("31/01/".concat(new SimpleDateFormat("yyyy").format(celen.getTime())))) {
						if (("01/02/".concat(new SimpleDateFormat("yyyy").format(celen.getTime()))).equals(new SimpleDateFormat("dd/MM/yyyy").format(celen.getTime()))) {
							textview2.setText("Yesterday");
						}
						else {
							// The day-minus-one rule, repeated in every branch: for a day of 10 or
							// less a "0" is prefixed, so day 05 builds "04/MM/yyyy" and day 10
							// builds "09/MM/yyyy"; day 11 builds "10/MM/yyyy". On day 01 it builds
							// "00/MM/yyyy", which no stored date equals.
							if (Double.parseDouble(new SimpleDateFormat("dd").format(celen.getTime())) <= 10) {
								if (date.get((int)_position).get("date").toString().equals("0".concat(String.valueOf((long)(Double.parseDouble(new SimpleDateFormat("dd").format(celen.getTime())) - 1))).concat("/".concat(new SimpleDateFormat("MM/yyyy").format(celen.getTime())))) == true) {
									textview2.setText("Yesterday");
								}
								else {
									// Any other stored date is shown as its saved dd/MM/yyyy text.
									textview2.setText(date.get((int)_position).get("date").toString());
								}
							}
							else {
								if (date.get((int)_position).get("date").toString().equals(String.valueOf((long)(Double.parseDouble(new SimpleDateFormat("dd").format(celen.getTime())) - 1)).concat("/".concat(new SimpleDateFormat("MM/yyyy").format(celen.getTime())))) == true) {
									textview2.setText("Yesterday");
								}
								else {
									textview2.setText(date.get((int)_position).get("date").toString());
								}
							}
						}
					}
					else {
						// GregorianCalendar.isLeapYear uses the Gregorian rule for the current
						// year: divisible by 4, except centuries not divisible by 400.
						if (date.get((int)_position).get("date").toString().equals((new java.util.GregorianCalendar().isLeapYear(celen.get(Calendar.YEAR)) ? "29/02/" : "28/02/").concat(new SimpleDateFormat("yyyy").format(celen.getTime())))) {
							if (("01/03/".concat(new SimpleDateFormat("yyyy").format(celen.getTime()))).equals(new SimpleDateFormat("dd/MM/yyyy").format(celen.getTime()))) {
								textview2.setText("Yesterday");
							}
							else {
								if (Double.parseDouble(new SimpleDateFormat("dd").format(celen.getTime())) <= 10) {
									if (date.get((int)_position).get("date").toString().equals("0".concat(String.valueOf((long)(Double.parseDouble(new SimpleDateFormat("dd").format(celen.getTime())) - 1))).concat("/".concat(new SimpleDateFormat("MM/yyyy").format(celen.getTime())))) == true) {
										textview2.setText("Yesterday");
									}
									else {
										textview2.setText(date.get((int)_position).get("date").toString());
									}
								}
								else {
									if (date.get((int)_position).get("date").toString().equals(String.valueOf((long)(Double.parseDouble(new SimpleDateFormat("dd").format(celen.getTime())) - 1)).concat("/".concat(new SimpleDateFormat("MM/yyyy").format(celen.getTime())))) == true) {
										textview2.setText("Yesterday");
									}
									else {
										textview2.setText(date.get((int)_position).get("date").toString());
									}
								}
							}
						}
						else {
							// Each else steps to the next month's end; a stored date that equals
							// none of the month-end strings falls to the plain day-minus-one rule
							// at the bottom.
							if (date.get((int)_position).get("date").toString().equals("31/03/".concat(new SimpleDateFormat("yyyy").format(celen.getTime())))) {
								if (("01/04/".concat(new SimpleDateFormat("yyyy").format(celen.getTime()))).equals(new SimpleDateFormat("dd/MM/yyyy").format(celen.getTime()))) {
									textview2.setText("Yesterday");
								}
								else {
									if (Double.parseDouble(new SimpleDateFormat("dd").format(celen.getTime())) <= 10) {
										if (date.get((int)_position).get("date").toString().equals("0".concat(String.valueOf((long)(Double.parseDouble(new SimpleDateFormat("dd").format(celen.getTime())) - 1))).concat("/".concat(new SimpleDateFormat("MM/yyyy").format(celen.getTime())))) == true) {
											textview2.setText("Yesterday");
										}
										else {
											textview2.setText(date.get((int)_position).get("date").toString());
										}
									}
									else {
										if (date.get((int)_position).get("date").toString().equals(String.valueOf((long)(Double.parseDouble(new SimpleDateFormat("dd").format(celen.getTime())) - 1)).concat("/".concat(new SimpleDateFormat("MM/yyyy").format(celen.getTime())))) == true) {
											textview2.setText("Yesterday");
										}
										else {
											textview2.setText(date.get((int)_position).get("date").toString());
										}
									}
								}
							}
							else {
								// Months of 30 days are matched at 30, so April, June, September
								// and November use "30/" and the rest use "31/".
								if (date.get((int)_position).get("date").toString().equals("30/04/".concat(new SimpleDateFormat("yyyy").format(celen.getTime())))) {
									if (("01/05/".concat(new SimpleDateFormat("yyyy").format(celen.getTime()))).equals(new SimpleDateFormat("dd/MM/yyyy").format(celen.getTime()))) {
										textview2.setText("Yesterday");
									}
									else {
										if (Double.parseDouble(new SimpleDateFormat("dd").format(celen.getTime())) <= 10) {
											if (date.get((int)_position).get("date").toString().equals("0".concat(String.valueOf((long)(Double.parseDouble(new SimpleDateFormat("dd").format(celen.getTime())) - 1))).concat("/".concat(new SimpleDateFormat("MM/yyyy").format(celen.getTime())))) == true) {
												textview2.setText("Yesterday");
											}
											else {
												textview2.setText(date.get((int)_position).get("date").toString());
											}
										}
										else {
											if (date.get((int)_position).get("date").toString().equals(String.valueOf((long)(Double.parseDouble(new SimpleDateFormat("dd").format(celen.getTime())) - 1)).concat("/".concat(new SimpleDateFormat("MM/yyyy").format(celen.getTime())))) == true) {
												textview2.setText("Yesterday");
											}
											else {
												textview2.setText(date.get((int)_position).get("date").toString());
											}
										}
									}
								}
								else {
									if (date.get((int)_position).get("date").toString().equals("31/05/".concat(new SimpleDateFormat("yyyy").format(celen.getTime())))) {
										if (("01/06/".concat(new SimpleDateFormat("yyyy").format(celen.getTime()))).equals(new SimpleDateFormat("dd/MM/yyyy").format(celen.getTime()))) {
											textview2.setText("Yesterday");
										}
										else {
											if (Double.parseDouble(new SimpleDateFormat("dd").format(celen.getTime())) <= 10) {
												if (date.get((int)_position).get("date").toString().equals("0".concat(String.valueOf((long)(Double.parseDouble(new SimpleDateFormat("dd").format(celen.getTime())) - 1))).concat("/".concat(new SimpleDateFormat("MM/yyyy").format(celen.getTime())))) == true) {
													textview2.setText("Yesterday");
												}
												else {
													textview2.setText(date.get((int)_position).get("date").toString());
												}
											}
											else {
												if (date.get((int)_position).get("date").toString().equals(String.valueOf((long)(Double.parseDouble(new SimpleDateFormat("dd").format(celen.getTime())) - 1)).concat("/".concat(new SimpleDateFormat("MM/yyyy").format(celen.getTime())))) == true) {
													textview2.setText("Yesterday");
												}
												else {
													textview2.setText(date.get((int)_position).get("date").toString());
												}
											}
										}
									}
									else {
										if (date.get((int)_position).get("date").toString().equals("30/06/".concat(new SimpleDateFormat("yyyy").format(celen.getTime())))) {
											if (("01/07/".concat(new SimpleDateFormat("yyyy").format(celen.getTime()))).equals(new SimpleDateFormat("dd/MM/yyyy").format(celen.getTime()))) {
												textview2.setText("Yesterday");
											}
											else {
												if (Double.parseDouble(new SimpleDateFormat("dd").format(celen.getTime())) <= 10) {
													if (date.get((int)_position).get("date").toString().equals("0".concat(String.valueOf((long)(Double.parseDouble(new SimpleDateFormat("dd").format(celen.getTime())) - 1))).concat("/".concat(new SimpleDateFormat("MM/yyyy").format(celen.getTime())))) == true) {
														textview2.setText("Yesterday");
													}
													else {
														textview2.setText(date.get((int)_position).get("date").toString());
													}
												}
												else {
													if (date.get((int)_position).get("date").toString().equals(String.valueOf((long)(Double.parseDouble(new SimpleDateFormat("dd").format(celen.getTime())) - 1)).concat("/".concat(new SimpleDateFormat("MM/yyyy").format(celen.getTime())))) == true) {
														textview2.setText("Yesterday");
													}
													else {
														textview2.setText(date.get((int)_position).get("date").toString());
													}
												}
											}
										}
										else {
											if (date.get((int)_position).get("date").toString().equals("31/07/".concat(new SimpleDateFormat("yyyy").format(celen.getTime())))) {
												if (("01/08/".concat(new SimpleDateFormat("yyyy").format(celen.getTime()))).equals(new SimpleDateFormat("dd/MM/yyyy").format(celen.getTime()))) {
													textview2.setText("Yesterday");
												}
												else {
													if (Double.parseDouble(new SimpleDateFormat("dd").format(celen.getTime())) <= 10) {
														if (date.get((int)_position).get("date").toString().equals("0".concat(String.valueOf((long)(Double.parseDouble(new SimpleDateFormat("dd").format(celen.getTime())) - 1))).concat("/".concat(new SimpleDateFormat("MM/yyyy").format(celen.getTime())))) == true) {
															textview2.setText("Yesterday");
														}
														else {
															textview2.setText(date.get((int)_position).get("date").toString());
														}
													}
													else {
														if (date.get((int)_position).get("date").toString().equals(String.valueOf((long)(Double.parseDouble(new SimpleDateFormat("dd").format(celen.getTime())) - 1)).concat("/".concat(new SimpleDateFormat("MM/yyyy").format(celen.getTime())))) == true) {
															textview2.setText("Yesterday");
														}
														else {
															textview2.setText(date.get((int)_position).get("date").toString());
														}
													}
												}
											}
											else {
												if (date.get((int)_position).get("date").toString().equals("31/08/".concat(new SimpleDateFormat("yyyy").format(celen.getTime())))) {
													if (("01/09/".concat(new SimpleDateFormat("yyyy").format(celen.getTime()))).equals(new SimpleDateFormat("dd/MM/yyyy").format(celen.getTime()))) {
														textview2.setText("Yesterday");
													}
													else {
														if (Double.parseDouble(new SimpleDateFormat("dd").format(celen.getTime())) <= 10) {
															if (date.get((int)_position).get("date").toString().equals("0".concat(String.valueOf((long)(Double.parseDouble(new SimpleDateFormat("dd").format(celen.getTime())) - 1))).concat("/".concat(new SimpleDateFormat("MM/yyyy").format(celen.getTime())))) == true) {
																textview2.setText("Yesterday");
															}
															else {
																textview2.setText(date.get((int)_position).get("date").toString());
															}
														}
														else {
															if (date.get((int)_position).get("date").toString().equals(String.valueOf((long)(Double.parseDouble(new SimpleDateFormat("dd").format(celen.getTime())) - 1)).concat("/".concat(new SimpleDateFormat("MM/yyyy").format(celen.getTime())))) == true) {
																textview2.setText("Yesterday");
															}
															else {
																textview2.setText(date.get((int)_position).get("date").toString());
															}
														}
													}
												}
												else {
													if (date.get((int)_position).get("date").toString().equals("30/09/".concat(new SimpleDateFormat("yyyy").format(celen.getTime())))) {
														if (("01/10/".concat(new SimpleDateFormat("yyyy").format(celen.getTime()))).equals(new SimpleDateFormat("dd/MM/yyyy").format(celen.getTime()))) {
															textview2.setText("Yesterday");
														}
														else {
															if (Double.parseDouble(new SimpleDateFormat("dd").format(celen.getTime())) <= 10) {
																if (date.get((int)_position).get("date").toString().equals("0".concat(String.valueOf((long)(Double.parseDouble(new SimpleDateFormat("dd").format(celen.getTime())) - 1))).concat("/".concat(new SimpleDateFormat("MM/yyyy").format(celen.getTime())))) == true) {
																	textview2.setText("Yesterday");
																}
																else {
																	textview2.setText(date.get((int)_position).get("date").toString());
																}
															}
															else {
																if (date.get((int)_position).get("date").toString().equals(String.valueOf((long)(Double.parseDouble(new SimpleDateFormat("dd").format(celen.getTime())) - 1)).concat("/".concat(new SimpleDateFormat("MM/yyyy").format(celen.getTime())))) == true) {
																	textview2.setText("Yesterday");
																}
																else {
																	textview2.setText(date.get((int)_position).get("date").toString());
																}
															}
														}
													}
													else {
														if (date.get((int)_position).get("date").toString().equals("31/10/".concat(new SimpleDateFormat("yyyy").format(celen.getTime())))) {
															if (("01/11/".concat(new SimpleDateFormat("yyyy").format(celen.getTime()))).equals(new SimpleDateFormat("dd/MM/yyyy").format(celen.getTime()))) {
																textview2.setText("Yesterday");
															}
															else {
																if (Double.parseDouble(new SimpleDateFormat("dd").format(celen.getTime())) <= 10) {
																	if (date.get((int)_position).get("date").toString().equals("0".concat(String.valueOf((long)(Double.parseDouble(new SimpleDateFormat("dd").format(celen.getTime())) - 1))).concat("/".concat(new SimpleDateFormat("MM/yyyy").format(celen.getTime())))) == true) {
																		textview2.setText("Yesterday");
																	}
																	else {
																		textview2.setText(date.get((int)_position).get("date").toString());
																	}
																}
																else {
																	if (date.get((int)_position).get("date").toString().equals(String.valueOf((long)(Double.parseDouble(new SimpleDateFormat("dd").format(celen.getTime())) - 1)).concat("/".concat(new SimpleDateFormat("MM/yyyy").format(celen.getTime())))) == true) {
																		textview2.setText("Yesterday");
																	}
																	else {
																		textview2.setText(date.get((int)_position).get("date").toString());
																	}
																}
															}
														}
														else {
															if (date.get((int)_position).get("date").toString().equals("30/11/".concat(new SimpleDateFormat("yyyy").format(celen.getTime())))) {
																if (("01/12/".concat(new SimpleDateFormat("yyyy").format(celen.getTime()))).equals(new SimpleDateFormat("dd/MM/yyyy").format(celen.getTime()))) {
																	textview2.setText("Yesterday");
																}
																else {
																	if (Double.parseDouble(new SimpleDateFormat("dd").format(celen.getTime())) <= 10) {
																		if (date.get((int)_position).get("date").toString().equals("0".concat(String.valueOf((long)(Double.parseDouble(new SimpleDateFormat("dd").format(celen.getTime())) - 1))).concat("/".concat(new SimpleDateFormat("MM/yyyy").format(celen.getTime())))) == true) {
																			textview2.setText("Yesterday");
																		}
																		else {
																			textview2.setText(date.get((int)_position).get("date").toString());
																		}
																	}
																	else {
																		if (date.get((int)_position).get("date").toString().equals(String.valueOf((long)(Double.parseDouble(new SimpleDateFormat("dd").format(celen.getTime())) - 1)).concat("/".concat(new SimpleDateFormat("MM/yyyy").format(celen.getTime())))) == true) {
																			textview2.setText("Yesterday");
																		}
																		else {
																			textview2.setText(date.get((int)_position).get("date").toString());
																		}
																	}
																}
															}
															else {
																// December differs: the stored date must be 31/12 of
																// the previous year, built by parsing the current
																// year and subtracting one, and today must be 01/01
																// of the current year.
																if (date.get((int)_position).get("date").toString().equals("31/12/".concat(String.valueOf((long)(Double.parseDouble(new SimpleDateFormat("yyyy").format(celen.getTime())) - 1))))) {
																	if (("01/01/".concat(new SimpleDateFormat("yyyy").format(celen.getTime()))).equals(new SimpleDateFormat("dd/MM/yyyy").format(celen.getTime()))) {
																		textview2.setText("Yesterday");
																	}
																	else {
																		if (Double.parseDouble(new SimpleDateFormat("dd").format(celen.getTime())) <= 10) {
																			if (date.get((int)_position).get("date").toString().equals("0".concat(String.valueOf((long)(Double.parseDouble(new SimpleDateFormat("dd").format(celen.getTime())) - 1))).concat("/".concat(new SimpleDateFormat("MM/yyyy").format(celen.getTime())))) == true) {
																				textview2.setText("Yesterday");
																			}
																			else {
																				textview2.setText(date.get((int)_position).get("date").toString());
																			}
																		}
																		else {
																			if (date.get((int)_position).get("date").toString().equals(String.valueOf((long)(Double.parseDouble(new SimpleDateFormat("dd").format(celen.getTime())) - 1)).concat("/".concat(new SimpleDateFormat("MM/yyyy").format(celen.getTime())))) == true) {
																				textview2.setText("Yesterday");
																			}
																			else {
																				textview2.setText(date.get((int)_position).get("date").toString());
																			}
																		}
																	}
																}
																else {
																	// Reached when the stored date is not a month end.
																	// The comparison uses the current month and year, so
																	// a date from an earlier month or year always shows
																	// as its stored text.
																	if (Double.parseDouble(new SimpleDateFormat("dd").format(celen.getTime())) <= 10) {
																		if (date.get((int)_position).get("date").toString().equals("0".concat(String.valueOf((long)(Double.parseDouble(new SimpleDateFormat("dd").format(celen.getTime())) - 1))).concat("/".concat(new SimpleDateFormat("MM/yyyy").format(celen.getTime())))) == true) {
																			textview2.setText("Yesterday");
																		}
																		else {
																			textview2.setText(date.get((int)_position).get("date").toString());
																		}
																	}
																	else {
																		if (date.get((int)_position).get("date").toString().equals(String.valueOf((long)(Double.parseDouble(new SimpleDateFormat("dd").format(celen.getTime())) - 1)).concat("/".concat(new SimpleDateFormat("MM/yyyy").format(celen.getTime())))) == true) {
																			textview2.setText("Yesterday");
																		}
																		else {
																			textview2.setText(date.get((int)_position).get("date").toString());
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			
			// The same view is returned even when its card is collapsed, so the row keeps its slot
			// in the list.
			return _view;
		}
	}
}
