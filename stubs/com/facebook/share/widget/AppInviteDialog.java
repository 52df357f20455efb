/*
 * Stand-in for the Facebook SDK's AppInviteDialog: there is no Facebook app here, so the invite's
 * app link goes to the system's share sheet.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog {
  public static boolean canShow() {
    return true;
  }

  public static void show(Activity activity, AppInviteContent content) {
    Intent send = new Intent(Intent.ACTION_SEND);
    send.setType("text/plain");
    // Only the link is shared; the preview image is dropped.
    send.putExtra(Intent.EXTRA_TEXT, content.getApplinkUrl());
    activity.startActivity(Intent.createChooser(send, null));
  }
}
