/*
 * Turns any object into a JSON string through fastjson's JSON.toJSONString.
 */
package json;

import com.alibaba.fastjson.JSON;

/**
 * JSON serialization helpers.
 */
public class JsonSupport {
    public static String serialize(Object value) {
        return JSON.toJSONString(value);
    }
}
