package by.pellevan.med;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;

import java.util.Objects;

/**
 * One ad slot of a network that the mediation fetches and shows. An RTB line item carries the
 * winning bid's ad markup. Line items with the same placement, extra and kind are equal whatever
 * their markup, so plugins can keep ads per line item.
 */
public final class LineItem {
    @NonNull private final String _placementId;
    @NonNull private final JsonObject _extra;
    @Nullable private final String _adm;

    public LineItem(@NonNull String placementId, @NonNull JsonObject extra, @Nullable String adm) {
        _placementId = placementId;
        _extra = extra;
        _adm = adm;
    }

    public boolean isRtbLineItem() {
        return _adm != null;
    }

    public @Nullable String getAdm() {
        return _adm;
    }

    public @NonNull JsonObject getExtra() {
        return _extra;
    }

    public @NonNull String getPlacementId() {
        return _placementId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LineItem)) return false;
        LineItem other = (LineItem) o;
        return _placementId.equals(other._placementId)
                && _extra.equals(other._extra)
                && isRtbLineItem() == other.isRtbLineItem();
    }

    @Override
    public int hashCode() {
        return Objects.hash(_placementId, _extra, isRtbLineItem());
    }

    @Override
    public String toString() {
        return (isRtbLineItem() ? "RTB " : "") + "line item " + _placementId;
    }
}
