package com.ali.music.cache;

class MultiValueCacheEntry extends CacheEntry {

    boolean mCrypto = false;

    protected MultiValueCacheEntry(String key) {
        super(key);
    }

    protected MultiValueCacheEntry(String key, Object value, long expireDuration, String tag) {
        super(key, value, expireDuration, tag);
        // Size is the length of the value's string form, so "abcd" gives 4; the value must not be
        // null here.
        mSize = value.toString().length();
    }

    public void setCrypto(boolean crypto) {
        this.mCrypto = crypto;
    }


}
