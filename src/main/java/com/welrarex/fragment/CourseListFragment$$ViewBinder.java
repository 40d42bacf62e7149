/*
 * Wires CourseListFragment to its layout. bind looks up thirteen views by resource id inside
 * source and stores each one in the matching fragment field. It also gives each of the three
 * layout containers a click listener, and all three forward to the fragment's single
 * onViewClicked. unbind clears the same thirteen fields, so the fragment keeps no view references
 * afterwards. bind must therefore run before any code reads those fields.
 */
package com.welrarex.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrarex.xxgz.R;

// Generated code from Butter Knife. Do not modify!
public class CourseListFragment$$ViewBinder<T extends com.welrarex.fragment.CourseListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent from source, so
   * binding stops at the first missing view. castView converts the found view to the field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_fenlei, "field 'textFenlei'");
    target.textFenlei = finder.castView(view, R.id.text_fenlei, "field 'textFenlei'");
    view = finder.findRequiredView(source, R.id.image_fenlei, "field 'imageFenlei'");
    target.imageFenlei = finder.castView(view, R.id.image_fenlei, "field 'imageFenlei'");
    view = finder.findRequiredView(source, R.id.view_fenlei, "field 'viewFenlei'");
    // The three indicator fields are plain View, so they are assigned without a cast.
    target.viewFenlei = view;
    view = finder.findRequiredView(source, R.id.layout_fenlei, "field 'layoutFenlei' and method 'onViewClicked'");
    target.layoutFenlei = finder.castView(view, R.id.layout_fenlei, "field 'layoutFenlei'");
    // DebouncingOnClickListener drops clicks that arrive before its reset is posted back to the
    // main thread, so a quick double tap reaches onViewClicked once. The fragment tells the three
    // tabs apart by the clicked view's id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_total, "field 'textTotal'");
    target.textTotal = finder.castView(view, R.id.text_total, "field 'textTotal'");
    view = finder.findRequiredView(source, R.id.image_total, "field 'imageTotal'");
    target.imageTotal = finder.castView(view, R.id.image_total, "field 'imageTotal'");
    view = finder.findRequiredView(source, R.id.view_total, "field 'viewTotal'");
    target.viewTotal = view;
    view = finder.findRequiredView(source, R.id.layout_total, "field 'layoutTotal' and method 'onViewClicked'");
    target.layoutTotal = finder.castView(view, R.id.layout_total, "field 'layoutTotal'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_shaixuan, "field 'textShaixuan'");
    target.textShaixuan = finder.castView(view, R.id.text_shaixuan, "field 'textShaixuan'");
    view = finder.findRequiredView(source, R.id.image_shaixuan, "field 'imageShaixuan'");
    target.imageShaixuan = finder.castView(view, R.id.image_shaixuan, "field 'imageShaixuan'");
    view = finder.findRequiredView(source, R.id.view_shaixuan, "field 'viewShaixuan'");
    target.viewShaixuan = view;
    view = finder.findRequiredView(source, R.id.layout_shaixuan, "field 'layoutShaixuan' and method 'onViewClicked'");
    target.layoutShaixuan = finder.castView(view, R.id.layout_shaixuan, "field 'layoutShaixuan'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // framelayout is the container the fragment swaps its child fragments into.
    view = finder.findRequiredView(source, R.id.framelayout, "field 'framelayout'");
    target.framelayout = finder.castView(view, R.id.framelayout, "field 'framelayout'");
  }

  /**
   * Clears every field that bind set; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.textFenlei = null;
    target.imageFenlei = null;
    target.viewFenlei = null;
    target.layoutFenlei = null;
    target.textTotal = null;
    target.imageTotal = null;
    target.viewTotal = null;
    target.layoutTotal = null;
    target.textShaixuan = null;
    target.imageShaixuan = null;
    target.viewShaixuan = null;
    target.layoutShaixuan = null;
    target.framelayout = null;
  }
}
