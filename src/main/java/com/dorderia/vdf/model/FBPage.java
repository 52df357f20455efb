/*
 * Holds a page's id, name and category; ResponseParser makes one only when all three fields are
 * present.
 */
package com.dorderia.vdf.model;

public class FBPage {
  String id;

  String name;

  String category;

  public FBPage(String id, String name, String category) {
    this.id = id;
    this.name = name;
    this.category = category;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getCategory() {
    return category;
  }
}
