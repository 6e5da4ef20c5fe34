// Stand-in for the maker's library com.loopeer.library.templatekit: sends a password change for the change-password template.
package com.loopeer.library.templatekit.tk.interfaces;

import com.loopeer.library.base.IResponse;

import io.reactivex.Flowable;

public interface IModifyPassword {

    Flowable<? extends IResponse> requestModify(String oldPassword, String newPassword, String newPasswordAgain);
}
