// Stand-in for the SPDY SDK's protocol property switch (which protocol the client prefers).
package com.zenrelin.client;

public class Property {
    private static int property;

    public static void setPropery(int value) {
        property = value;
    }

    public static int getProperty() {
        return property;
    }
}
