/* Stand-in for the UC game SDK (a sign-in and billing service no registry serves): just what UCSDK calls. */
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {
    public AliLackActivityException(String message) {
        super(message);
    }
}
