/*
 * Checked exception for a request whose parameters could not be signed, always carrying the same
 * message.
 */
package com.selvanix.basic.webservice;

/**
 * The request's parameters could not be signed.
 */
public class SignatureFailException extends Exception {
    public SignatureFailException() {
        super("signature failed");
    }
}
