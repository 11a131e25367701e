/*
 * Discover screen fragment built on the generic model-view-presenter base. It acts as its own
 * DiscoverView, builds a DiscoverModelImpl as the model and a new DiscoverPresenter, and inflates
 * the frag_discover layout as its content.
 */
package com.mivebex.openhr.home.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivebex.openhr.R;
import com.mivebex.openhr.mvp.base.BaseFragment;
import com.mivebex.openhr.mvp.model.DiscoverModel;
import com.mivebex.openhr.mvp.model.DiscoverModelImpl;
import com.mivebex.openhr.mvp.presenter.DiscoverPresenter;
import com.mivebex.openhr.mvp.view.DiscoverView;

/**
 * @disc :发现
 */
public class STDiscoverFragment extends BaseFragment<DiscoverModel, DiscoverView, DiscoverPresenter> implements DiscoverView {

    /**
     * Takes no arguments and attaches no Bundle, so each call yields a new fragment with no saved
     * state.
     */
    public static STDiscoverFragment newInstance() {
        return new STDiscoverFragment();
    }

    /**
     * Inflates with no parent, so the view is not attached here; the fragment framework attaches
     * the returned view to its container.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_discover, null);
    }

    /**
     * The fragment implements DiscoverView itself, so it serves as the view paired with the
     * presenter.
     */
    @Override
    public DiscoverView createView() {
        return this;
    }

    @Override
    public void loadDataFailed(String msg) {

    }

    @Override
    public void loadMoreDataFailed(String msg) {

    }

    @Override
    public DiscoverModel createModel() {
        return new DiscoverModelImpl();
    }

    @Override
    public DiscoverPresenter createPresenter() {
        return new DiscoverPresenter();
    }

    @Override
    public void setData(String data) {

    }
}
