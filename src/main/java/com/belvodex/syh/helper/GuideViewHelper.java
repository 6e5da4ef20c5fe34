/*
 * Shows first-use guide overlays that highlight a given view inside a fragment's activity. Each
 * public method waits for the next global layout of the activity's decor view, so the target has
 * been laid out, and then unregisters its listener so the guide is built once per call. It then
 * configures a GuideBuilder on the target, adds one or two Component objects and shows the guide
 * on the activity. Each Component supplies an image inside a full-size vertical LinearLayout,
 * together with fixed anchor, fit-position and offset numbers.
 */
package com.belvodex.syh.helper;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvodex.syh.R;
import com.belvodex.syh.view.GuideView.Component;
import com.belvodex.syh.view.GuideView.Guide;
import com.belvodex.syh.view.GuideView.GuideBuilder;

public class GuideViewHelper {

    /**
     * The fragment must be attached to an activity both when a help method is called and when the
     * layout callback later runs, because both call getActivity() and use its window.
     */
    Fragment fragment;

    public GuideViewHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Registers on the decor view instead of the target itself, and builds the guide only after
     * the next layout pass, when the target's size and position are final.
     */
    public void helpNew(final View view) {

        fragment.getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16 (JELLY_BEAN); older releases
                // offer only removeGlobalOnLayoutListener. Removing the listener first keeps later
                // layouts from showing the guide again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    fragment.getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                GuideBuilder builder = new GuideBuilder();
                // helpNew sets no corner or padding on the highlight, unlike chatNew and
                // HelpQrNew.
                builder.setTargetView(view)
                        .setAlpha(150)
                        .setOverlayTarget(false)
                        .setOutsideTouchable(false);
                // Two components are added here, a top image and a bottom image; the other two
                // methods add one each.
                builder.addComponent(new HelpNewTop());
                builder.addComponent(new HelpNewBottom());

                // The builder's settings are used when the guide is created, so every setter and
                // addComponent call has to come before createGuide.
                Guide guide = builder.createGuide();
                guide.setShouldCheckLocInWindow(true);
                guide.show(fragment.getActivity());
            }
        });
    }

    /**
     * Same flow as helpNew, with a single red-bag image and a highlight corner of 40 and padding
     * of 5.
     */
    public void chatNew(final View view) {

        fragment.getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    fragment.getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                GuideBuilder builder = new GuideBuilder();
                builder.setTargetView(view)
                        .setAlpha(150)
                        .setHighTargetCorner(40)
                        .setHighTargetPadding(5)
                        .setOverlayTarget(false)
                        .setOutsideTouchable(false);
                // Only one component, so this guide shows a single image.
                builder.addComponent(new ChatNew());

                Guide guide = builder.createGuide();
                guide.setShouldCheckLocInWindow(true);
                guide.show(fragment.getActivity());
            }
        });
    }

    /**
     * Same flow again, with the QR image and a highlight corner of 100 and padding of 1; the
     * method name starts with a capital letter.
     */
    public void HelpQrNew(final View view) {

        fragment.getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    fragment.getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                GuideBuilder builder = new GuideBuilder();
                builder.setTargetView(view)
                        .setAlpha(150)
                        .setHighTargetCorner(100)
                        .setHighTargetPadding(1)
                        .setOverlayTarget(false)
                        .setOutsideTouchable(false);
                // HelpQr is the only component that centres its layout horizontally, not on both
                // axes.
                builder.addComponent(new HelpQr());

                Guide guide = builder.createGuide();
                guide.setShouldCheckLocInWindow(true);
                guide.show(fragment.getActivity());
            }
        });
    }

    /**
     * Each Component builds a new layout on every getView call, so the views are not shared
     * between guides.
     */
    class HelpNewTop implements Component {

        @Override
        public View getView(LayoutInflater inflater) {
            // The layout fills its parent; the image inside it is the only child.
            LinearLayout ll = new LinearLayout(inflater.getContext());
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            param.gravity = Gravity.CENTER;
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setLayoutParams(param);

            ImageView imageView = new ImageView(inflater.getContext());
            imageView.setImageResource(R.drawable.new_help_top);
            ll.removeAllViews();
            ll.addView(imageView);
            return ll;
        }

        @Override
        public int getAnchor() {
            // HelpNewTop and ChatNew return anchor 2, while HelpNewBottom and HelpQr return 4.
            return 2;
        }

        @Override
        public int getFitPosition() {
            // The fit position is 32 for the two help components and 48 for ChatNew and HelpQr.
            return 32;
        }

        @Override
        public int getXOffset() {
            return 0;
        }

        @Override
        public int getYOffset() {
            // The y offsets differ per component: -10 here, 100 for HelpNewBottom, 0 for ChatNew
            // and 10 for HelpQr. The x offset is 0 in all four.
            return -10;
        }
    }

    class HelpNewBottom implements Component {

        /**
         * Same layout shape as HelpNewTop, differing only in image, anchor and y offset.
         */
        @Override
        public View getView(LayoutInflater inflater) {
            LinearLayout ll = new LinearLayout(inflater.getContext());
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            param.gravity = Gravity.CENTER;
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setLayoutParams(param);

            ImageView imageView = new ImageView(inflater.getContext());
            imageView.setImageResource(R.drawable.new_help_bottom);
            ll.removeAllViews();
            ll.addView(imageView);
            return ll;
        }

        @Override
        public int getAnchor() {
            return 4;
        }

        @Override
        public int getFitPosition() {
            return 32;
        }

        @Override
        public int getXOffset() {
            return 0;
        }

        @Override
        public int getYOffset() {
            return 100;
        }
    }

    /**
     * Matches HelpNewTop's anchor but uses fit position 48 and no offsets.
     */
    class ChatNew implements Component {

        @Override
        public View getView(LayoutInflater inflater) {
            LinearLayout ll = new LinearLayout(inflater.getContext());
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            param.gravity = Gravity.CENTER;
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setLayoutParams(param);

            ImageView imageView = new ImageView(inflater.getContext());
            imageView.setImageResource(R.drawable.new_chat_redbag);
            ll.removeAllViews();
            ll.addView(imageView);
            return ll;
        }

        @Override
        public int getAnchor() {
            return 2;
        }

        @Override
        public int getFitPosition() {
            return 48;
        }

        @Override
        public int getXOffset() {
            return 0;
        }

        @Override
        public int getYOffset() {
            return 0;
        }
    }

    /**
     * Paired with HelpQrNew; unlike the other three, it skips removeAllViews and uses horizontal
     * centring only.
     */
    class HelpQr implements Component {

        @Override
        public View getView(LayoutInflater inflater) {
            LinearLayout ll = new LinearLayout(inflater.getContext());
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // CENTER_HORIZONTAL here, where the other three components use CENTER.
            param.gravity = Gravity.CENTER_HORIZONTAL;
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setLayoutParams(param);

            ImageView imageView = new ImageView(inflater.getContext());
            imageView.setImageResource(R.drawable.new_help_qr);
            ll.addView(imageView);
            return ll;
        }

        @Override
        public int getAnchor() {
            return 4;
        }

        @Override
        public int getFitPosition() {
            return 48;
        }

        @Override
        public int getXOffset() {
            return 0;
        }

        @Override
        public int getYOffset() {
            return 10;
        }
    }
}
