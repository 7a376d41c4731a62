/*
 * Holds the four views of one selectable row: root layout, icon, radio button and title. There is
 * no model variable, so the row's state has to be written straight to these fields.
 */
package info.myapp.allemailaccess.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ReminderSelectItemBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final ImageView iconImage;

  public final RadioButton radioButton;

  public final TextView titleText;

  protected ReminderSelectItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView iconImage, RadioButton radioButton,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.radioButton = radioButton;
    this.titleText = titleText;
  }
}
