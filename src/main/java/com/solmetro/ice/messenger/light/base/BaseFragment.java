package com.solmetro.ice.messenger.light.base;

import android.support.v4.app.Fragment;

/**
 * Base of the app's pages.
 */
public abstract class BaseFragment extends Fragment {
}
