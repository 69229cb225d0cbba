/* Stand-in for the UC game SDK (a sign-in and billing service no registry serves): just what UCSDK calls. */
package cn.gundam.sdk.shell.even;

/**
 * A receiver of SDK events: its methods marked @Subscribe(event = N) are called for event N.
 */
public abstract class SDKEventReceiver {
}
