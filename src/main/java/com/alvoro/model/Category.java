package com.alvoro.model;

/**
 * A category a video belongs to. The app reads none of its keys, so Gson fills nothing.
 */
public class Category {
}
