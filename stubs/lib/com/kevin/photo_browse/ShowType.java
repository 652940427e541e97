// Stand-in for PhotoBrowse's ShowType: only the constant this app uses.
package com.kevin.photo_browse;

public enum ShowType { SINGLE_RES }
