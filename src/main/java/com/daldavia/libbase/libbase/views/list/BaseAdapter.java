package com.daldavia.libbase.libbase.views.list;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over its own list of items. Subclasses bind rows and report clicks to
 * onClickItemRecyclerViewListener.
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
  private final List<T> data = new ArrayList<>();
  protected OnClickItemRecyclerViewListener<T> onClickItemRecyclerViewListener;

  /**
   * The adapter's own list: changing it changes the rows (notify the adapter afterwards).
   */
  public List<T> getData() {
    return data;
  }

  /**
   * Replaces every row with a copy of items and redraws the list.
   */
  public void setData(List<T> items) {
    data.clear();
    data.addAll(items);
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return data.size();
  }

  public void setOnClickItemRecyclerViewListener(OnClickItemRecyclerViewListener<T> listener) {
    onClickItemRecyclerViewListener = listener;
  }
}
