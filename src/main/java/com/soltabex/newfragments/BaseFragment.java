package com.soltabex.newfragments;

import android.net.Uri;

/**
 * The home screen's fragments' base: the app's BaseFragment, plus the listener through which a
 * fragment tells its activity about a user action.
 */
public class BaseFragment extends com.soltabex.fragments.BaseFragment {

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
