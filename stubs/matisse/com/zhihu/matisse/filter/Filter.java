// Stand-in for Matisse's Filter (com.zhihu.matisse.filter): the base of the app's size filters.
package com.zhihu.matisse.filter;

public abstract class Filter {
    public static final int K = 1024;
}
