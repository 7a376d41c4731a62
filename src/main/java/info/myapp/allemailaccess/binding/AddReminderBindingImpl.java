/*
 * Keeps the add-reminder views in step with AddReminderViewModel through a long of dirty bits.
 * Listeners on three ObservableFields (selected email, email-selected visibility, continue
 * visibility) set 0x1, 0x2 and 0x4. setViewModel sets 0x8 and invalidateAll sets 0x10, and each
 * path then asks for a rebind. executeBindings takes and clears the bits under the lock and
 * re-reads only the observables whose mask matches. It re-registers listeners on those, then
 * writes the email text and three layout visibilities. The constructor ends in invalidateAll so
 * that the first pass reads everything.
 */
package info.myapp.allemailaccess.binding;

import android.util.SparseIntArray;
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import info.myapp.allemailaccess.R;
import info.myapp.allemailaccess.reminder.MapViewInScrollView;
import info.myapp.allemailaccess.reminder.screens.add_reminder.AddReminderViewModel;

public class AddReminderBindingImpl extends AddReminderBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Fills slots 5 to 22 of the bindings array by layout id. Slot 0 is the root scroll view, and
    // slots 1 to 4 are the views that carry expressions; those are not in this table and are
    // located during mapping without it.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bottom_sheet_card, 5);
    sViewsWithIds.put(R.id.text_main_title, 6);
    sViewsWithIds.put(R.id.separator, 7);
    sViewsWithIds.put(R.id.text_reminder_title, 8);
    sViewsWithIds.put(R.id.edit_subject, 9);
    sViewsWithIds.put(R.id.text_email_title, 10);
    sViewsWithIds.put(R.id.edit_content, 11);
    sViewsWithIds.put(R.id.text_location_title, 12);
    sViewsWithIds.put(R.id.search_location, 13);
    sViewsWithIds.put(R.id.mapView, 14);
    sViewsWithIds.put(R.id.fab_location, 15);
    sViewsWithIds.put(R.id.image_open_close_map, 16);
    sViewsWithIds.put(R.id.list_suggestions, 17);
    sViewsWithIds.put(R.id.button_delete, 18);
    sViewsWithIds.put(R.id.button_save, 19);
    sViewsWithIds.put(R.id.image_remove_email, 20);
    sViewsWithIds.put(R.id.button_copy, 21);
    sViewsWithIds.put(R.id.image_close, 22);
  }

  // views
  private final NestedScrollView mboundView0;

  // dirty flag
  private  long mDirtyFlags = -1L;

  public AddReminderBindingImpl(DataBindingComponent component, View root) {
    // 23 is the slot count, one per array index from 0 to 22 cast below.
    this(component, root, mapBindings(component, root, 23, sIncludes, sViewsWithIds));
  }

  private AddReminderBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
    // 3 observable slots, matching localFieldId 0 to 2 in onFieldChange and the updateRegistration
    // calls in executeBindings.
    super(component, root, 3
        , (CardView) bindings[5]
        , (Button) bindings[21]
        , (Button) bindings[18]
        , (Button) bindings[19]
        , (EditText) bindings[11]
        , (EditText) bindings[9]
        , (FloatingActionButton) bindings[15]
        , (ImageView) bindings[22]
        , (CheckBox) bindings[16]
        , (ImageView) bindings[20]
        , (LinearLayout) bindings[3]
        , (LinearLayout) bindings[4]
        , (LinearLayout) bindings[1]
        , (ListView) bindings[17]
        , (MapViewInScrollView) bindings[14]
        , (SearchView) bindings[13]
        , (View) bindings[7]
        , (TextView) bindings[10]
        , (TextView) bindings[12]
        , (TextView) bindings[6]
        , (TextView) bindings[8]
        , (TextView) bindings[2]
        );
    // Clears the tags used to locate the expression-bearing views during mapping.
    this.selectedEmailLayout.setTag(null);
    this.continueLayout.setTag(null);
    this.emptyEmailLayout.setTag(null);
    this.mboundView0 = (NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.selectedEmailText.setTag(null);
    // Attaches this binding to the root view so it can be looked up from that view later.
    setRootTag(root);
    // Replaces the all-ones initial value with 0x10, which every mask in executeBindings includes,
    // and requests the first rebind. Without this request, no pass would run until something else
    // asked for one.
    invalidateAll();
  }

  /**
   * Returning true tells the base class the change matters, so a rebind follows. Any other fieldId
   * is ignored.
   */
  private boolean onChangeModelSelectedEmail(ObservableField<String> ModelSelectedEmail,
      int fieldId) {
    // field id 0: the observable as a whole changed
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeModelEmailSelectedVisibility(ObservableField<Boolean> ModelEmailSelectedVisibility,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeModelContinueVisibility(ObservableField<Boolean> ModelContinueVisibility,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  /**
   * localFieldId is the slot given to updateRegistration: 0 is the selected email, 1 the
   * email-selected visibility, 2 the continue visibility. Unknown slots report no change.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeModelSelectedEmail((ObservableField<String>) object, fieldId);
      case 1 :
        return onChangeModelEmailSelectedVisibility((ObservableField<Boolean>) object, fieldId);
      case 2 :
        return onChangeModelContinueVisibility((ObservableField<Boolean>) object, fieldId);
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // 4 is BR.viewModel
    if (4 == variableId) {
      setViewModel((AddReminderViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(AddReminderViewModel Model) {
    this.mViewModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    // property id of the view model variable
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Copying and zeroing under the lock means a change arriving mid-pass sets a fresh bit and
    // schedules another rebind instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    info.myapp.allemailaccess.reminder.screens.add_reminder.AddReminderViewModel model = mViewModel;
    int modelEmailSelectedVisibilityViewVISIBLEViewGONE = 0;
    int modelContinueVisibilityViewVISIBLEViewGONE = 0;
    int modelEmailSelectedVisibilityViewGONEViewVISIBLE = 0;
    java.lang.String modelSelectedEmailGet = null;

    // 0x1f covers bits 0 to 4. Each block below tests its own observable bit together with 0x8
    // (new model) and 0x10 (invalidate).
    if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 is 0x1, 0x8 and 0x10 combined. Example: a new email string sets only 0x1, so
            // 0x1 & 0x19 is nonzero and this block runs. Meanwhile 0x1 & 0x1a and 0x1 & 0x1c are
            // both 0, so the visibilities are neither re-read nor rewritten.
            if ((dirtyFlags & 0x19L) != 0) {
                ObservableField<String> modelSelectedEmail = null;
                if (model != null) {
                    // read model.selectedEmail
                    modelSelectedEmail = model.getSelectedEmail();
                }
                // Registering on every pass moves the listener to the current model's field. With
                // a null field it only drops the previous listener.
                updateRegistration(0, modelSelectedEmail);
                if (modelSelectedEmail != null) {
                    // read model.selectedEmail.get()
                    modelSelectedEmailGet = modelSelectedEmail.get();
                }
            }

            // 0x1a is 0x2, 0x8 and 0x10 combined.
            if ((dirtyFlags & 0x1aL) != 0) {
                ObservableField<Boolean> modelEmailSelectedVisibility = null;
                if (model != null) {
                    // read model.emailSelectedVisibility
                    modelEmailSelectedVisibility = model.getEmailSelectedVisibility();
                }
                updateRegistration(1, modelEmailSelectedVisibility);

                // read model.emailSelectedVisibility.get(), null counts as false
                boolean modelEmailSelectedVisibilityGet = ViewDataBinding.safeUnbox(
                        modelEmailSelectedVisibility != null ? modelEmailSelectedVisibility.get() : null);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(modelEmailSelectedVisibilityGet) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }

                // The two email layouts always get opposite values. True gives GONE to
                // selectedEmailLayout and VISIBLE to emptyEmailLayout, and false gives the
                // reverse.
                modelEmailSelectedVisibilityViewGONEViewVISIBLE = modelEmailSelectedVisibilityGet ? View.GONE : View.VISIBLE;
                modelEmailSelectedVisibilityViewVISIBLEViewGONE = modelEmailSelectedVisibilityGet ? View.VISIBLE : View.GONE;
            }

            // 0x1c is 0x4, 0x8 and 0x10 combined.
            if ((dirtyFlags & 0x1cL) != 0) {
                ObservableField<Boolean> modelContinueVisibility = null;
                if (model != null) {
                    // read model.continueVisibility
                    modelContinueVisibility = model.getContinueVisibility();
                }
                updateRegistration(2, modelContinueVisibility);

                // read model.continueVisibility.get(), null counts as false
                boolean modelContinueVisibilityGet = ViewDataBinding.safeUnbox(
                        modelContinueVisibility != null ? modelContinueVisibility.get() : null);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(modelContinueVisibilityGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                modelContinueVisibilityViewVISIBLEViewGONE = modelContinueVisibilityGet ? View.VISIBLE : View.GONE;
            }
    }
    // Each write uses the same mask as its read. A value whose block was skipped keeps its default
    // and is never applied.
    if ((dirtyFlags & 0x1aL) != 0) {
      this.selectedEmailLayout.setVisibility(modelEmailSelectedVisibilityViewGONEViewVISIBLE);
      this.emptyEmailLayout.setVisibility(modelEmailSelectedVisibilityViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      this.continueLayout.setVisibility(modelContinueVisibilityViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x19L) != 0) {
      TextViewBindingAdapter.setText(this.selectedEmailText, modelSelectedEmailGet);
    }
  }
  /* flag mapping
      flag 0 (0x1L): model.selectedEmail
      flag 1 (0x2L): model.emailSelectedVisibility
      flag 2 (0x4L): model.continueVisibility
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): null
      flag 5 (0x20L): !model.continueVisibility.get()
      flag 6 (0x40L): model.continueVisibility.get()
      flag 7 (0x80L), flag 9 (0x200L): !model.emailSelectedVisibility.get()
      flag 8 (0x100L), flag 10 (0x400L): model.emailSelectedVisibility.get()
    flag mapping end*/
}
