/*
 * Drives ShrHomeActivity under Robolectric the way a user would: it presses a bottom RadioButton,
 * swipes the index ViewPager to a titled page, and reads or taps the latest popup window. Gestures
 * end with AppTestSupport.idleFor, so posted work has run before the caller asserts. The popup
 * helpers walk the popup's view tree depth first, and the same walk collects texts in popupTexts
 * and finds rows in clickPopupRow.
 */
package com.mivebex.openhr.guide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** What the home tests do as a user: press a bottom tab, swipe the index, read and tap the "+" menu. */
final class HomeTestKit {
    /**
     * Only static helpers, so no instances.
     */
    private HomeTestKit() {
    }

    /** The tab page the user sees now. */
    static Fragment shown(ShrHomeActivity home) {
        Fragment shown = null;
        // Of the fragments in the main container, the last one in the manager's list that is not
        // hidden wins. The result is null when none is shown.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.main_container && !fragment.isHidden()) {
                shown = fragment;
            }
        }
        return shown;
    }

    static void pressTab(ShrHomeActivity home, int id) {
        RadioButton tab = home.findViewById(id);
        // Pressed state is set before the click and cleared after it, as during a real touch.
        tab.setPressed(true);
        tab.performClick();
        tab.setPressed(false);
        // 200 ms of idling lets the tab switch, or the screen it launches, finish before the
        // caller checks.
        AppTestSupport.idleFor(200);
    }

    /** The texts of the popup showing now; none when no popup shows. */
    static List<String> popupTexts() {
        Application app = RuntimeEnvironment.getApplication();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        List<String> texts = new ArrayList<>();
        // The latest popup may already have been dismissed, and isShowing keeps a closed one from
        // being read. In that case the list stays empty.
        if (popup != null && popup.isShowing()) {
            collect(popup.getContentView(), texts);
        }
        return texts;
    }

    static void collect(View view, List<String> texts) {
        // Only visible TextViews count, with their text trimmed. Buttons are TextViews too, so
        // their labels are collected as well.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Taps the row of the showing popup's list that reads this text. */
    static void clickPopupRow(String text) {
        List<View> rows = new ArrayList<>();
        findRows(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text, rows);
        // Exactly one row must match, and the failure message names the text when none or several
        // do.
        assertEquals(text, 1, rows.size());
        rows.get(0).performClick();
    }

    static void findRows(View view, String text, List<View> rows) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            View row = view;
            // Climbs from the matching text to the view whose parent is the RecyclerView, which is
            // the whole list row that receives the click. The text must sit inside a RecyclerView
            // row for this climb to stop.
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            rows.add(row);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findRows(group.getChildAt(i), text, rows);
            }
        }
    }

    /** Swipes the index tab's pager to the page with this title. */
    static void swipeIndexTo(ShrHomeActivity home, String title) {
        ViewPager pager = home.findViewById(R.id.viewPager);
        // Matches the adapter's page titles as strings and jumps without smooth scrolling. The 300
        // ms of idling lets page-change listeners run, such as the one that shows the talent menu.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(pager.getAdapter().getPageTitle(i)))) {
                pager.setCurrentItem(i, false);
                AppTestSupport.idleFor(300);
                return;
            }
        }
        // A title with no page fails the test, naming the title.
        throw new AssertionError("no index page " + title);
    }
}
