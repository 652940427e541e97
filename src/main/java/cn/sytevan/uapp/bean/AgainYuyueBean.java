/*
 * Declares an empty class that has no fields, constructors or methods.
 */
package cn.sytevan.uapp.bean;

public class AgainYuyueBean {
}
