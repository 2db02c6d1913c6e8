/*
 * Adapts a Mintegral MTGBannerView to the mediation banner plugin contract. fetch builds and loads
 * a banner on the main handler, the SDK's BannerAdListener callbacks report the outcome to the
 * stored fetch listener, and show puts the banner into an AdViewContainer. A non-RTB banner that
 * loads is parked in a static storage shared by every instance and keyed by line item, so a later
 * instance can report ready or show it. An RTB banner stays on the instance that fetched it, so
 * fetch must run on that instance before show.
 */
package by.pellevan.med.plugins.mintegral;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.pellevan.med.LineItem;
import by.pellevan.med.plugins.BannerPlugin;
import by.pellevan.med.plugins.PluginAdStorage;
import by.pellevan.med.plugins.PluginDeps;
import by.pellevan.med.plugins.PluginFetchListener;
import by.pellevan.med.view.AdViewContainer;

import com.mintegral.msdk.out.BannerAdListener;
import com.mintegral.msdk.out.BannerSize;
import com.mintegral.msdk.out.MTGBannerView;

final class MintegralBanner implements BannerPlugin, BannerAdListener, AdViewContainer.AdViewCallback {
    static final Factory factory = new Factory() {
        @Override
        public BannerPlugin create(LineItem lineItem, PluginDeps deps) { return new MintegralBanner(lineItem, deps); }
    };

    @NonNull private final LineItem _lineItem;
    @NonNull private final PluginDeps _deps;

    /**
     * One storage for all banner instances; swapAd hands back the banner it replaces, and
     * onLoadSuccessed releases that one.
     */
    private static final PluginAdStorage<MTGBannerView> _storage = new PluginAdStorage<>();
    /**
     * Set by the fetch task, or by show's dequeue for non-RTB items; it is null after a non-RTB
     * load succeeds until show takes a banner out of the storage.
     */
    private MTGBannerView _bannerMain;
    private PluginFetchListener _fetchListener;
    private ShowListener _showListener;

    @AnyThread
    private MintegralBanner(@NonNull LineItem lineItem, @NonNull PluginDeps deps) {
        _lineItem = lineItem;
        _deps = deps;
    }

    @Override
    public void destroy() {
        // There is no banner before the posted fetch task made one, after a failed fetch, or once
        // a non-RTB banner went to the storage.
        if (_bannerMain != null) {
            _bannerMain.release();
        }
    }

    @MainThread
    @Override
    public void fetch(@NonNull PluginFetchListener listener) {
        _fetchListener = listener;
        // A non-RTB line item with a banner already stored reports ready at once with no new
        // request; an RTB line item always loads again from its own ad markup.
        if (_lineItem.isRtbLineItem() || !_storage.hasAd(_lineItem)) {
            _deps.mainHandler.post(new Runnable() {
                @MainThread
                @Override
                public void run() {
                    // The banner view is built from an Activity, so with none available the fetch
                    // ends as no fill.
                    @Nullable final Activity activity = _deps.contextReference.getActivity();
                    if (activity == null) {
                        _fetchListener.itemNoFill();
                        return;
                    }

                    final String placementId;
                    final String adUnitId;
                    // Any exception while reading either id, such as a missing or non-string
                    // value, becomes itemFailed with code -100 and stops the fetch before a view
                    // is created.
                    try {
                        placementId = _lineItem.getExtra().get(MintegralPlugin.PlacementIDKey).getAsString();
                        adUnitId = _lineItem.getExtra().get(MintegralPlugin.AdUnitIDKey).getAsString();
                    }
                    catch (Exception e) {
                        _fetchListener.itemFailed(-100, e.toString());
                        return;
                    }

                    _bannerMain = new MTGBannerView(activity);
                    // Hidden until show makes it visible.
                    _bannerMain.setVisibility(View.GONE);
                    // The size comes from the container's default banner params, the same params
                    // show passes to showAd, so the loaded creative matches the slot it is shown
                    // in.
                    _bannerMain.init(new BannerSize(4,
                                         AdViewContainer.Params.BannerDefault.getRealWidth(activity),
                                         AdViewContainer.Params.BannerDefault.getRealHeight(activity)),
                                     placementId, adUnitId);
                    _bannerMain.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    // The listener is attached before either load call so every load callback
                    // reaches this instance.
                    _bannerMain.setBannerAdListener(MintegralBanner.this);
                    if (_lineItem.isRtbLineItem()) {
                        _bannerMain.loadFromBid(_lineItem.getAdm());
                    }
                    else {
                        _bannerMain.load();
                    }
                }
            });
        }
        else {
            _fetchListener.itemReady();
        }
    }

    @MainThread
    @Override
    public void onClick() {
        _showListener.bannerClicked();
    }

    @MainThread
    @Override
    public void onCloseBanner() { }

    @MainThread
    @Override
    public void onLeaveApp() { }

    @MainThread
    @Override
    public void onLoadFailed(final String errorMsg) {
        // Messages that MintegralPlugin counts as no fill go to itemNoFill; any other message goes
        // to itemFailed with code 100.
        if (MintegralPlugin.isNoFillMessage(errorMsg)) {
            _fetchListener.itemNoFill();
        }
        else {
            _fetchListener.itemFailed(100, errorMsg);
        }
    }

    @MainThread
    @Override
    public void onLoadSuccessed() {
        if (!_lineItem.isRtbLineItem()) {
            // If another banner was already stored for this line item, it is replaced and released
            // here, so only the newest loaded banner stays in the storage.
            @Nullable final MTGBannerView oldBanner = _storage.swapAd(_lineItem, _bannerMain);
            if (oldBanner != null) {
                oldBanner.release();
            }
            // The storage owns the banner now; whichever instance shows it takes it out.
            _bannerMain = null;
        }
        _fetchListener.itemReady();
    }

    @MainThread
    @Override
    public void onLogImpression() { }

    @MainThread
    @Override
    public void onShown(@NonNull View bannerView) {
        // The shown size is read from the view the SDK passes in, not from the requested banner
        // size.
        _showListener.bannerShown(bannerView.getWidth(), bannerView.getHeight());
    }

    @MainThread
    @Override
    public void show(@NonNull final AdViewContainer container, @NonNull ShowListener listener) {
        _showListener = listener;
        _deps.mainHandler.post(new Runnable() {
            @MainThread
            @Override
            public void run() {
                if (!_lineItem.isRtbLineItem()) {
                    // A non-RTB item takes whatever banner is stored for its line item, which
                    // another instance may have fetched; with nothing stored, _bannerMain becomes
                    // null and the show fails.
                    _bannerMain = _storage.dequeueAd(_lineItem);
                }
                if (_bannerMain != null) {
                    // The listener is set again because the banner may have been loaded by another
                    // instance, and its callbacks must now reach this instance's show listener.
                    _bannerMain.setBannerAdListener(MintegralBanner.this);
                    _bannerMain.setVisibility(View.VISIBLE);

                    container.showAd(_bannerMain, AdViewContainer.Params.BannerDefault, MintegralBanner.this);
                }
                else {
                    _showListener.bannerShowFailed(-888, "Mintegral banner is null");
                }
            }
        });
    }

    @MainThread
    @Override
    public void closeFullScreen() { }

    @MainThread
    @Override
    public void showFullScreen() { }
}
