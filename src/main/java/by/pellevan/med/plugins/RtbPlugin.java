package by.pellevan.med.plugins;

import by.pellevan.med.async.Future;

/**
 * Gives the token that a network's bidder needs in an RTB request.
 */
public interface RtbPlugin {
    RtbPluginConfig getConfig();

    Future<RtbToken> getToken();

    interface Factory {
        RtbPlugin create(PluginDeps deps);
    }
}
