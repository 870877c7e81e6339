// Stand-in for the push SDK (outside code that can't be had): the logger that the app hands over.
package com.xiaomi.a.a.c;

public interface a_2 {

    void a(String content, Throwable t);

    void a(String content);
}
