/*
 * Tells whether a filename ends in one of the listed office or document extensions.
 */
package net.velbenia.www.mylibrary.utils;

import android.text.TextUtils;

public class Contacts {
    //办公文件格式
    public static boolean office(String filename)
    {
        if (TextUtils.isEmpty(filename)) return false;
        String types = ".doc,.docx,.ppt,.pptx,.xls,.xlsx,.pdf,.epub,.chm";
        int dot = filename.lastIndexOf(".");
        if (dot == -1) return false;
        String type = filename.substring(dot,filename.length()).toLowerCase();
        // The suffix keeps its dot and is lowercased, and a comma is added to both sides so only
        // whole entries match: ".DOC" becomes ".doc," and is found, while ".do," is not.
        return (types + ",").indexOf(type + ",")!=-1;
    }
}
