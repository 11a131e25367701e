package com.mivebex.openhr.mvp.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the fragments without a presenter.
 */
public class BaseDefaultFragment extends Fragment {
}
