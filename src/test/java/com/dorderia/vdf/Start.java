/*
 * Runs as a plain Java program. main runs the start test through JUnit, prints each failure's
 * trace to standard error, and exits with 0 on success or 1 otherwise. The test launches
 * MainActivity, lets queued main-thread work finish, then prints the action bar title and each
 * listed page's name and category.
 */
package com.dorderia.vdf;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (see README): runs MainActivity under Robolectric with the Facebook stand-in's answers
 * and prints the action bar's title and the rows that the first screen lists.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
  public static void main(String[] args) {
    org.junit.runner.Result result = new JUnitCore().run(Start.class);
    for (Failure failure : result.getFailures()) {
      System.err.println(failure.getTrace());
    }
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void start() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Lets the posted Graph answer reach the list before it is read.
    shadowOf(Looper.getMainLooper()).idle();
    System.out.println(activity.getSupportActionBar().getTitle());
    ListView list = (ListView) activity.findViewById(R.id.frg_listholder_lv);
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      // Builds each row from the adapter, so every row is read whether or not the list has laid it
      // out.
      View row = list.getAdapter().getView(i, null, list);
      System.out.println("  " + ((TextView) row.findViewById(R.id.li_page_name)).getText()
        + " (" + ((TextView) row.findViewById(R.id.li_page_category)).getText() + ")");
    }
  }
}
