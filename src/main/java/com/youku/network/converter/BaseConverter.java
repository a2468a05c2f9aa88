package com.youku.network.converter;

import android.text.TextUtils;

import com.youku.httpcommunication.NetworkHelper;

/**
 * Converts our request model into the HTTP library request
 * and the HTTP library response back into our response model.
 *
 */
public abstract class BaseConverter<I,O>  implements Converter<I,O> {


    /**
     * Encode every ';'-separated part of the UA string that contains
     * characters outside the printable ascii range, since okhttp only
     * accepts such characters in header values.
     *
     * @param oriUA original User-Agent value
     * @return encoded User-Agent value
     */
    public String getEncodedUA( String oriUA ){

        // A null or empty User-Agent is returned as given, without splitting.
        if ( ! TextUtils.isEmpty( oriUA) ) {

            // Splitting on ';' leaves the separators plain and untouched, so only parts holding
            // such characters change. In "a;b", a non-ascii char in b re-encodes b alone.
            String[] uaAry = oriUA.split(";");

            for ( int i = 0; i != uaAry.length; ++i ) {
                uaAry[i] = getEncodedUaStub(uaAry[i]);
            }

            oriUA = TextUtils.join(";", uaAry);
        }

        return oriUA;

    }

    private String getEncodedUaStub (  String stub ) {
        // find non-ascii char and if found, then return encoded string
        if ( ! TextUtils.isEmpty( stub ) ) {
            final  int length = stub.length();

            for ( int i = 0; i < length; ++i ) {
                char val = stub.charAt( i );
                // Control characters (0 to 31) and anything from 127 up count as outside the
                // range. One such char encodes the whole part, so the scan stops at the first.
                if ( val <= 31 || val >= 127) {
                    stub = NetworkHelper.getTextEncoder( stub );
                    break;
                }
            }
        }

        return  stub;
    }
}
