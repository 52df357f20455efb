/*
 * Stand-in for the Facebook SDK's ProfilePictureView: no picture can be fetched here, so it shows a
 * plain placeholder shape for the profile it is given.
 */
package com.facebook.login.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ProfilePictureView extends FrameLayout {
  private String profileId;

  public ProfilePictureView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setBackgroundColor(Color.parseColor("#8A9BC4"));
  }

  /**
   * Only stored here; the SDK fetches and shows the picture.
   */
  public void setProfileId(String profileId) {
    this.profileId = profileId;
  }
}
