package com.shopping.cliff.utility;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.shopping.cliff.R;

/**
 * Fragment transactions into the home screen's R.id.fragment_container. Every transaction goes on
 * the back stack under its tag.
 */
public final class FragmentUtils {

    private FragmentUtils() {
    }

    public static void replaceFragment(AppCompatActivity activity, Fragment fragment, String tag) {
        activity.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Adds the fragment over the current one, which stays in place underneath.
     */
    public static void addFragment(AppCompatActivity activity, Fragment fragment, String tag) {
        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }
}
