/*
 * Holds a user's id and name, such as a friend or a video's owner.
 */
package com.dorderia.vdf.model;

public class FBUser {
  String id;

  String name;

  public FBUser(String id, String name) {
    this.id = id;
    this.name = name;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }
}
