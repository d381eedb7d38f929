/*
 * Feeds a pager its fragments and tab titles from two parallel lists, which grow only through
 * addFragment.
 */
package com.shopping.cliff.ui.review;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Review pages in the order they were added; each page's title is its tab label.
 */
public class ReviewPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();

    public ReviewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Both lists grow together and stay the same length, so the title at an index always belongs
     * to the page at that index.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
