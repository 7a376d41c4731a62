package com.calldorado.optin.lists;

import com.calldorado.optin.pages.BasePage;

import java.util.ArrayList;

/**
 * The opt-in pages in the order they are shown.
 */
public class PageList extends ArrayList<BasePage> {

    /**
     * The first page with the given tag, or null.
     */
    public BasePage getPageByTag(String tag) {
        for (BasePage page : this) {
            // The stored tag is compared to the argument, so a null tag matches no page.
            if (page.getPageTag().equals(tag)) {
                return page;
            }
        }
        return null;
    }
}
