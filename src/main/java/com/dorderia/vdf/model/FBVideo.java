/*
 * A Facebook video: the base name, source and picture plus an id, owner, icon and optional times,
 * with a display name that drops the id.
 */
package com.dorderia.vdf.model;

import java.util.Date;

public class FBVideo
  extends Video {
  String id;

  FBUser owner;

  String iconUrl;

  Date createTime;

  Date updateTime;

  /**
   * Leaves createTime and updateTime null.
   */
  public FBVideo(String id, FBUser owner, String name, String pictureUrl, String iconUrl, String sourceUrl) {
    super(name, sourceUrl, pictureUrl);
    this.id = id;
    this.owner = owner;
    this.iconUrl = iconUrl;
  }

  public FBVideo(String id, FBUser owner, String name, String pictureUrl, String iconUrl, String sourceUrl, Date createTime, Date updateTime) {
    super(name, sourceUrl, pictureUrl);
    this.id = id;
    this.owner = owner;
    this.iconUrl = iconUrl;
    this.createTime = createTime;
    this.updateTime = updateTime;
  }

  public String getId() {
    return id;
  }

  public FBUser getOwner() {
    return owner;
  }

  @Override
  public String getName() {
    // The id is used as a regular expression and every match is removed, so name "42 clip 42" with
    // id "42" gives " clip "; the result is then cut to 80 characters as in the base class.
    String result = name.replaceAll(id, "");
    if (result.length() > 80) {
      result = result.substring(0, 78) + "..";
    }
    return result;
  }

  public String getDescription() {
    return name;
  }


  public String getIconUrl() {
    return iconUrl;
  }

  public Date getCreateTime() {
    return createTime;
  }

  public Date getUpdateTime() {
    return updateTime;
  }
}
