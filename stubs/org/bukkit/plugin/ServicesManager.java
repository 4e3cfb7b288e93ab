// Stand-in for the Bukkit API's org.bukkit.plugin.ServicesManager: one provider per service type.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class ServicesManager {
    public final Map<Class<?>, Object> providers = new HashMap<>();

    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        Object provider = providers.get(service);
        return provider == null ? null : new RegisteredServiceProvider<>(service.cast(provider));
    }
}
