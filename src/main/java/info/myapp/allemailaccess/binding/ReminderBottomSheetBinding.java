/*
 * Binds a ReminderViewModel's showEmptyMessage observable to the visibility of the list, footer
 * and subtitle views. Setters and observable callbacks only set bits in mDirtyFlags under a lock
 * and ask for a rebind. executeBindings later takes and clears those bits, re-registers the
 * observable as local field 0, and applies the visibilities. Either setViewModel or invalidateAll
 * must run before a binding pass does any work, and invalidateAll is called once by the
 * constructor.
 */
package info.myapp.allemailaccess.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import info.myapp.allemailaccess.R;
import info.myapp.allemailaccess.reminder.screens.ReminderViewModel;

/**
 * Data binding for the reminder bottom sheet: toggles the list against the subtitle and footer from
 * viewModel.showEmptyMessage.
 */
public class ReminderBottomSheetBinding extends ReminderFragmentBinding  {

    /**
     * Views looked up by id go into binding slots 4 to 7. Slots 0 to 3 are the root and the three
     * bound views, which mapBindings finds by their tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_sheet_card, 4);
        sViewsWithIds.put(R.id.text_main_title, 5);
        sViewsWithIds.put(R.id.image_add_reminder, 6);
        sViewsWithIds.put(R.id.separator, 7);
    }

    public ReminderBottomSheetBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots, 0 to 7, match the highest index used by the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ReminderBottomSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only showEmptyMessage, registered as field
        // 0 in executeBindings.
        super(bindingComponent, root, 1
            , (CardView) bindings[4]
            , (ImageView) bindings[6]
            , (ConstraintLayout) bindings[0]
            , (RecyclerView) bindings[3]
            , (View) bindings[7]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            );
        // The tags were needed only to locate these views in mapBindings, so they are cleared once
        // the views are held.
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.footerText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting bit 0x4 replaces any other pending bits, and any nonzero value makes the
                // next pass rebind everything.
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
            // Any object that is not a ReminderViewModel makes this cast throw ClassCastException.
            // Other variable ids return false, so the caller knows the variable is not used here.
            setViewModel((ReminderViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ReminderViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Bit 0x2 is already set before this call, so the pass it triggers sees the new view
        // model.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Returning true tells the base binding that a rebind is needed. Unknown local
                // field ids return false and cause nothing.
                return onShowEmptyMessageChanged((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onShowEmptyMessageChanged(ObservableField<Boolean> ViewModelShowEmptyMessage, int fieldId) {
        // Only a change reported with fieldId 0 marks the field dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock. A change that arrives during this pass
        // sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelShowEmptyMessageViewGONEViewVISIBLE = 0;
        boolean showEmptyMessage = false;
        ReminderViewModel viewModel = this.mViewModel;
        int viewModelShowEmptyMessageViewVISIBLEViewGONE = 0;
        ObservableField<Boolean> viewModelShowEmptyMessage = null;
        Boolean viewModelShowEmptyMessageGet = null;

        // Mask 0x7 covers the field, view model and full-rebind bits, so any one of them
        // recomputes all three visibilities.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelShowEmptyMessage = viewModel.getShowEmptyMessage();
            }
            // With no view model this registers null, which drops any listener on a previously
            // bound field.
            updateRegistration(0, viewModelShowEmptyMessage);
            if (viewModelShowEmptyMessage != null) {
                viewModelShowEmptyMessageGet = viewModelShowEmptyMessage.get();
            }
            // safeUnbox turns a null Boolean into false. A missing view model or an unset field
            // therefore shows the list and hides both messages.
            showEmptyMessage = ViewDataBinding.safeUnbox(viewModelShowEmptyMessageGet);
            if ((dirtyFlags & 0x7L) != 0) {
                if(showEmptyMessage) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
            // The list is hidden while the empty message is shown, and the other way round
            if(showEmptyMessage) {
                    // Example: true gives the recycler GONE, and the footer and subtitle VISIBLE.
                    viewModelShowEmptyMessageViewGONEViewVISIBLE = View.GONE;
                    viewModelShowEmptyMessageViewVISIBLEViewGONE = View.VISIBLE;
            }
            else {
                    viewModelShowEmptyMessageViewGONEViewVISIBLE = View.VISIBLE;
                    viewModelShowEmptyMessageViewVISIBLEViewGONE = View.GONE;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.recyclerView.setVisibility(viewModelShowEmptyMessageViewGONEViewVISIBLE);
            this.footerText.setVisibility(viewModelShowEmptyMessageViewVISIBLEViewGONE);
            this.subtitleText.setVisibility(viewModelShowEmptyMessageViewVISIBLEViewGONE);
        }
    }
    // dirty flag: 0x1 viewModel.showEmptyMessage, 0x2 viewModel, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
