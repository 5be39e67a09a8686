/*
 * Builds a synthetic stack frame whose class is "_COROUTINE." plus the given name and whose method
 * is "_", with file and line taken from the exception's top frame.
 */
package app.identifier;

public abstract class CoroutineDebugHelper {
    private static final String COROUTINE_TAG;

    static {
        COROUTINE_TAG = "_COROUTINE";
    }

    public static final StackTraceElement createStackTraceElement(String className, Exception fakeException) {
        // An exception with an empty stack trace makes this index throw.
        StackTraceElement stackTraceElement = fakeException.getStackTrace()[0];
        StackTraceElement stackTraceElement2 = new StackTraceElement(COROUTINE_TAG + '.' + className, "_", stackTraceElement.getFileName(), stackTraceElement.getLineNumber());
        return stackTraceElement2;
    }
}
