// Stand-in for the maker's library com.valvanor: what a content activity offers, its layout inside the library's frame.
package com.valvanor.delegate.content;

import android.view.ViewGroup;

public interface Content {

    ViewGroup getContentContainer();
}
