package com.lanravik.crbt2;

import android.support.v4.app.Fragment;

/**
 * Base of the CRBT fragments.
 */
public class BaseFragment extends Fragment {
}
