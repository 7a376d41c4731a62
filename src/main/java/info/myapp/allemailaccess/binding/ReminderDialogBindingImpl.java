/*
 * Maps the reminder dialog layout into its three TextViews and binds nothing else: there are no
 * observable slots and no variables. Its single dirty bit 0x1 only makes hasPendingBindings report
 * true until the first executeBindings clears it.
 */
package info.myapp.allemailaccess.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import info.myapp.allemailaccess.R;

public class ReminderDialogBindingImpl extends ReminderDialogBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 3 are filled by id; slot 0 is the root ConstraintLayout.
    sViewsWithIds.put(R.id.text_title, 1);
    sViewsWithIds.put(R.id.text_body, 2);
    sViewsWithIds.put(R.id.text_ok, 3);
  }

  // views
  private final ConstraintLayout mboundView0;

  // dirty flag
  private  long mDirtyFlags = -1L;

  public ReminderDialogBindingImpl(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds));
  }

  private ReminderDialogBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
    // 0 observable slots, consistent with onFieldChange always returning false.
    super(component, root, 0
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[1]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
    // no variables to set
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
