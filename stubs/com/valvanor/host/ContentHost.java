// Stand-in for the maker's library com.valvanor: marks an activity whose layout goes into the library's content frame.
package com.valvanor.host;

public interface ContentHost extends ValvaNorHost {
}
