package com.dordator.soxian.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dordator.soxian.app.MyApp;

/**
 * Base of the tab fragments: exposes the application and lets each page set up the status bar
 * once its view exists.
 */
public class BaseFmt extends Fragment {
    public MyApp mApp;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mApp = (MyApp) requireActivity().getApplication();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setStatusBar();
    }

    /**
     * Subclasses override this to style the status bar for their page; by default it is left as
     * the host activity set it.
     */
    protected void setStatusBar() {
    }
}
