package com.mivebex.openhr.mvp.base;

/**
 * MVP fragment for the index pager pages; same visible-hint and lazyLoad contract as
 * BaseLazyFragment.
 */
public abstract class BaseIndexFragment<M extends Model, V extends View, P extends BasePresenter<M, V>>
        extends BaseLazyFragment<M, V, P> {
}
