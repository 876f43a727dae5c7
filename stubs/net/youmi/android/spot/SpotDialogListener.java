/* Stand-in for the Youmi ad SDK (no registry serves it; the ad service is not rebuilt). */
package net.youmi.android.spot;

public interface SpotDialogListener {
    void onShowSuccess();

    void onShowFailed();
}
