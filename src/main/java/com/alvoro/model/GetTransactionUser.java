package com.alvoro.model;

import java.io.Serializable;

/**
 * The user of a transaction. The app reads none of its keys, so Gson fills nothing.
 * Serializable because HomeCategory, which holds it, is.
 */
public class GetTransactionUser implements Serializable {
}
