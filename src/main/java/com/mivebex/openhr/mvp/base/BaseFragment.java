package com.mivebex.openhr.mvp.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Base of the MVP fragments. The presenter is created and given its model and view in onAttach,
 * so it is ready in onCreateView; onDestroy detaches it. A fragment instance that is attached
 * again (kept by a pager adapter) gets its presenter back with a fresh model and view.
 */
public abstract class BaseFragment<M extends Model, V extends View, P extends BasePresenter<M, V>>
        extends Fragment {

    protected P presenter;

    public abstract M createModel();

    public abstract V createView();

    public abstract P createPresenter();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (presenter != null) {
            presenter.attach(createModel(), createView());
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }
}
