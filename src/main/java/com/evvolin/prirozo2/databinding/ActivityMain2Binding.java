/*
 * Wraps the activity_main2 layout, a DrawerLayout holding a content frame and a navigation drawer,
 * in typed final fields. inflate builds the tree and passes its root to bind. bind checks the two
 * required children and returns an instance, or throws naming the first missing id.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.evvolin.prirozo2.R;

public final class ActivityMain2Binding implements ViewBinding {
    @NonNull
    public final DrawerLayout rootView;

    /**
     * Same object as rootView; bind fills it by casting the root.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final FrameLayout mainMenu;

    @NonNull
    public final NavigationView navView;

    public ActivityMain2Binding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
            @NonNull FrameLayout mainMenu, @NonNull NavigationView navView) {
        this.rootView = rootView;
        this.drawerLayout = drawerLayout;
        this.mainMenu = mainMenu;
        this.navView = navView;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Parent is used for layout params only; attaching happens in the addView below, which
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_main2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMain2Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This cast runs before id is first assigned, so a root of another type fails with
            // ClassCastException, not the missing-view message. The break statements all follow an
            // assignment to id, so the throw below always has a defined id.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.main_menu;
            FrameLayout mainMenu = ViewBindings.findChildViewById(rootView, id);
            if (mainMenu == null) {
                break missingId;
            }

            id = R.id.nav_view;
            NavigationView navView = ViewBindings.findChildViewById(rootView, id);
            if (navView == null) {
                break missingId;
            }

            return new ActivityMain2Binding((DrawerLayout) rootView, drawerLayout, mainMenu, navView);
        }
        // Names the lookup that failed, for example nav_view when only main_menu was found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
