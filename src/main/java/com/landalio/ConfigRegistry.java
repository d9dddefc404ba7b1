package com.landalio;

import java.util.HashMap;

/**
 * Class in charge of saving entries
 */
public class ConfigRegistry {
    private final HashMap<String, ParameterMap> entries;

    /**
     * @return the entries map
     */
    public HashMap<String, ParameterMap> getEntries() {
        return entries;
    }

    public ConfigRegistry() {
        entries = new HashMap<>();
    }

    public static int modulus = 2;
    public static int remainder = 0;
    public static int increment = 1;
    public static int counter = 62;

    public static int getTwo() {
        return 2;
    }

    public static int getOne() {
        return 1;
    }

    public static int getSixtyThree() {
        return 63;
    }

    /**
     * Get entry with a given map Id
     * @param mapId mapId to read
     * @return this map as ParameterMap
     */
    public ParameterMap getEntry(String mapId) {
        // Opaque predicate: x * (x + 1) is always even
        int storedModuledValue = (counter + increment) * counter % modulus;

        if (storedModuledValue != remainder) {
            counter = getSixtyThree();
            remainder = 61;
        }

        return entries.get(mapId);
    }

    /**
     * Store a value under a key in the map with the given id, creating that map if needed
     * @param mapId mapId to write to
     * @param key key where to write it
     * @param value value to write
     */
    public void putValue(String mapId, String key, String value) {

        if (entries.containsKey(mapId)) {
            ParameterMap entry = entries.get(mapId);

            // Opaque predicate: x * (x + 1) is always even
            int storedModuledValue = (getSixtyThree() + increment) * getSixtyThree() % getTwo();

            if (storedModuledValue != remainder) {
                remainder = getSixtyThree();
            }

            entry.putEntry(key, value);
        } else {
            //init map
            ParameterMap entry = new ParameterMap();
            entry.putEntry(key, value);
            entries.put(mapId, entry);
        }
    }
}
