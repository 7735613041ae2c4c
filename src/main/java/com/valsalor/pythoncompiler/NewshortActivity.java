/*
 * Manages a user-editable list of code snippets ("shortcuts") that is shown in a ListView and kept
 * across sessions in SharedPreferences. On creation the views and dialog builders are wired up,
 * and then the saved entries are read back into the in-memory list behind the adapter. The
 * floating button, the long-press dialogs and the options menu all edit that one list and then
 * refresh the view. Several edits rewrite the count under "total" right away, but the entries
 * themselves are written only in onStop. A "theme" preference chooses between light and dark
 * dialogs and colours.
 */
package com.valsalor.pythoncompiler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.Random;

public class NewshortActivity extends AppCompatActivity {
	
	private Toolbar _toolbar;
	private AppBarLayout _app_bar;
	private CoordinatorLayout _coordinator;
	
	private FloatingActionButton _fab;
	
	/**
	 * These counters are doubles, but they are cast to long before they become keys, so index 0
	 * gives the key "0" and not "0.0".
	 */
	private double loadIndex = 0;
	private double saveIndex = 0;
	/**
	 * Holds the text last read from an edit dialog, and is shared by the add and change handlers.
	 */
	private String string = "";
	
	/**
	 * Backing list for the ListView. Each adapter built here wraps this same list object, so
	 * changing the list and calling notifyDataSetChanged updates the display.
	 */
	private ArrayList<String> list1 = new ArrayList<>();
	
	private ListView listview1;
	private SharedPreferences totalshort;
	private SharedPreferences shorts;
	/**
	 * initializeLogic replaces these four builders with themed instances. The click handlers read
	 * the fields only when they run, so the themed builders are the ones that get shown.
	 */
	private AlertDialog.Builder newshort;
	private AlertDialog.Builder longz;
	private AlertDialog.Builder def;
	private AlertDialog.Builder clear;
	private SharedPreferences theme;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.newshort);
		// The views must be looked up and the builders created before initializeLogic, which fills
		// the list and rebuilds the builders.
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		
		_app_bar = (AppBarLayout) findViewById(R.id._app_bar);
		_coordinator = (CoordinatorLayout) findViewById(R.id._coordinator);
		_toolbar = (Toolbar) findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				onBackPressed();
			}
		});
		
		_fab = (FloatingActionButton) findViewById(R.id._fab);
		listview1 = (ListView) findViewById(R.id.listview1);
		totalshort = getSharedPreferences("totalshort", Activity.MODE_PRIVATE);
		shorts = getSharedPreferences("shorts", Activity.MODE_PRIVATE);
		newshort = new AlertDialog.Builder(this);
		longz = new AlertDialog.Builder(this);
		def = new AlertDialog.Builder(this);
		clear = new AlertDialog.Builder(this);
		theme = getSharedPreferences("theme", Activity.MODE_PRIVATE);
		
		listview1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> _param1, View _param2, final int _param3, long _param4) {
				// The position is fixed when the item is long-pressed, and Change and Delete later
				// use it to index list1.
				final int _position = _param3;
				
				longz.setTitle("Shortcut");
				longz.setMessage("Select action");
				longz.setPositiveButton("Change", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface _dialog, int _which) {
						LinearLayout linear2 = new LinearLayout(NewshortActivity.this);
						linear2.setOrientation(LinearLayout.VERTICAL);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						final EditText edittxt1 = new EditText(NewshortActivity.this);
						edittxt1.setHint("Enter shortcut");
						edittxt1.setLayoutParams(lp);
						edittxt1.setElevation(6);
						// Any theme value other than "light", including a missing one, gets white
						// text to suit the dark dialog style.
						if (theme.getString("theme", "").equals("light")) {
							edittxt1.setTextColor(0xFF000000);
						}
						else {
							edittxt1.setTextColor(0xFFFFFFFF);
						}
						// Fills the editor with the current entry so that it can be edited in
						// place.
						edittxt1.setText(list1.get((int)(_position)));
						linear2.addView(edittxt1);
						// The add dialog reuses the same newshort builder, so each use resets its
						// view, title and buttons before showing it.
						newshort.setView(linear2);
						newshort.setTitle("Change Shortcut");
						newshort.setPositiveButton("Change", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface _dialog, int _which) {
								string = edittxt1.getText().toString();
								// Only an exactly empty string is rejected here, so text made only
								// of spaces is accepted, unlike in the add dialog.
								if (string.equals("")) {
									SketchwareUtil.showMessage(getApplicationContext(), "Shortcut can't be empty!");
								}
								else {
									    // Removing and then inserting at the same index replaces
									    // the entry. The size does not change, so "total" is not
									    // rewritten.
									    list1.remove((int)(_position));
									    list1.add((int)(_position), string);
									    SketchwareUtil.showMessage(getApplicationContext(), "Shortcut Changed");
									    // Setting a new adapter over list1 redraws the list with
									    // the changed text.
									    listview1.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_list_item_1, list1));
									    ((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
								}
							}
						});
						newshort.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface _dialog, int _which) {
								
							}
						});
						newshort.create().show();
					}
				});
				longz.setNegativeButton("Back", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface _dialog, int _which) {
						
					}
				});
				longz.setNeutralButton("Delete", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface _dialog, int _which) {
						list1.remove((int)(_position));
						// Only the count is saved at this point. The entries themselves are
						// rewritten in onStop.
						totalshort.edit().putString("total", String.valueOf((long)(list1.size()))).commit();
						SketchwareUtil.showMessage(getApplicationContext(), "Shortcut Deleted");
						listview1.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_list_item_1, list1));
						((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
					}
				});
				longz.create().show();
				return true;
			}
		});
		
		_fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				LinearLayout linear1 = new LinearLayout(NewshortActivity.this);
				linear1.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				final EditText edittxt1 = new EditText(NewshortActivity.this);
				edittxt1.setHint("Enter shortcut");
				edittxt1.setLayoutParams(lp);
				edittxt1.setElevation(6);
				// Both branches add the editor to the layout and set it as the dialog view. They
				// differ only in text colour.
				if (theme.getString("theme", "").equals("light")) {
					edittxt1.setTextColor(0xFF000000);
					linear1.addView(edittxt1);
					newshort.setView(linear1);
				}
				else {
					edittxt1.setTextColor(0xFFFFFFFF);
					linear1.addView(edittxt1);
					newshort.setView(linear1);
				}
				newshort.setTitle("New Shortcut");
				newshort.setPositiveButton("Add", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface _dialog, int _which) {
						string = edittxt1.getText().toString();
						// Newlines and spaces are removed only for this check. So "  \n" is
						// rejected, while "x = 1" is stored with its spaces kept.
						if (string.replace("\n", "").replace(" ", "").equals("")) {
							SketchwareUtil.showMessage(getApplicationContext(), "Shortcut can't be empty!");
						}
						else {
							    // New shortcuts go to the top at index 0, which shifts each
							    // existing entry down by one.
							    list1.add(0, string);
							    totalshort.edit().putString("total", String.valueOf((long)(list1.size()))).commit();
							    SketchwareUtil.showMessage(getApplicationContext(), "New shortcut added");
							    listview1.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_list_item_1, list1));
							    ((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
						}
					}
				});
				newshort.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface _dialog, int _which) {
						
					}
				});
				newshort.create().show();
			}
		});
	}
	
	private void initializeLogic() {
		// Shortcuts are stored one per key "0", "1", ... with the count under "total"
		loadIndex = 0;
		// The count is stored as a string, parsed as a double and then truncated. For example, "3"
		// loads keys "0", "1" and "2". A missing count defaults to "0" and loads nothing, and a
		// non-numeric value makes Double.parseDouble throw NumberFormatException.
		for(int repeat = 0; repeat < (int)(Double.parseDouble(totalshort.getString("total", "0"))); repeat++) {
			// A missing key within the range loads as an empty string instead of being skipped.
			list1.add(shorts.getString(String.valueOf((long)(loadIndex)), ""));
			loadIndex++;
		}
		listview1.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_list_item_1, list1));
		((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
		// Rebuilding the builders here, after initialize, gives every dialog the device default
		// light or dark style to match the saved theme.
		if (theme.getString("theme", "").equals("light")) {
			newshort = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			longz = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			def = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			clear = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			listview1.setBackgroundColor(0x00000000);
		}
		else {
			newshort = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
			longz = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
			def = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
			clear = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
			listview1.setBackgroundColor(0xFF484848);
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Writes the entries in list order to keys "0" through size-1, with one commit per entry,
		// and then writes the matching count. Keys left over from an earlier, longer list are not
		// removed. They are never read, because loading stops at the count.
		saveIndex = 0;
		for(int repeat2 = 0; repeat2 < (int)(list1.size()); repeat2++) {
			shorts.edit().putString(String.valueOf((long)(saveIndex)), list1.get((int)(saveIndex))).commit();
			saveIndex++;
		}
		totalshort.edit().putString("total", String.valueOf((long)(list1.size()))).commit();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu _menu){
		// onOptionsItemSelected checks item ids 0 and 1 to choose which dialog to show.
		_menu.add(0, 0, 0, "Restore Defaults");
		_menu.add(0, 1, 0, "Delete All");
		return super.onCreateOptionsMenu(_menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem _item) {
		int _id = _item.getItemId();
		final String _title = (String) _item.getTitle();
		
		if (_id == 0) {
			def.setTitle("Restore Default");
			def.setMessage("Do you want to restore default shortcuts?");
			def.setPositiveButton("Default", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface _dialog, int _which) {
					list1.add("print(\"\")");
					list1.add("if\u00a05\u00a0>\u00a02:");
					list1.add("fruits = [\"apple\", \"banana\", \"cherry\"]");
					list1.add("x =\u00a01");
					list1.add("y =\u00a0int(2.8)");
					list1.add("z = float(\"3\")");
					list1.add("a =\u00a0\"Hello\"\nprint(a)");
					list1.add("print(len(a))");
					list1.add("for i in range(0, n):\n     print(\"Acmecode\")");
					list1.add("a =\u00a0\"Hello, World!\"\nprint(a.upper())");
					list1.add("a =\u00a0\"Hello, World!\"\nprint(a.lower())");
					list1.add("a =\u00a0\" Hello, World! \"\nprint(a.strip())");
					list1.add("a =\u00a0\"Hello, World!\"\nprint(a.replace(\"H\",\u00a0\"J\"))");
					list1.add("if a > b:");
					list1.add("if a > b:\n  \nelse:\n  ");
					list1.add("thisset.add(\"\")");
					// Stores a "first" value in the totalshort preferences. No code in this class
					// reads it.
					totalshort.edit().putString("first", "acmecode").commit();
					// Notifying the existing adapter is enough here, because that adapter already
					// wraps list1.
					totalshort.edit().putString("total", String.valueOf((long)(list1.size()))).commit();
					((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
				}
			});
			def.setNegativeButton("Back", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface _dialog, int _which) {
					
				}
			});
			def.create().show();
		}
		if (_id == 1) {
			clear.setTitle("Clear all shortcuts");
			clear.setMessage("Do you want to delete all shortcuts?");
			clear.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface _dialog, int _which) {
					// Clears the list in memory and saves a count of 0. The old entry keys stay in
					// storage, but a count of zero means none of them are loaded.
					list1.clear();
					totalshort.edit().putString("total", String.valueOf((long)(list1.size()))).commit();
					((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
				}
			});
			clear.setNegativeButton("Back", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface _dialog, int _which) {
					
				}
			});
			clear.create().show();
		}
		return super.onOptionsItemSelected(_item);
	}
	
	/**
	 * Gives a view elevation and a solid rounded background. _color must be a string that
	 * Color.parseColor accepts, such as "#FF2196F3", or parseColor throws
	 * IllegalArgumentException.
	 */
	public void _RoundandShadow (final double _round, final double _elevation, final String _color, final View _view) {
		_view.setElevation((float)_elevation);
		 
		android.graphics.drawable.GradientDrawable gd = new android.graphics.drawable.GradientDrawable();
		gd.setColor(Color.parseColor(_color) );
		gd.setCornerRadius((float)_round);
		_view.setBackground(gd);
	}
	
	
	/**
	 * Builds a rounded background with a stroke, filled with _focus, inside a ripple that shows
	 * _pressed when the view is touched.
	 */
	public void _rippleRoundStroke(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeclr) {
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
		GG.setColor(Color.parseColor(_focus));
		GG.setCornerRadius((float)_round);
		// The stroke colour has every "#" removed and then one added at the front, so both
		// "FF0000" and "#FF0000" parse. _focus and _pressed are parsed exactly as given.
		GG.setStroke((int)_stroke,
		Color.parseColor("#" + _strokeclr.replace("#", "")));
		// A ColorStateList with one empty state set matches every state, so the ripple always uses
		// the pressed colour.
		android.graphics.drawable.RippleDrawable RE = new android.graphics.drawable.RippleDrawable(new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{ (Color.parseColor(_pressed)) }), GG, null);
		_view.setBackground(RE);
	}
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		// getLocationInWindow fills the array with x and then y, relative to the window, so index
		// 0 is the horizontal position.
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		// Index 1 of the same two-slot array is the vertical position in the window.
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// Both ends of the range are included. For example, getRandom(1, 6) calls nextInt(6),
		// which gives 0 to 5, and then adds 1 to give 1 to 6. If _max is less than _min, the bound
		// is not positive and nextInt throws.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// Only keys whose value is true are copied, as doubles, so positions recorded as unchecked
		// are left out.
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts dp to pixels using the display density. With a density of 2.0, getDip(16)
		// returns 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
}
