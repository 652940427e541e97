/*
 * An empty view contract in the login package, declaring no methods.
 */
package cn.sytevan.uapp.pages.activity.login;

public interface LoginView {

}
