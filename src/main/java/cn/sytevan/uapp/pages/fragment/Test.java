/*
 * Empty public class with no fields, methods or behaviour of its own.
 */
package cn.sytevan.uapp.pages.fragment;

public class Test {
}
