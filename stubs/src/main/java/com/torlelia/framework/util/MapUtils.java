// Stand-in for the host framework's MapUtils: builds a request's header map and body map.
package com.torlelia.framework.util;

import java.util.HashMap;
import java.util.Map;

public class MapUtils {
    private final Map<String, String> mHeader = new HashMap<String, String>();
    private final Map<String, String> mBody = new HashMap<String, String>();

    public static MapUtils create() {
        return new MapUtils();
    }

    public MapUtils put(String key, String value) {
        mBody.put(key, value);
        return this;
    }

    public MapUtils putHeader(String key, String value) {
        mHeader.put(key, value);
        return this;
    }

    public Map<String, String> buildHeader() {
        return mHeader;
    }

    public Map<String, String> buildBody() {
        return mBody;
    }
}
