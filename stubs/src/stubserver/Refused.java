// Stand-in for the app's backend server: a refusal, sent back as a non-zero code with its message.
package stubserver;

/** Thrown by a call to refuse; the server answers {"code":code,"msg":msg}. */
final class Refused extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /** The code of an ordinary refusal (never 11003, 5007 or 5008, which the app treats apart). */
    static final int CODE = 1001;
    /** quickLogin with a token the server does not know. */
    static final int TOKEN_EXPIRED = 2001;

    final int code;

    Refused(int code, String msg) {
        super(msg);
        this.code = code;
    }

    Refused(String msg) {
        this(CODE, msg);
    }
}
