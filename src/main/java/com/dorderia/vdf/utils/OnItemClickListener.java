/*
 * Callback for a row click, with position, action code and view holder.
 */
package com.dorderia.vdf.utils;

import android.support.v7.widget.RecyclerView;

public interface OnItemClickListener {
  void onClick(int position, int action, RecyclerView.ViewHolder holder);
}
