/*
 * Base fragment that fetches the shared RealmCallSMSManager instance in onCreate, so subclasses
 * can use the public field only after that call.
 */
package com.soltabex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.soltabex.lib.managers.RealmCallSMSManager;

public class BaseFragment extends Fragment {

    public RealmCallSMSManager realmCallSMSManager;

    public BaseFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realmCallSMSManager = RealmCallSMSManager.getInstance(getContext());
    }
}
