/*
 * Binds LanguageChangeActivity's header and three tick images, and wires the three language rows
 * to onViewClicked(View) and the save button to the no-argument onViewClicked(). unbind clears the
 * fields and listeners and may run only once. Lookups fail at once if an id is missing from the
 * layout.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class LanguageChangeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public LanguageChangeActivity target;

  public View simplifiedChineseView;

  public View englishView;

  public View koreanView;

  public View saveView;

  @UiThread
  public LanguageChangeActivity_ViewBinding(LanguageChangeActivity target) {
    // Uses the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageChangeActivity_ViewBinding(final LanguageChangeActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups name the field in the failure message when a view is missing or has the
    // wrong type.
    target.hbLanguage = Utils.findRequiredViewAsType(source, R.id.hb_language, "field 'hbLanguage'", HeadBanner.class);
    target.ivSimplifiedChineseSelected = Utils.findRequiredViewAsType(source, R.id.iv_simplified_chinese_selected, "field 'ivSimplifiedChineseSelected'", ImageView.class);
    target.ivEnglishSelected = Utils.findRequiredViewAsType(source, R.id.iv_english_selected, "field 'ivEnglishSelected'", ImageView.class);
    target.ivKoreanSelected = Utils.findRequiredViewAsType(source, R.id.iv_korean_selected, "field 'ivKoreanSelected'", ImageView.class);
    // The row containers have no fields; only their click handlers are bound.
    view = Utils.findRequiredView(source, R.id.rl_simplified_chinese, "method 'onViewClicked'");
    simplifiedChineseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_english, "method 'onViewClicked'");
    englishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_korean, "method 'onViewClicked'");
    koreanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Save calls the no-argument overload, which ignores the clicked view.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageChangeActivity target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hbLanguage = null;
    target.ivSimplifiedChineseSelected = null;
    target.ivEnglishSelected = null;
    target.ivKoreanSelected = null;

    // Removes the listeners, because each anonymous listener captures the activity.
    simplifiedChineseView.setOnClickListener(null);
    simplifiedChineseView = null;
    englishView.setOnClickListener(null);
    englishView = null;
    koreanView.setOnClickListener(null);
    koreanView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
