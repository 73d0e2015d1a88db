package com.evvolin.prirozo2.lifecycle.impl;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * A lifecycle observer that is told which owner to follow.
 */
public interface ILifecycleEventObserver extends LifecycleEventObserver {
    void bindLifecycleOwner(LifecycleOwner lifecycleOwner);
}
