package com.mivebex.openhr.mvp.base;

/**
 * MVP screen base used by the login screen. Its class name is the close-all broadcast action that
 * every screen listens to (see BaseDefaultAcitivty.ACTION_CLOSE_ALL).
 */
public abstract class BaseMvpActivity<M extends Model, V extends View, P extends BasePresenter<M, V>>
        extends BaseAcitivty<M, V, P> {
}
