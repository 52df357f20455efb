/*
 * Checks Video's name rule: up to 80 characters stay whole, and a longer name becomes 78
 * characters plus "..". FBVideo first removes every copy of its id from the name and keeps the
 * description unchanged.
 */
package com.dorderia.vdf.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VideoTest {

  @Test
  public void namesOver80CharactersAreCutAndFacebookVideosDropTheirId() {
    String eighty = "x".repeat(80);
    assertEquals(eighty, new Video(eighty, "s", "p").getName());
    assertEquals("x".repeat(78) + "..", new Video(eighty + "y", "s", "p").getName());

    FBVideo video = new FBVideo("123", new FBUser("1", "Ana"), "Clip 123 of 123", "p", "i", "s");
    assertEquals("Clip  of ", video.getName());
    assertEquals("Clip 123 of 123", video.getDescription());
    assertEquals(eighty, new FBVideo("123", null, "123" + eighty, "p", "i", "s").getName());
  }
}
