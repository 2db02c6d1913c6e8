package by.pellevan.med.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

/**
 * The place in the app's layout where banner plugins put their ad view.
 */
public class AdViewContainer extends FrameLayout {

    /**
     * Tells a plugin that its ad view is in the container.
     */
    public interface AdViewCallback {
        @MainThread
        void onShown(@NonNull View adView);
    }

    /**
     * The size an ad view gets in the container, in dp.
     */
    public static class Params {
        /**
         * The standard 320 × 50 dp banner.
         */
        public static final Params BannerDefault = new Params(320, 50);

        private final int _widthDp;
        private final int _heightDp;

        public Params(int widthDp, int heightDp) {
            _widthDp = widthDp;
            _heightDp = heightDp;
        }

        public int getRealWidth(@NonNull Context context) {
            return toPixels(context, _widthDp);
        }

        public int getRealHeight(@NonNull Context context) {
            return toPixels(context, _heightDp);
        }

        private static int toPixels(Context context, int dp) {
            return Math.round(dp * context.getResources().getDisplayMetrics().density);
        }
    }

    public AdViewContainer(@NonNull Context context) {
        super(context);
    }

    /**
     * Replaces what the container shows with adView, sized by params and centred. The callback
     * hears of it once the view has been laid out.
     */
    @MainThread
    public void showAd(@NonNull final View adView, @NonNull Params params, @NonNull final AdViewCallback callback) {
        removeAllViews();
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        addView(adView, new LayoutParams(params.getRealWidth(getContext()), params.getRealHeight(getContext()), Gravity.CENTER));
        adView.post(new Runnable() {
            @Override
            public void run() {
                callback.onShown(adView);
            }
        });
    }
}
