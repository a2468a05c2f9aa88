/*
 * Rewrites an alias whose whole raw text matches a regex by filling a template with captured
 * groups ($0, $1…) and query values ($Query.key, $!Query.key). The result carries the original
 * parameters over the template's. RewriteManager calls rewrite and raises hitCount.
 */
package com.selvanix.amshell.rewrite;

import com.selvanix.amshell.AliasBuilder;
import com.selvanix.amshell.AliasUri;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RewriteRule {

    public boolean enabled;
    public int hitCount;
    private String regex;
    private String replacement;
    private Pattern compiledPattern;

    public RewriteResult rewrite(AliasUri aliasUri) {
        if (!this.enabled) {
            return null;
        }

        // Compiled on first use and reused afterwards.
        if (compiledPattern == null) {
            compiledPattern = Pattern.compile(regex);
        }

        String rawAlias = aliasUri.getRawAlias();
        Matcher matcher = compiledPattern.matcher(rawAlias);

        if (matcher.matches()) {
            String dest = replacement;

            // 用匹配到的分组替换目标中的 $0、$1 ...
            for (int i = matcher.groupCount(); i >= 0; i--) {
                String subStr = matcher.group(i);
                if (subStr != null) {
                    dest = dest.replaceAll("\\$" + i, Matcher.quoteReplacement(subStr));
                }
            }

            Map<String, String> oldParams = aliasUri.getParams();
            Set<String> oldKeys = oldParams.keySet();
            for (String key : oldKeys) {
                String value = oldParams.get(key);
                if (value == null) {
                    value = "";
                }
                String tokenKey = "$Query." + key;
                String encodeKey = "$!Query." + key;
                dest = dest.replace(tokenKey, value).replace(encodeKey, value);
            }

            // A leftover $Query. token means the template names a key the alias lacks, so null
            // lets RewriteManager try its next rule.
            if (dest.contains("$Query.")) {
                // 目标中中有不能匹配的key，说明规则重写失败了
                return null;
            }

            AliasUri destAliasUri = new AliasUri(dest);
            Map<String, String> params = new LinkedHashMap<>();
            if (destAliasUri.getParams() != null && !destAliasUri.getParams().isEmpty()) {
                Set<String> destNewKeys = destAliasUri.getParams().keySet();
                for (String key : destNewKeys) {
                    if (!key.startsWith("$!Query.")) {
                        params.put(key, destAliasUri.getParams().get(key));
                    }
                }

            }
            // Original parameters are put after the template's, so on equal keys the incoming
            // value wins.
            if (aliasUri.getParams() != null && !aliasUri.getParams().isEmpty()) {
                Set<String> oldNewKeys = aliasUri.getParams().keySet();
                for (String key : oldNewKeys) {
                    if (!key.startsWith("$!Query.")) {
                        params.put(key, aliasUri.getParams().get(key));
                    }
                }
            }

            AliasUri finalAliasUri = AliasBuilder.appendParams(destAliasUri, params);
            return new RewriteResult(aliasUri, finalAliasUri);
        }

        return null;
    }
}
