package com.mivebex.openhr.mvp.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * Base of every screen. It draws under a transparent status bar (the toolbars add the status bar
 * height themselves), finishes itself when the close-all broadcast arrives, and switches the
 * fragment shown in a container.
 */
public class BaseDefaultAcitivty extends AppCompatActivity {

    /**
     * Action of the broadcast that closes every open screen when its extra closeAll is 1 (sent by
     * ShrHomeActivity when the app exits).
     */
    public static final String ACTION_CLOSE_ALL = "com.mivebex.openhr.mvp.base.BaseMvpActivity";

    private BroadcastReceiver closeAllReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        registerCloseAllReceiver();
    }

    @Override
    protected void onDestroy() {
        if (closeAllReceiver != null) {
            unregisterReceiver(closeAllReceiver);
            closeAllReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Hides current (when not null) and shows target in containerViewId, adding it on the
     * first switch. Returns the fragment now shown.
     */
    public Fragment switchCurrentFragment(Fragment current, Fragment target, int containerViewId) {
        if (target == null || current == target) {
            return current;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        if (!target.isAdded()) {
            transaction.add(containerViewId, target, target.getClass().getName());
        } else {
            transaction.show(target);
        }
        transaction.commitAllowingStateLoss();
        return target;
    }

    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private void registerCloseAllReceiver() {
        closeAllReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getIntExtra("closeAll", 0) == 1) {
                    finish();
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_CLOSE_ALL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(closeAllReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(closeAllReceiver, filter);
        }
    }
}
