/*
 * Holds the working data of one MD5 computation: a 64-byte input block, a count and a four-word
 * state. The copy constructor copies all three into fresh arrays, so the two contexts then change
 * independently.
 */
package com.selvanix.core.utils.md5;

/**
 * MD5 context
 */
class MD5Context {
	/**
	 * Buffer (input buffer)
	 */
	byte[] buffer = new byte[64];

	/**
	 * count
	 */
	long count = 0;

	/**
	 * state (current fingerprint)
	 */
	int[] state = new int[4];

	/**
	 * Creates new context
	 */
	public MD5Context() {
		state[0] = 0x67452301;
		state[1] = 0xefcdab89;
		state[2] = 0x98badcfe;
		state[3] = 0x10325476;
	}

    public MD5Context(MD5Context other) {
        this();
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = other.buffer[i];
        }
        for (int i = 0; i < state.length; i++) {
            state[i] = other.state[i];
        }
        count = other.count;
    }
}
