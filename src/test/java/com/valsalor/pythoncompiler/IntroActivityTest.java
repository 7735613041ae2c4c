/*
 * Walks the six-page intro tour through its pager, its page dots and its Next and Skip labels.
 * Each page is built straight from the adapter to check its title and its non-empty text, and that
 * only the first page shows the logo. The dots both show the current page, with exactly one filled
 * drawable, and let the user jump to a page. Next moves forward and turns into Start on the last
 * page, where one more press finishes the activity.
 */
package com.valsalor.pythoncompiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {
	
	private static final int[] DOTS = {R.id.imageview1, R.id.imageview2, R.id.imageview3, R.id.imageview4, R.id.imageview5, R.id.imageview6};
	
	/**
	 * Checks every dot: the one at index page must come from the filled drawable and all others
	 * from the outline one, and a failure message names the dot.
	 */
	private static void assertFilledDot(IntroActivity activity, int page) {
		for (int i = 0; i < DOTS.length; i++) {
			ImageView dot = activity.findViewById(DOTS[i]);
			assertEquals("dot " + i, i == page ? R.drawable.ic_fill : R.drawable.ic_outline, shadowOf(dot.getDrawable()).getCreatedFromResId());
		}
	}
	
	@Test
	public void tourShowsSixPagesMovesOnAndCloses() {
		IntroActivity activity = Robolectric.setupActivity(IntroActivity.class);
		ViewPager pager = activity.findViewById(R.id.viewpager1);
		TextView next = activity.findViewById(R.id.textview_next);
		String[] titles = {"Welcome to Python Compiler", "Multiple Projects", "Code Editor", "Compiler Activity", "Demo Projects", "News Section"};
		assertEquals(6, pager.getAdapter().getCount());
		for (int i = 0; i < 6; i++) {
			LinearLayout page = (LinearLayout) pager.getAdapter().instantiateItem(pager, i);
			assertEquals(titles[i], ((TextView) page.findViewById(R.id.textview_title)).getText().toString());
			assertFalse(((TextView) page.findViewById(R.id.textview_text)).getText().toString().isEmpty());
			assertEquals(i == 0 ? View.VISIBLE : View.GONE, page.findViewById(R.id.imageview_logo).getVisibility());
		}
		assertFilledDot(activity, 0);
		// The fourth dot sits at index 3, so tapping it jumps to page 3.
		activity.findViewById(R.id.imageview4).performClick();
		assertEquals(3, pager.getCurrentItem());
		assertFilledDot(activity, 3);
		next.performClick();
		assertEquals(4, pager.getCurrentItem());
		assertEquals("Next", next.getText().toString());
		next.performClick();
		assertEquals(5, pager.getCurrentItem());
		assertFilledDot(activity, 5);
		assertEquals("Start", next.getText().toString());
		// Leaving the last page by a dot must turn Start back into Next.
		activity.findViewById(R.id.imageview1).performClick();
		assertEquals("Next", next.getText().toString());
		// Reaching the last page by a dot does not close the tour; only a press of Start does.
		activity.findViewById(R.id.imageview6).performClick();
		assertFalse(activity.isFinishing());
		next.performClick();
		assertTrue(activity.isFinishing());
	}
	
	@Test
	public void skipClosesTheTour() {
		IntroActivity activity = Robolectric.setupActivity(IntroActivity.class);
		activity.findViewById(R.id.textview_skip).performClick();
		assertTrue(activity.isFinishing());
	}
}
