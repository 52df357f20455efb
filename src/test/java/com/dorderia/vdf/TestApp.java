package com.dorderia.vdf;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Predicate;

/**
 * Drives the app as a user would: launches MainActivity, picks menu items, lets the main thread
 * run, and points the Facebook stand-in at other answers.
 */
public class TestApp {
  /**
   * Read once when the class loads, so answers() changing the property leaves it intact for
   * restoring.
   */
  public static final String SAMPLE_ANSWERS = System.getProperty("facebook.graph");

  public static MainActivity launch() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Runs posted main-thread work, so the first screen has its answer when this returns.
    idle();
    return activity;
  }

  public static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  public static Fragment open(MainActivity activity, int menuId) {
    shadowOf(activity).clickMenuItem(menuId);
    // Lets the picked screen's request and answer run before the caller checks it.
    idle();
    return screen(activity);
  }

  public static Fragment screen(MainActivity activity) {
    return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
  }

  public static String title(MainActivity activity) {
    return activity.getSupportActionBar().getTitle().toString();
  }

  /** Until the test's end, the stand-in answers from this JSON (restore with SAMPLE_ANSWERS). */
  public static void answers(String json) throws IOException {
    // A new file for each call, deleted when the JVM exits. Requests made after this read the new
    // file.
    File file = File.createTempFile("graph", ".json");
    file.deleteOnExit();
    Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    System.setProperty("facebook.graph", file.getPath());
  }

  /** The view under root whose text is text, or null. */
  public static View withText(View root, String text) {
    // Compares the whole text, not a part of it.
    return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
  }

  /** The first view under root, root included, that is wanted, or null. */
  public static View find(View root, Predicate<View> wanted) {
    // Depth first, parent before children, so the first match in tree order wins.
    if (wanted.test(root)) {
      return root;
    }
    // The condition stops at plain views, which have no children.
    for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
      View found = find(((ViewGroup) root).getChildAt(i), wanted);
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
