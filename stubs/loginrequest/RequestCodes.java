/* Stand-in for the other sign-in provider's request codes (outside code that can't be had). */
package loginrequest;

public final class RequestCodes {
    private RequestCodes() {
    }

    public enum Offset {
        Login;

        public int requestCode() {
            return 0xface + ordinal();
        }
    }
}
