// Stand-in for the maker's library com.valvanor: marks an activity that shows a web page in the library's web layout.
package com.valvanor.host;

public interface WebHost extends ValvaNorHost {
}
