// Stand-in for Baidu mobads (not served by any registry): only the members this app calls.
package com.baidu.mobads.sdk.api;

import android.graphics.Typeface;

/** Look of a FeedNativeView; accepted and not used. */
public class StyleParams {

    public static class Builder {

        /**
         * Each setter here ignores its value and build() keeps none of them, unlike the SDK, whose
         * builder keeps these settings for its feed view.
         */
        public Builder setTitleFontSizeSp(int size) {
            return this;
        }

        public Builder setTitleFontTypeFace(Typeface typeface) {
            return this;
        }

        public Builder setBrandLeftDp(int dp) {
            return this;
        }

        public Builder setBrandFontTypeFace(Typeface typeface) {
            return this;
        }

        public Builder setShowActionButton(boolean show) {
            return this;
        }

        public Builder setShowDialogFrame(boolean show) {
            return this;
        }

        public Builder setRegionClick(boolean regionClick) {
            return this;
        }

        public Builder setShowDownloadInfo(boolean show) {
            return this;
        }

        public Builder setDislikeRightDp(int dp) {
            return this;
        }

        public Builder setDislikeTopDp(int dp) {
            return this;
        }

        public StyleParams build() {
            return new StyleParams();
        }
    }
}
