package com.mivebex.openhr.mvp.base;

/**
 * MVP fragment for pager pages that load their data only when first shown. isVisible follows the
 * page's user-visible hint, and lazyLoad is called whenever the page becomes visible; subclasses
 * return early there until their view is prepared and stop after the first load.
 */
public abstract class BaseLazyFragment<M extends Model, V extends View, P extends BasePresenter<M, V>>
        extends BaseFragment<M, V, P> {

    protected boolean isVisible;

    protected abstract void lazyLoad();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    /**
     * Pagers that only resume the current page never call setUserVisibleHint; there the resumed
     * page (whose hint stays true) counts as visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isVisible) {
            isVisible = true;
            lazyLoad();
        }
    }
}
