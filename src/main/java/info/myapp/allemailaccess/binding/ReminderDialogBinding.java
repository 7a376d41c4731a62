/*
 * Exposes the title, body and OK text views of the reminder dialog layout. It has no model
 * variable, so any content must be written directly to these fields.
 */
package info.myapp.allemailaccess.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ReminderDialogBinding extends ViewDataBinding {
  public final TextView bodyText;

  public final TextView okText;

  public final TextView titleText;

  protected ReminderDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bodyText, TextView okText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bodyText = bodyText;
    this.okText = okText;
    this.titleText = titleText;
  }
}
