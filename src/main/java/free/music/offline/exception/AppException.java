/*
 * Unchecked base exception with an error code, UNKNOW_ERROR by default, and a message field.
 */
package free.music.offline.exception;

public class AppException extends RuntimeException {


    /**
     * 错误编码
     */
    private String errorCode = "UNKNOW_ERROR";


    /**
     * 错误信息
     */
    private String errorMsg;


}
