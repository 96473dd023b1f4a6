package com.baidu.platform.base;

/**
 * Receives the result of a search.
 */
public interface e<T> {
    void a(T result);
}
