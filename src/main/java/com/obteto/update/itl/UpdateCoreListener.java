/*
 * A success with a null view stands for a full-screen ad, which UpdateLayout shows at once.
 */
package com.obteto.update.itl;

import android.view.ViewGroup;

/**
 * How an adapter reports the outcome of its request to the core.
 */
public interface UpdateCoreListener {
    void requestAdSuccess(ViewGroup view, int type);

    void requestAdFail(ViewGroup view);

    void playEnd();

    void ErrorPlayEnd();
}
