/*
 * Declares the base for the add-reminder screen's binding: it holds final references to twenty-two
 * views of that layout, plus the current AddReminderViewModel. All of the views are handed in
 * once, through the constructor. AddReminderBindingImpl supplies those views from its mapped
 * array. Its executeBindings then reads mViewModel to drive the selected-email text and three
 * layout visibilities. Callers reach the views through the public fields and attach state only
 * through setViewModel.
 */
package info.myapp.allemailaccess.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import info.myapp.allemailaccess.reminder.MapViewInScrollView;
import info.myapp.allemailaccess.reminder.screens.add_reminder.AddReminderViewModel;

public abstract class AddReminderBinding extends ViewDataBinding {
  public final CardView bottomSheetCard;

  public final Button buttonCopy;

  public final Button buttonDelete;

  public final Button buttonSave;

  public final EditText editContent;

  public final EditText editSubject;

  public final FloatingActionButton fabLocation;

  public final ImageView closeImage;

  public final CheckBox openCloseMapCheckBox;

  public final ImageView removeEmailImage;

  public final LinearLayout selectedEmailLayout;

  public final LinearLayout continueLayout;

  public final LinearLayout emptyEmailLayout;

  public final ListView listSuggestions;

  public final MapViewInScrollView mapView;

  public final SearchView searchLocation;

  public final View separator;

  public final TextView emailTitle;

  public final TextView locationTitle;

  public final TextView mainTitle;

  public final TextView reminderTitle;

  public final TextView selectedEmailText;

  /**
   * Holds the model last passed to setViewModel, and it may be null. AddReminderBindingImpl reads
   * it during executeBindings. With null there, every observable read in that pass yields null or
   * false.
   */
  protected AddReminderViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots to track;
   * AddReminderBindingImpl passes 3. The views are stored exactly as given, so callers must pass
   * them in parameter order, not layout order.
   */
  protected AddReminderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView bottomSheetCard, Button buttonCopy, Button buttonDelete, Button buttonSave,
      EditText editContent, EditText editSubject, FloatingActionButton fabLocation,
      ImageView closeImage, CheckBox openCloseMapCheckBox, ImageView removeEmailImage,
      LinearLayout selectedEmailLayout, LinearLayout continueLayout, LinearLayout emptyEmailLayout,
      ListView listSuggestions, MapViewInScrollView mapView, SearchView searchLocation,
      View separator, TextView emailTitle, TextView locationTitle, TextView mainTitle,
      TextView reminderTitle, TextView selectedEmailText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheetCard = bottomSheetCard;
    this.buttonCopy = buttonCopy;
    this.buttonDelete = buttonDelete;
    this.buttonSave = buttonSave;
    this.editContent = editContent;
    this.editSubject = editSubject;
    this.fabLocation = fabLocation;
    this.closeImage = closeImage;
    this.openCloseMapCheckBox = openCloseMapCheckBox;
    this.removeEmailImage = removeEmailImage;
    this.selectedEmailLayout = selectedEmailLayout;
    this.continueLayout = continueLayout;
    this.emptyEmailLayout = emptyEmailLayout;
    this.listSuggestions = listSuggestions;
    this.mapView = mapView;
    this.searchLocation = searchLocation;
    this.separator = separator;
    this.emailTitle = emailTitle;
    this.locationTitle = locationTitle;
    this.mainTitle = mainTitle;
    this.reminderTitle = reminderTitle;
    this.selectedEmailText = selectedEmailText;
  }

  /**
   * Implementations store the model and schedule a rebind rather than touching views directly.
   */
  public abstract void setViewModel(AddReminderViewModel viewModel);
}
