/*
 * Holds a result code, a returned value and a part index.
 */
package com.dralatro.general.DataHelper;

/**
 * Return方法中，有需要返回多种参数的情况，当没有合适的类实现这些参数交互的时候，可以直接用的类
 */
public class ResultReturn<T>
{
    public int mResult = -1;
    public T mReturn;
    public int part = -1;
}
