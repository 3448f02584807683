/*
 * Stand-in for the push-permission helper's callback (io.rong.pushperm), which no registry serves.
 * The helper leads the user to the phone maker's page that lets pushes through; it reports here
 * what it did.
 */
package io.rong.pushperm;

public interface ResultCallback {
    /** Why the helper could not lead the user anywhere. */
    enum FailedType {
        NO_SUPPORT
    }

    /** The maker's page is already set; value names the page. */
    void onAlreadyOpened(String value);

    /** Before its dialog shows; true when the caller shows its own instead. */
    boolean onBeforeShowDialog(String value);

    /** The user chose to go to the maker's page. */
    void onGoToSetting(String value);

    void onFailed(String value, FailedType type);
}
