/*
 * Holds a video's name, source URL and picture URL, and returns the name shortened for display.
 */
package com.dorderia.vdf.model;

public class Video {
  protected String name;

  protected String sourceUrl;

  protected String pictureUrl;

  public Video(String name, String sourceUrl, String pictureUrl) {
    this.name = name;
    this.sourceUrl = sourceUrl;
    this.pictureUrl = pictureUrl;
  }

  public String getName() {
    String result = name;
    // A name of 81 characters becomes its first 78 plus "..", 80 in all; 80 or fewer stay
    // unchanged.
    if (result.length() > 80) {
      result = result.substring(0, 78) + "..";
    }
    return result;
  }

  public String getSourceUrl() {
    return sourceUrl;
  }

  public String getPictureUrl() {
    return pictureUrl;
  }
}
