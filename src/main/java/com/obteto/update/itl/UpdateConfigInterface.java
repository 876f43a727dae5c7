/*
 * Implemented by UpdateLayout. An adapter holds it weakly, reads its activity and config through
 * it, hands it the view to show and reports clicks to it.
 */
package com.obteto.update.itl;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obteto.update.controller.adsmogoconfigsource.UpdateConfigCenter;
import com.obteto.update.model.obj.Ration;

import java.lang.ref.WeakReference;

/**
 * What an adapter asks of the layout that runs it.
 */
public interface UpdateConfigInterface {
    WeakReference<Activity> getActivityReference();

    UpdateConfigCenter getUpdateConfigCenter();

    boolean getIsOtherSizes();

    void addMogoView(ViewGroup view, RelativeLayout.LayoutParams layoutParams);

    void countClick(Ration ration);
}
