/*
 * Wires HomeFrament to its inflated layout. The constructor finds each required view in source,
 * casts it to the field's type and stores it on target. The seven tool views also get a click
 * listener that forwards to target.onClick. The banner and grid views get no listener here; grid
 * taps are handled by the adapter listeners set in HomeFrament.initViews().
 */
package tai.tpbianj.pazhao.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.youth.banner.Banner;

import tai.tpbianj.pazhao.R;

public class HomeFrament_ViewBinding implements Unbinder {
  /**
   * Utils.findRequiredView fails with the given description when an id is missing from source, so
   * every view listed here must exist in the layout for binding to succeed.
   */
  public HomeFrament_ViewBinding(final HomeFrament target, View source) {
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // One lookup serves both the field and the listener, so the same view object is stored and
    // listened to.
    View view = Utils.findRequiredView(source, R.id.qib1, "field 'qib1' and method 'onClick'");
    target.imageButtonOne = Utils.castView(view, R.id.qib1, "field 'qib1'", QMUIAlphaImageButton.class);
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before it re-enables itself
    // after a handled click, so a quick double tap normally reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib2, "field 'qib2' and method 'onClick'");
    target.imageButtonTwo = Utils.castView(view, R.id.qib2, "field 'qib2'", QMUIAlphaImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qtv1, "field 'qtv1' and method 'onClick'");
    target.textItemOne = Utils.castView(view, R.id.qtv1, "field 'qtv1'", QMUIAlphaTextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qtv2, "field 'qtv2' and method 'onClick'");
    target.textItemTwo = Utils.castView(view, R.id.qtv2, "field 'qtv2'", QMUIAlphaTextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qtv3, "field 'qtv3' and method 'onClick'");
    target.textItemThree = Utils.castView(view, R.id.qtv3, "field 'qtv3'", QMUIAlphaTextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qtv4, "field 'qtv4' and method 'onClick'");
    target.textItemFour = Utils.castView(view, R.id.qtv4, "field 'qtv4'", QMUIAlphaTextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qtv5, "field 'qtv5' and method 'onClick'");
    target.textItemFive = Utils.castView(view, R.id.qtv5, "field 'qtv5'", QMUIAlphaTextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // lin2 is stored as a plain View, so no type cast is checked for it.
    target.secondRow = Utils.findRequiredView(source, R.id.lin2, "field 'lin2'");
    target.photoTipView = Utils.findRequiredViewAsType(source, R.id.wfjc, "field 'wfjc'", TextView.class);
    target.featuredList = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.videoTipView = Utils.findRequiredViewAsType(source, R.id.spjx, "field 'spjx'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
  }

  /**
   * unbind() is empty: the fields and listeners set by the constructor stay in place after
   * unbinding.
   */
  @Override
  public void unbind() {
  }
}
