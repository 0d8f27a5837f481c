/*
 * Click listener that reports a fixed list position and the clicked view to a Callback.
 */
package com.solvoza.listener;

import android.view.View;

public final class ItemClickListener
  implements View.OnClickListener
{
  final ItemClickListener.Callback callback;
  /**
   * Captured at construction, so the callback receives this value even if the item later moves.
   */
  final int position;
  
  public ItemClickListener(ItemClickListener.Callback callback, int position)
  {
    this.callback = callback;
    this.position = position;
  }
  
  @Override
  public void onClick(View view)
  {
    this.callback.onItemClick(this.position, view);
  }
  
  public static abstract interface Callback
  {
    public abstract void onItemClick(int position, View view);
  }
}
