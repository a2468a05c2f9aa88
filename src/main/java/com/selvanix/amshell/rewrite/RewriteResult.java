/*
 * Pairs an alias with the alias a RewriteRule produced from it; only the rewritten one is
 * readable.
 */
package com.selvanix.amshell.rewrite;

import com.selvanix.amshell.AliasUri;

public class RewriteResult {

    private AliasUri original;
    private AliasUri rewritten;

    public RewriteResult(AliasUri original, AliasUri rewritten) {
        this.original = original;
        this.rewritten = rewritten;
    }

    public AliasUri getRewritten() {
        return rewritten;
    }
}
