/*
 * Chooses a helper delegate from the host interfaces a subclass implements and forwards lifecycle
 * callbacks to it. During onCreate, setupDelegates installs a loader or web layout together with
 * the matching delegate. For ContentHost subclasses, setContentView wraps the requested layout in
 * a content frame and installs a ContentDelegate. Only one delegate is held, so each setDelegate
 * call replaces the previous one. getRecycler, getContent and getWeb hand that delegate back as
 * the matching interface.
 */
package com.valvanor;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartatra.DynamicActivity;
import com.valvanor.delegate.ActivityDelegate;
import com.valvanor.delegate.content.Content;
import com.valvanor.delegate.content.ContentDelegate;
import com.valvanor.delegate.recycler.LoaderDelegate;
import com.valvanor.delegate.recycler.Recycler;
import com.valvanor.delegate.web.Web;
import com.valvanor.delegate.web.WebDelegate;
import com.valvanor.host.ContentHost;
import com.valvanor.host.ValvaNorHost;
import com.valvanor.host.LoaderHost;
import com.valvanor.host.WebHost;
import com.ralmebex.R;

public class UIPatternActivity extends DynamicActivity {

    private ActivityDelegate delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupDelegates();
    }

    /**
     * Acts only for ValvaNorHost subclasses. The two checks run independently, so a class that
     * implements both LoaderHost and WebHost ends up with the web layout and the WebDelegate.
     * getDelegate() here is the inherited method, not the delegate field.
     */
    public void setupDelegates() {
        if (this instanceof ValvaNorHost) {
            if (this instanceof LoaderHost) {
                // The layout is installed before setDelegate, so the delegate's init() runs with
                // its views already in place.
                getDelegate().setContentView(R.layout.view_loopeer_loader);
                setDelegate(new LoaderDelegate(this, (LoaderHost) this));
            }
            if (this instanceof WebHost) {
                getDelegate().setContentView(R.layout.valvanor_layout_web);
                setDelegate(new WebDelegate(this, (WebHost) this));
            }
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Calling the inherited delegate's setContentView directly, instead of super, means the
        // wrapper is never passed back through this override.
        if (this instanceof ContentHost) {
            LayoutInflater mInflater = LayoutInflater.from(this);
            // With a null parent, the root layout parameters in the wrapper's XML are not applied.
            // The requested layout is then attached inside factory_container.
            View mContentView = mInflater.inflate(
                    R.layout.view_activity_content, null);
            mInflater.inflate(layoutResID,
                    (ViewGroup) mContentView.findViewById(R.id.factory_container), true);

            getDelegate().setContentView(mContentView);
            setDelegate(new ContentDelegate(this, (ContentHost) this));
        } else {
            super.setContentView(layoutResID);
        }
    }

    /**
     * init() runs on every assignment, so replacing a delegate initialises the new one
     * immediately. Passing null throws a NullPointerException.
     */
    public void setDelegate(ActivityDelegate delegate) {
        this.delegate = delegate;
        this.delegate.init();
    }

    /**
     * Also throws when no delegate has been set, because instanceof is false for null.
     */
    public Recycler getRecycler() {
        if (!(delegate instanceof Recycler)) {
            throw new IllegalArgumentException("The Activity must implement IRecycler");
        }
        return (Recycler) delegate;
    }

    public Content getContent() {
        if (!(delegate instanceof Content)) {
            throw new IllegalArgumentException("The Activity must implement IContent");
        }
        return (Content) delegate;
    }

    public Web getWeb() {
        if (!(delegate instanceof Web)) {
            throw new IllegalArgumentException("The Activity must implement IWeb");
        }
        return (Web) delegate;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Each lifecycle hook calls super first and then forwards to the delegate. The call is
        // skipped when no host interface caused a delegate to be installed.
        if (hasDelegate()) delegate.onPostCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (hasDelegate()) delegate.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasDelegate()) delegate.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (hasDelegate()) delegate.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (hasDelegate()) delegate.onStop();
    }

    @Override
    protected void onDestroy() {
        // The delegate is torn down after the activity's own onDestroy has run.
        super.onDestroy();
        if (hasDelegate()) delegate.onDestroy();
    }

    private boolean hasDelegate() {
        return delegate != null;
    }
}
