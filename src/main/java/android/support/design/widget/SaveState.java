/*
 * Keeps a navigation view's saved state plus one extra int, curPoi, and carries both through a
 * Parcel. writeToParcel writes the superclass fields first and then curPoi. The parcel constructor
 * reads them back in that same order, so the two must stay in step. CREATOR rebuilds instances
 * from a parcel.
 */
package android.support.design.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

public class SaveState extends BottomNavigationView.SavedState {
        public int curPoi;

        public SaveState(Parcelable superState) {
            super(superState);
        }

        /**
         * Rebuilds from a parcel: the superclass consumes its own fields first, so that the next
         * int read is curPoi.
         */
        public SaveState(Parcel in, ClassLoader loader) {
            super(in, loader);
            curPoi = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(curPoi);
        }

        @Override
        public String toString() {
            return "FragmentTabHost.SaveState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " curPoi=" + curPoi + "}";
        }

        /**
         * Passes the parcel's class loader through to the two-argument constructor, so the
         * superclass can restore nested Parcelables.
         */
        public static final Parcelable.Creator<SaveState> CREATOR
                = ParcelableCompat.newCreator(
                new ParcelableCompatCreatorCallbacks<SaveState>() {
                    @Override
                    public SaveState createFromParcel(Parcel in, ClassLoader loader) {
                        return new SaveState(in, loader);
                    }

                    @Override
                    public SaveState[] newArray(int size) {
                        return new SaveState[size];
                    }
                });
    }
