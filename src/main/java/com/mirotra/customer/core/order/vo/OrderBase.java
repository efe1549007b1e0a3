package com.mirotra.customer.core.order.vo;

/**
 * Common type of the order view objects (current, history and short history order), so one
 * order stream can carry any of them; screens tell them apart with instanceof.
 */
public abstract class OrderBase {
}
