/*
 * Holds the arrow and delete icons of a reminder row plus its ReminderAdapterViewModel. The row's
 * title TextView is kept privately by ReminderAdapterBindingImpl, which fills it from the model.
 */
package info.myapp.allemailaccess.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import info.myapp.allemailaccess.reminder.screens.adpater.ReminderAdapterViewModel;

public abstract class ReminderAdapterBinding extends ViewDataBinding {
  public final ImageView arrowImage;

  public final ImageView deleteImage;

  protected ReminderAdapterViewModel mViewModel;

  protected ReminderAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowImage, ImageView deleteImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowImage = arrowImage;
    this.deleteImage = deleteImage;
  }

  public abstract void setViewModel(ReminderAdapterViewModel viewModel);
}
