/* Stand-in for the Facebook SDK's request codes (outside code that can't be had). */
package com.facebook.internal;

public final class CallbackManagerImpl {
    private CallbackManagerImpl() {
    }

    public enum RequestCodeOffset {
        Login;

        public int toRequestCode() {
            return 0xface + ordinal();
        }
    }
}
