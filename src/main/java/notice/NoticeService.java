package notice;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import network.ApiClient;

/**
 * Reports a tapped push notice to the API server on a background thread.
 */
public class NoticeService {
    private static final NoticeService instance = new NoticeService();

    public static NoticeService getInstance() {
        return instance;
    }

    /** sessionId may be null. A Runnable callback runs once the report is done, whatever its outcome. */
    public void reportNotice(Context ctx, long noticeId, String sessionId, Object callback) {
        new Thread(() -> {
            try {
                ApiClient.postJson("/notice/report", new JSONObject()
                        .fluentPut("noticeId", noticeId).fluentPut("sessionId", sessionId).toJSONString());
            } catch (Exception e) {
                Log.w("NoticeService", "notice report failed", e);
            }
            if (callback instanceof Runnable) {
                ((Runnable) callback).run();
            }
        }).start();
    }
}
