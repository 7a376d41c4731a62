/*
 * Turns a layout id and its inflated view into the binding for that layout, and a layout tag back
 * into its id, for page_generic alone. Every other id or tag gives null or 0, so the merged
 * app-wide mapper can pass the request on to another module's mapper.
 */
package com.calldorado.optin;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calldorado.optin.databinding.PageGenericBinding;

/**
 * Data binding mapper for the opt-in's layouts: page_generic is its only one.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Null, not an exception, because the id may belong to another module's layout.
        if (layoutId != R.layout.page_generic) {
            return null;
        }
        // The root's tag names the layout it was inflated from. A different tag means the view is
        // not a page_generic root, so this throws rather than build a binding over the wrong
        // views.
        if ("layout/page_generic_0".equals(view.getTag())) {
            return new PageGenericBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_generic is invalid. Received: " + view.getTag());
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No layout here binds several root views, so there is never a binding to return.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // The reverse of the tag check above.
        return "layout/page_generic_0".equals(tag) ? R.layout.page_generic : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The layout declares no variables, so there are no ids to name.
        return null;
    }
}
