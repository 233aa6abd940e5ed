/*
 * Supplies the main screen's view and carries the ChangeServer marker.
 */
package com.lanlatix.cakevpn.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanlatix.cakevpn.R;
import com.lanlatix.cakevpn.interfaces.ChangeServer;

/**
 * The main screen's content, shown in MainActivity's container.
 */
public class MainFragment extends Fragment implements ChangeServer {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false keeps the view unattached because the fragment manager adds the returned view to
        // the container itself, and attaching it twice would throw.
        return inflater.inflate(R.layout.fragment_main, container, false);
    }
}
