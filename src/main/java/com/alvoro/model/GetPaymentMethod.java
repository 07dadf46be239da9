package com.alvoro.model;

import java.io.Serializable;

/**
 * The payment method of a transaction. The app reads none of its keys, so Gson fills nothing.
 * Serializable because HomeCategory, which holds it, is.
 */
public class GetPaymentMethod implements Serializable {
}
