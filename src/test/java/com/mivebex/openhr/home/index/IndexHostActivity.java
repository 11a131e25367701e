/*
 * A bare activity that hosts one fragment named by class in its intent, so that a single index tab
 * can be tested without the home screen.
 */
package com.mivebex.openhr.home.index;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.mivebex.openhr.R;

/** Test host of one tab fragment (the home shell and its index ViewPager show the same fragments). */
public class IndexHostActivity extends AppCompatActivity {
    /**
     * EXTRA_FRAGMENT carries the fragment's class name and EXTRA_ARGS its optional arguments
     * Bundle; IndexKit.tab fills both.
     */
    public static final String EXTRA_FRAGMENT = "fragment";
    public static final String EXTRA_ARGS = "args";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate, where AppCompatActivity checks for an
        // AppCompat theme.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        // A generated id gives the transaction a container to add the fragment into.
        frame.setId(android.view.View.generateViewId());
        setContentView(frame);
        try {
            // The class must have a public no-argument constructor; a wrong name or a failed
            // construction ends in IllegalStateException.
            Fragment fragment = (Fragment) Class.forName(getIntent().getStringExtra(EXTRA_FRAGMENT)).newInstance();
            fragment.setArguments(getIntent().getBundleExtra(EXTRA_ARGS));
            // commitNow adds the fragment synchronously, so its view exists by the time setup()
            // returns.
            getSupportFragmentManager().beginTransaction().add(frame.getId(), fragment).commitNow();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The hosted tab: the only fragment this activity adds itself.
     */
    public Fragment fragment() {
        return getSupportFragmentManager().getFragments().get(0);
    }
}
