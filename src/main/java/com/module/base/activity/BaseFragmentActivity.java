/*
 * Extends BaseActivity with fragment switching inside one container. Each fragment passed to
 * showFragmentF is tracked in a list. Every tracked fragment is hidden, and then the requested one
 * is shown if it was already tracked, or otherwise added to the container from getFrameLayoutId.
 * All transactions commit with commitAllowingStateLoss.
 */
package com.module.base.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.module.base.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragmentActivity<V,T extends BasePresenter>  extends BaseActivity{

    /**
     * Assigned at field initialization and assigned again in onCreate after super.onCreate.
     */
    protected FragmentManager fm = getSupportFragmentManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fm = getSupportFragmentManager();
    }

    public FragmentTransaction getFragmentTransaction(){
        return fm.beginTransaction();
    }

    private List<Fragment> listFragment = new ArrayList<Fragment>();

    public void addFragment(Fragment fragment){
        if(!listFragment.contains(fragment)){
            listFragment.add(fragment);
        }
    }
    /**
     * Returns whether the fragment was tracked before this call, and tracks it afterward. The
     * first call for a fragment returns false and later calls return true.
     */
    public boolean getFragment(Fragment fragment){
        boolean is_added = listFragment.contains(fragment);
        addFragment(fragment);
        return is_added;
    }

    /**
     * Returns 0 unless overridden, and add places new fragments in the view with this id.
     */
    public int getFrameLayoutId(){
        return 0;
    }

    public void showFragmentF(Fragment fragment){
        showFragmentF(fragment,"");
    }

    public void showFragmentF(Fragment fragment,String tag){
        // The fragments seen before are hidden first, so only the one shown or added stays visible.
        hideFragmentF();
        FragmentTransaction ft = getFragmentTransaction();
        // Example: on the first call for fragment A, getFragment returns false and tracks A,
        // isAdded is false, so A is added with tag ""+class name. On the next call, getFragment is
        // true, so A is just shown.
        if(getFragment(fragment)){
            ft.show(fragment);
        }else{
            if(!isAdded(fragment)){
                ft.add(getFrameLayoutId(), fragment,tag+fragment.getClass().getName());
            }else{
                hideFragmentF();
                ft.show(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    public boolean isAdded(Fragment fragment){
        // Matches by class name alone, which equals the tag that add uses when the tag is empty.
        return (fm.findFragmentByTag(fragment.getClass().getName())!=null);
    }

    public void hideFragmentF(){
        FragmentTransaction ft = getFragmentTransaction();
        for(int i=0;i<listFragment.size();i++){
            // Null entries in the list are skipped.
            if(listFragment.get(i)!=null)
            ft.hide(listFragment.get(i));
        }
        ft.commitAllowingStateLoss();
    }

}
