// Stand-in for the maker's library com.valvanor: marks an activity whose list is loaded page by page by a LoaderDelegate.
package com.valvanor.host;

public interface LoaderHost extends ValvaNorHost {
}
