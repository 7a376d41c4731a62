/*
 * Holds final references to eight views of the reminder screen layout, including a RecyclerView,
 * together with a ReminderViewModel. The constructor receives every view once and stores it in a
 * public field. How model state reaches these views is left to the implementation of setViewModel.
 */
package info.myapp.allemailaccess.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import info.myapp.allemailaccess.reminder.screens.ReminderViewModel;

public abstract class ReminderFragmentBinding extends ViewDataBinding {
  public final CardView cardView;

  public final ImageView iconImage;

  public final ConstraintLayout rootLayout;

  public final RecyclerView recyclerView;

  public final View divider;

  public final TextView footerText;

  public final TextView subtitleText;

  public final TextView titleText;

  /**
   * Defaults to null; nothing in this class assigns it.
   */
  protected ReminderViewModel mViewModel;

  /**
   * _localFieldCount goes to the base class as the number of observable slots. The views are
   * stored in parameter order.
   */
  protected ReminderFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ImageView iconImage, ConstraintLayout rootLayout,
      RecyclerView recyclerView, View divider, TextView footerText, TextView subtitleText,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.iconImage = iconImage;
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.divider = divider;
    this.footerText = footerText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  public abstract void setViewModel(ReminderViewModel viewModel);
}
