/*
 * Inflates every layout file under src/main/res/layout into a FrameLayout inside a plain
 * AppCompatActivity, collecting each RuntimeException with the layout's name, so one run reports
 * all failing layouts together instead of stopping at the first.
 */
package com.shopping.cliff;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    @Test
    public void everyLayoutInflatesUnderTheAppTheme() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failures = new ArrayList<>();
        // The folder is read relative to the working directory; the check for more than 100 files
        // keeps a wrong or empty folder from passing with nothing inflated.
        String[] layouts = new File("src/main/res/layout").list();
        assertTrue(layouts.length > 100);
        for (String file : layouts) {
            String name = file.replace(".xml", "");
            try {
                // Each file name is turned into its id by reflection on R.layout; a file with no
                // matching field throws NoSuchFieldException, which is not caught here and fails
                // the test at once.
                inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(activity), true);
            } catch (RuntimeException e) {
                failures.add(name + ": " + e);
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }
}
