package com.evvolin.prirozo2.models;

import androidx.annotation.DrawableRes;

/**
 * One way to sign in, shown as a tile on the sign-in screen. Tiles are ordered by their login
 * source number.
 */
public class LoginMode {
    private final int icon;
    private final String name;
    private final String type;

    public LoginMode(@DrawableRes int icon, String name, String type) {
        this.icon = icon;
        this.name = name;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getSortType() {
        return Integer.parseInt(type);
    }
}
