/*
 * Base screen: subclasses give an analytics name and a title that is reapplied on every resume.
 */
package com.dorderia.vdf.views;

import android.support.v4.app.Fragment;

public abstract class BaseFrag extends Fragment {
  public abstract String getAnalyticsName();
  
  public abstract void setTitle();
  
  @Override
  public void onResume() {
    super.onResume();
    setTitle();
  }
}
