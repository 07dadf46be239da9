package com.alvoro.model;

/**
 * One entry of the menu screen: its title and icon drawable. Built in code, not parsed.
 */
public class MenuData {

    public String title;

    public int iconRes;

    public MenuData(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }
}
