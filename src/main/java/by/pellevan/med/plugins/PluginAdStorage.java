package by.pellevan.med.plugins;

import by.pellevan.med.LineItem;

import java.util.HashMap;

/**
 * Keeps at most one loaded ad per line item. Equal line items share the slot.
 */
public final class PluginAdStorage<T> {
    private final HashMap<LineItem, T> _ads = new HashMap<>();

    public synchronized boolean hasAd(LineItem lineItem) {
        return _ads.containsKey(lineItem);
    }

    /**
     * The stored ad, left in place; null when there is none.
     */
    public synchronized T tryGetAd(LineItem lineItem) {
        return _ads.get(lineItem);
    }

    /**
     * Stores ad and gives back the ad it replaces, or null.
     */
    public synchronized T swapAd(LineItem lineItem, T ad) {
        return _ads.put(lineItem, ad);
    }

    /**
     * Takes the stored ad out; null when there is none.
     */
    public synchronized T dequeueAd(LineItem lineItem) {
        return _ads.remove(lineItem);
    }
}
