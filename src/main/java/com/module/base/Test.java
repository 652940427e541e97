/*
 * Empty event type taken by BaseFragment's placeholder subscriber, which gives every fragment an
 * @Subscribe method for EventBus to find.
 */
package com.module.base;

public class Test {
}
