package com.meltadex.product.function.flowercolor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltadex.product.R;

/**
 * Binds the four views only. Item clicks are wired in code, not here.
 */
public class FlowerColorActivity_ViewBinding<T extends FlowerColorActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FlowerColorActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Bound as a plain View, so tv_nodata may be any view type.
    target.mViewNodata = Utils.findRequiredView(source, R.id.tv_nodata, "field 'mViewNodata'");
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mImageView'", ImageView.class);
    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", ListView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewNodata = null;
    target.mImageView = null;
    target.mListview = null;
    target.mRecycler = null;

    this.target = null;
  }
}
