/* Part of the stand-in for the app's HR backend: the reply envelope the app parses (ItemCommon). */
package com.mivebex.openhr.server;

/**
 * {"status":0,"msg":"...","result":...}: status 0 is success, any other value a failure whose msg
 * the screens show. 1030 means the token is not (or no longer) valid: the app then logs out.
 */
public class Reply {

    public static final int OK = 0;
    public static final int FAILED = 1;
    public static final int TOKEN_INVALID = 1030;

    private final int status;
    private final String msg;
    private final Object result;

    public Reply(int status, String msg, Object result) {
        this.status = status;
        this.msg = msg;
        this.result = result;
    }

    public static Reply ok(Object result) {
        return new Reply(OK, "成功", result);
    }

    public static Reply ok(String msg, Object result) {
        return new Reply(OK, msg, result);
    }

    public static Reply fail(String msg) {
        return new Reply(FAILED, msg, null);
    }

    public static Reply fail(int status, String msg) {
        return new Reply(status, msg, null);
    }

    public int status() {
        return status;
    }

    public String msg() {
        return msg;
    }

    public Object result() {
        return result;
    }

    /** Thrown by a handler (or a helper it calls) to answer with a failure at once. */
    public static class Fail extends RuntimeException {
        private final int status;

        public Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }

        public Fail(String msg) {
            this(FAILED, msg);
        }

        public Reply reply() {
            return new Reply(status, getMessage(), null);
        }
    }
}
