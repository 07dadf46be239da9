package com.alvoro.model;

import java.io.Serializable;

/**
 * The plan a transaction paid for. The app reads none of its keys, so Gson fills nothing.
 * Serializable because HomeCategory, which holds it, is.
 */
public class GetSubscriptionPlan implements Serializable {
}
