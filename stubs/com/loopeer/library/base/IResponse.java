// Stand-in for the maker's library com.loopeer: what every server response of the Kotlin API is.
package com.loopeer.library.base;

public interface IResponse {

    boolean isSuccessed();

    String getMessage();
}
