package io.ubt.alaeat.customer.platform;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import io.ubt.alaeat.customer.platform.vo.PostSettingVo;
import network.ApiClient;
import ze.MessageBus;

/**
 * Calls to the API server for the social post pages. Results go out on the MessageBus.
 */
public class PlatformApi {

    /** On a background thread, fetches the post settings and posts them as message 13. */
    public static void getPostSetting(Context ctx) {
        new Thread(() -> {
            try {
                MessageBus.getInstance().post(13, JSON.parseObject(ApiClient.get("/post/setting"), PostSettingVo.class));
            } catch (Exception e) {
                Log.w("PlatformApi", "post setting failed", e);
            }
        }).start();
    }
}
