package com.mivebex.openhr.mvp.base;

import android.os.Bundle;

import com.mivebex.openhr.data.ConstantData;

/**
 * Base of the MVP screens. super.onCreate creates the presenter and attaches the model and view
 * to it; onDestroy detaches it.
 */
public abstract class BaseAcitivty<M extends Model, V extends View, P extends BasePresenter<M, V>>
        extends BaseDefaultAcitivty {

    protected P presenter;

    public abstract M createModel();

    public abstract V createView();

    public abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attach(createModel(), createView());
        }
    }

    /**
     * Whether the user is logged in; a screen that needs a login overrides it to open the login
     * screen first.
     */
    public boolean onIsLoginStatus() {
        return ConstantData.getIsLogin();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }
}
