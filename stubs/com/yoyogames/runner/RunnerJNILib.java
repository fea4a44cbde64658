// Stand-in for the game runner's native bridge: the engine isn't here. It keeps the ds maps and
// async events that the Java side hands to the engine, so the game side can read them.
package com.yoyogames.runner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RunnerJNILib {
    /** An async event as the game receives it: its type and its ds map. */
    public record AsyncEvent(int type, Map<String, String> map) {}

    /** No native library is loaded here, so none failed. */
    public static boolean ms_loadLibraryFailed = false;
    public static int initCount;
    public static final List<Map<String, String>> dsMaps = new ArrayList<>();
    public static final List<AsyncEvent> events = new ArrayList<>();

    public static void Init() {
        initCount++;
    }

    /** Creates an empty ds map: the one caller passes no keys. */
    public static int jCreateDsMap(String[] keys, String[] strings, double[] numbers) {
        dsMaps.add(new HashMap<>());
        return dsMaps.size() - 1;
    }

    public static void DsMapAddString(int map, String key, String value) {
        dsMaps.get(map).put(key, value);
    }

    public static void CreateAsynEventWithDSMap(int map, int eventType) {
        events.add(new AsyncEvent(eventType, dsMaps.get(map)));
    }
}
