package com.meltadex.product.function.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltadex.product.R;

/**
 * Binds the two feedback views by id and sends clicks on tv_commit to onViewClicked. unbind undoes
 * both.
 */
public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still remove the click listener after the target's fields are cleared.
   */
  private View tvCommitView;

  @UiThread
  public FeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtMyidea = Utils.findRequiredViewAsType(source, R.id.et_myidea, "field 'mEtMyidea'", EditText.class);
    // Fetched as a plain View first because it backs both the mTvCommit field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    tvCommitView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so a double tap does not submit
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtMyidea = null;
    target.mTvCommit = null;

    // Clearing the listener stops the view from keeping the target reachable.
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;

    this.target = null;
  }
}
