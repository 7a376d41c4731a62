/*
 * Maps the email selection layout into its six views by id and keeps a single dirty bit.
 * setVariable accepts the view model id, but no model state is stored or written into views, and
 * there are no observable slots to listen on.
 */
package info.myapp.allemailaccess.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import info.myapp.allemailaccess.R;
import info.myapp.allemailaccess.reminder.screens.select_email.SelectEmailViewModel;

public class SelectEmailBindingImpl extends SelectEmailBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 6 are filled by id; slot 0 is the root ConstraintLayout.
    sViewsWithIds.put(R.id.text_title, 1);
    sViewsWithIds.put(R.id.top_separator, 2);
    sViewsWithIds.put(R.id.recycler_view, 3);
    sViewsWithIds.put(R.id.bottom_separator, 4);
    sViewsWithIds.put(R.id.text_ok, 5);
    sViewsWithIds.put(R.id.text_cancel, 6);
  }

  // views
  private final ConstraintLayout mboundView0;

  // dirty flag
  private  long mDirtyFlags = -1L;

  public SelectEmailBindingImpl(DataBindingComponent component, View root) {
    // 7 slots: the root plus the six views mapped by id.
    this(component, root, mapBindings(component, root, 7, sIncludes, sViewsWithIds));
  }

  private SelectEmailBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
    super(component, root, 0
        , (View) bindings[4]
        , (RecyclerView) bindings[3]
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        , (TextView) bindings[1]
        , (View) bindings[2]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the only bit this class ever sets, so hasPendingBindings stays true until
        // executeBindings clears it.
        mDirtyFlags = 0x2L;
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
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // 4 is BR.viewModel
    if (4 == variableId) {
      setViewModel((SelectEmailViewModel) variable);
      return true;
    }
    return false;
  }

  // nothing in the layout is bound to the view model
  @Override
  public void setViewModel(SelectEmailViewModel Model) {
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
