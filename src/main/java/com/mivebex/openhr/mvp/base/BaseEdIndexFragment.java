package com.mivebex.openhr.mvp.base;

/**
 * Index pager page without a presenter. isVisible follows the user-visible hint, and lazyLoad is
 * called whenever the page becomes visible.
 */
public abstract class BaseEdIndexFragment extends BaseDefaultFragment {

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

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isVisible) {
            isVisible = true;
            lazyLoad();
        }
    }
}
