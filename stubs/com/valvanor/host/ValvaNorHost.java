// Stand-in for the maker's library com.valvanor: marks an activity that wants its UI made by a delegate.
package com.valvanor.host;

public interface ValvaNorHost {
}
