package com.eltalix.car.common.rxevent;

/**
 * Posted after a model is added to the compare list.
 */
public class AddCompareCarEvent {
}
