/* Stand-in for the UC game SDK (a sign-in and billing service no registry serves): just what UCSDK calls. */
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

/**
 * Named parameters handed to the SDK's calls.
 */
public class SDKParams extends HashMap<String, Object> {
}
