/*
 * Holds six views of the email selection layout, including a RecyclerView and the OK and cancel
 * texts, plus a setViewModel hook for SelectEmailViewModel. Unlike the other bases here, it
 * declares no field for the model, so this class itself gives an implementation nowhere to keep
 * one.
 */
package info.myapp.allemailaccess.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import info.myapp.allemailaccess.reminder.screens.select_email.SelectEmailViewModel;

public abstract class SelectEmailBinding extends ViewDataBinding {
  public final View bottomSeparator;

  public final RecyclerView recyclerView;

  public final TextView cancelText;

  public final TextView okText;

  public final TextView titleText;

  public final View topSeparator;

  protected SelectEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomSeparator, RecyclerView recyclerView, TextView cancelText, TextView okText,
      TextView titleText, View topSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSeparator = bottomSeparator;
    this.recyclerView = recyclerView;
    this.cancelText = cancelText;
    this.okText = okText;
    this.titleText = titleText;
    this.topSeparator = topSeparator;
  }

  public abstract void setViewModel(SelectEmailViewModel viewModel);
}
