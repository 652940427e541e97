/*
 * Six browser menu action callbacks, each an empty default, so subclasses override only the
 * actions they handle.
 */
package net.velbenia.www.mylibrary.utils;

public abstract class BrowserOpera
{
    public void refresh(){};

    public void copy(){};

    public void search(){};

    public void openother(){};

    public void input(){};

    public void close(){};
}
