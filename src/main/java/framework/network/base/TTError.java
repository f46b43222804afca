/*
 * Wraps a network failure as one of the TT_ string codes, with an optional message and cause. The
 * exception constructor picks the code from the exception's type. The string constructors take the
 * code as given and leave the exception null, and every constructor logs what it received.
 */
package framework.network.base;

import android.util.Log;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

public class TTError {
    private static final String LOG_TAG = TTError.class.getSimpleName();
    
    /**
     * getErrorCode returns one of these or any string passed to a string constructor.
     */
    public static final String TT_HTTP_STATUS_404           = "TT_HTTP_STATUS_404";
    public static final String TT_HTTP_STATUS_UNKNOWN       = "TT_HTTP_STATUS_UNKNOWN";
    public static final String TT_CONNECTION_TIMEOUT        = "TT_CONNECTION_TIMEOUT";
    public static final String TT_LOCAL_FILE_NOT_EXISTS     = "TT_LOCAL_FILE_NOT_EXISTS";
    public static final String TT_CONNECTION_REFUSED        = "TT_CONNECTION_REFUSED";
    public static final String TT_NETWORK_ERROR             = "TT_NETWORK_ERROR";
    public static final String TT_SOCKET_TIMEOUT_ERROR      = "TT_SOCKET_TIMEOUT_ERROR";
    public static final String TT_SOCKET_ERROR              = "TT_SOCKET_ERROR";
    public static final String TT_EXCEPTION_ERROR           = "TT_EXCEPTION_ERROR";
    public static final String TT_UNKNOWN_ERROR             = "TT_UNKNOWN_ERROR";
    public static final String TT_DATA_EMPTY                = "TT_DATA_EMPTY";
    
    /**
     * 错误码
     */
    private String errorCode;

    /**
     * 错误信息
     */
    private String message;

    private Exception exception;

    public TTError(String errorCode) {
        Log.e(LOG_TAG, "ErrorCode:" + errorCode);
        this.errorCode = errorCode;
    }
    
    public TTError(Exception exception) {
        this.exception = exception;
        
        // A null exception is accepted: it skips this log, fails every instanceof test below and
        // ends as TT_EXCEPTION_ERROR.
        if (null != exception) {
            Log.e(LOG_TAG, "exception = " + exception.getMessage());
        }
        
        if (exception instanceof ConnectTimeoutException) {
            errorCode = TT_CONNECTION_TIMEOUT;
            Log.e(LOG_TAG, "ConnectTimeoutException");
            
        } else if (exception instanceof HttpHostConnectException) {
            // HttpHostConnectException extends ConnectException, a SocketException subclass, so
            // this test must precede the SocketException branch or refused connections would
            // become TT_SOCKET_ERROR.
            errorCode = TT_CONNECTION_REFUSED;
            Log.e(LOG_TAG, "HttpHostConnectException");
            
        } else if (exception instanceof UnknownHostException) {
            errorCode = TT_NETWORK_ERROR;
            Log.e(LOG_TAG, "UnknownHostException");
            
        } else if (exception instanceof SocketTimeoutException) {
            errorCode = TT_SOCKET_TIMEOUT_ERROR;
            Log.e(LOG_TAG, "SocketTimeoutException");
            
        } else if (exception instanceof SocketException) {
            // Catches the remaining SocketException subclasses not matched above.
            errorCode = TT_SOCKET_ERROR;
            Log.e(LOG_TAG, "SocketException");
            
        } else {
            // Any other type, including a plain IOException, falls back to TT_EXCEPTION_ERROR.
            errorCode = TT_EXCEPTION_ERROR;
            Log.e(LOG_TAG, "TT_UNKNOWN_ERROR");
        }
    }

    public TTError(String errorCode, String message) {
        Log.e(LOG_TAG, "ErrorCode : " + errorCode + " , " + message);
        this.errorCode = errorCode;
        this.message = message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
    
    /**
     * Lets a caller attach text after construction, for example to an exception-based error whose
     * message starts null.
     */
    public void setMessage(String msg) {
        this.message = msg;
    }

    public Exception getException() {
        return exception;
    }
    
    @Override
    public String toString() {
        // Prints null for the exception on errors built from a code.
        return "TTError : errcode : " + errorCode + " , EXCEP : " + exception;
    }
}
