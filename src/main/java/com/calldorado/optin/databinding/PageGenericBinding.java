/*
 * Wraps an inflated page_generic view so pages reach its five id'd views as typed fields. The
 * views are found once, when the binding is built. The layout has no variables, so every binding
 * hook does nothing.
 */
package com.calldorado.optin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calldorado.optin.R;

/**
 * Data binding for page_generic, the layout every opt-in page fills in; it has no variables, only
 * the views kept by id.
 */
public class PageGenericBinding extends ViewDataBinding {

    /**
     * Maps view ids to slots in the bindings array; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slots given here must match the indexes the private constructor reads. A mismatch
        // would cast the wrong view and fail at runtime.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_view, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.body_text, 3);
        sViewsWithIds.put(R.id.cta_button, 4);
        sViewsWithIds.put(R.id.footer_text, 5);
    }

    public final ImageView imageView;
    public final TextView titleText;
    public final TextView bodyText;
    public final Button ctaButton;
    public final TextView footerText;

    public PageGenericBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and fills an array of 6 slots: the root at 0 plus
        // the five id'd views at 1 to 5. Views without an entry here are left out.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private PageGenericBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields: nothing here is watched for changes.
        super(bindingComponent, root, 0);
        imageView = (ImageView) bindings[1];
        titleText = (TextView) bindings[2];
        bodyText = (TextView) bindings[3];
        ctaButton = (Button) bindings[4];
        footerText = (TextView) bindings[5];
        // Tags the root with this binding so DataBindingUtil can find it again from the view.
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // With no variables, nothing ever waits to be bound.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // False tells the caller this layout has no such variable.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
