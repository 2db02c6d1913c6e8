package by.pellevan.med.plugins;

import com.google.gson.JsonObject;

/**
 * A network's RTB token as the JSON that goes into the bid request.
 */
public interface RtbToken {
    JsonObject getJsonToken();
}
