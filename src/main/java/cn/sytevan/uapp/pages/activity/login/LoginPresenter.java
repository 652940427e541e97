/*
 * Empty presenter typed to LoginView that adds nothing to BasePresenter.
 */
package cn.sytevan.uapp.pages.activity.login;

import com.module.base.presenter.BasePresenter;

public class LoginPresenter extends BasePresenter<LoginView> {

}
