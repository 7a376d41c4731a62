/*
 * Resolves data-binding classes for six app layouts. A layout id is first mapped to a case number
 * through idToLayout, then the root view's tag is checked against the expected "layout/<name>_0"
 * string, and the binding class paired with that case is built. getLayoutId does the reverse
 * lookup from tag to layout id, and convertBrIdToString names binding variable ids. For a layout
 * or tag outside the six, the lookups return null or 0.
 */
package info.myapp.allemailaccess;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calldorado.android.DataBinderMapperImpl;

import info.myapp.allemailaccess.binding.AddReminderBindingImpl;
import info.myapp.allemailaccess.binding.ReminderAdapterBindingImpl;
import info.myapp.allemailaccess.binding.ReminderBottomSheetBinding;
import info.myapp.allemailaccess.binding.ReminderDialogBindingImpl;
import info.myapp.allemailaccess.binding.ReminderSelectItemBindingImpl;
import info.myapp.allemailaccess.binding.SelectEmailBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data binding mapper for this app's layouts; it passes lookups for library layouts on to the
 * mappers returned by collectDependencies().
 */
public class BindingMapper extends DataBinderMapper {

    /**
     * Maps layout resource ids to the local case numbers 1 to 6; SparseIntArray.get returns 0 for
     * an unknown id, which is why getDataBinder tests id > 0.
     */
    private static final SparseIntArray idToLayout = new SparseIntArray(6);

    static {
        // Case numbers must stay in step with the switch in getDataBinder, where each number picks
        // one tag string and one binding class.
        idToLayout.put(R.layout.adapter_reminder, 1);
        idToLayout.put(R.layout.adapter_select_email, 2);
        idToLayout.put(R.layout.add_reminder_fragment, 3);
        idToLayout.put(R.layout.dialog_select_email, 4);
        idToLayout.put(R.layout.reminder_feature_added_dialog, 5);
        idToLayout.put(R.layout.reminder_fragment, 6);
    }

    /** The root tag of each layout, as getLayoutId looks it up. */
    private static final HashMap<String, Integer> tagToLayout = new HashMap<>(6);

    static {
        // These are the same strings compared in getDataBinder, so a renamed layout must be
        // changed in both places and in idToLayout.
        tagToLayout.put("layout/adapter_reminder_0", R.layout.adapter_reminder);
        tagToLayout.put("layout/adapter_select_email_0", R.layout.adapter_select_email);
        tagToLayout.put("layout/add_reminder_fragment_0", R.layout.add_reminder_fragment);
        tagToLayout.put("layout/dialog_select_email_0", R.layout.dialog_select_email);
        tagToLayout.put("layout/reminder_feature_added_dialog_0", R.layout.reminder_feature_added_dialog);
        tagToLayout.put("layout/reminder_fragment_0", R.layout.reminder_fragment);
    }

    /**
     * Three library mappers are returned: the androidx base adapters mapper, the imported
     * com.calldorado.android mapper and the opt-in library mapper. All three share the class name
     * DataBinderMapperImpl, which is why two of them are written with full package names.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new DataBinderMapperImpl());
        result.add(new com.calldorado.optin.DataBinderMapperImpl());
        return result;
    }

    /**
     * Returns null for a layout id outside the six. For a known id, the view must carry the
     * matching tag. Example: R.layout.dialog_select_email maps to case 4, and a root tagged
     * "layout/dialog_select_email_0" yields SelectEmailBindingImpl; any other tag throws
     * IllegalArgumentException naming the tag received.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray gives 0 for an unmapped id, which goes straight to the null return.
        int id = idToLayout.get(layoutId);
        if(id > 0) {
            final Object tag = view.getTag();
            // For a known layout, an untagged view throws instead of returning null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Binding class names do not follow layout names (reminder_fragment builds
            // ReminderBottomSheetBinding, adapter_select_email builds
            // ReminderSelectItemBindingImpl), so each case is the only link between a layout and
            // its class.
            switch(id) {
                case  1: {
                    if ("layout/adapter_reminder_0".equals(tag)) {
                        return new ReminderAdapterBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_reminder is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/adapter_select_email_0".equals(tag)) {
                        return new ReminderSelectItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_select_email is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/add_reminder_fragment_0".equals(tag)) {
                        return new AddReminderBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for add_reminder_fragment is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/dialog_select_email_0".equals(tag)) {
                        return new SelectEmailBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_select_email is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/reminder_feature_added_dialog_0".equals(tag)) {
                        return new ReminderDialogBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for reminder_feature_added_dialog is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/reminder_fragment_0".equals(tag)) {
                        return new ReminderBottomSheetBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for reminder_fragment is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    /**
     * A null or empty array gives null, and only views[0]'s tag is checked. A known layout whose
     * first view is untagged throws; every other path returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int id = idToLayout.get(layoutId);
        if(id > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag is handled before the map lookup, and an unknown tag gives 0, the same "not
        // found" value idToLayout uses.
        Integer layoutId = tag == null ? null : tagToLayout.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    /** 0 is BR._all and 4 is BR.viewModel, the only variable the layouts have. */
    @Override
    public String convertBrIdToString(int id) {
        // Any id other than 0 or 4 gives null.
        switch (id) {
            case 0:
                return "_all";
            case 4:
                return "viewModel";
        }
        return null;
    }
}
