// Stand-in for the maker's library com.valvanor: the delegate of a ContentHost, whose layout sits in factory_container.
package com.valvanor.delegate.content;

import android.app.Activity;
import android.view.ViewGroup;

import com.ralmebex.R;
import com.valvanor.delegate.ActivityDelegate;
import com.valvanor.host.ContentHost;

public class ContentDelegate extends ActivityDelegate implements Content {

    private final ContentHost host;
    private ViewGroup container;

    public ContentDelegate(Activity activity, ContentHost host) {
        super(activity);
        this.host = host;
    }

    @Override
    public void init() {
        container = (ViewGroup) activity.findViewById(R.id.factory_container);
    }

    @Override
    public ViewGroup getContentContainer() {
        return container;
    }
}
