package json;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;

/**
 * A map of page parameters that serializes itself to a JSON object string.
 */
public class JsonMap extends LinkedHashMap<String, Object> {
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
