// Stand-in for the push SDK's statistics cache (shrunk name a): dots waiting to be sent, the
// newest last, at most 200. The dot class is b here: Java source can't nest a class named a in a.
package com.xiaomi.channel.commonutils.stats;

import java.util.LinkedList;

public class a {
    private static final a instance = new a();
    private final LinkedList<b> dots = new LinkedList<b>();

    /** One dot: a count with its name, or (count 0) a ready item in c. */
    public static class b {
        public int a;
        public String b;
        public Object c;

        public b(int count, String name, Object item) {
            this.a = count;
            this.b = name;
            this.c = item;
        }
    }

    public static a a() {
        return instance;
    }

    public synchronized void a(Object item) {
        dots.add(new b(0, null, item));
        if (dots.size() > 200) {
            dots.removeFirst();
        }
    }

    public synchronized void a(String name, int count) {
        dots.add(new b(count, name, null));
        if (dots.size() > 200) {
            dots.removeFirst();
        }
    }

    public synchronized int b() {
        return dots.size();
    }

    /** The dots themselves: the caller takes from the end what it sends. */
    public synchronized LinkedList<b> c() {
        return dots;
    }
}
