/*
 * Binds one reminder row's title text to the title field of ReminderAdapterViewModel. Three bits
 * drive it: 0x1 when the title observable fires, 0x2 from setViewModel, and 0x4 from
 * invalidateAll. Any of them makes executeBindings re-fetch the title field, re-register the
 * slot-0 listener on it and write its string into mboundView1. The delete and arrow icons are only
 * exposed to callers and carry no expressions.
 */
package info.myapp.allemailaccess.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import info.myapp.allemailaccess.R;
import info.myapp.allemailaccess.reminder.screens.adpater.ReminderAdapterViewModel;

public class ReminderAdapterBindingImpl extends ReminderAdapterBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 2 and 3 come from ids. Slot 0 is the root, and slot 1 is the title text, which is not
    // listed here.
    sViewsWithIds.put(R.id.image_delete, 2);
    sViewsWithIds.put(R.id.image_arrow, 3);
  }

  // views
  private final ConstraintLayout mboundView0;

  private final TextView mboundView1;

  // dirty flag
  private  long mDirtyFlags = -1L;

  public ReminderAdapterBindingImpl(DataBindingComponent component, View root) {
    // 4 slots: the root, the title text and the two icons.
    this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds));
  }

  private ReminderAdapterBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
    // 1 observable slot, used by updateRegistration(0, ...) for the title field.
    super(component, root, 1
        , (ImageView) bindings[3]
        , (ImageView) bindings[2]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Sets 0x4 and requests a rebind, so the first pass runs even before a model is set and writes
    // null text.
    invalidateAll();
  }

  private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle,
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

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
      setViewModel((ReminderAdapterViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(ReminderAdapterViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // property id of the view model variable
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Taking and clearing the flags under the lock lets an update arriving mid-pass schedule a new
    // rebind.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelTitleGet = null;
    ObservableField<String> viewModelTitle = null;
    info.myapp.allemailaccess.reminder.screens.adpater.ReminderAdapterViewModel viewModel = mViewModel;

    // 0x7 covers all three bits, so any change redoes the whole read. With a null model the old
    // listener is dropped and the text is set to null.
    if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
              // read viewModel.title
                viewModelTitle = viewModel.getTitle();
            }
        updateRegistration(0, viewModelTitle);

        if (viewModelTitle != null) {
          // read viewModel.title.get()
          viewModelTitleGet = viewModelTitle.get();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView1, viewModelTitleGet);
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.title
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
    flag mapping end*/
}
