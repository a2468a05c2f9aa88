/*
 * Sends aliases, strings with a scheme, a path and a query, through AMShellClient and checks which
 * command or executor gets them and with which parameters. Commands bound to an alias with
 * @BindCommand record their parameter maps in static lists, and TestInjection supplies the valve,
 * records the monitor calls and refuses one alias. The client, CommandManager, RewriteManager and
 * PipelineValve are singletons shared by every test, so setUp clears the lists, registers the
 * classes and adds a fresh injection before each one. addRule places a rewrite rule straight into
 * RewriteManager's private map by reflection.
 */
package com.selvanix.amshell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selvanix.amshell.command.AbstractCommand;
import com.selvanix.amshell.command.CommandManager;
import com.selvanix.amshell.executor.PluginExecutor;
import com.selvanix.amshell.injection.AMAuthorityService;
import com.selvanix.amshell.injection.Injection;
import com.selvanix.amshell.rewrite.RewriteManager;
import com.selvanix.amshell.rewrite.RewriteRule;
import com.selvanix.amshell.utils.AliasFlowMonitor;
import com.selvanix.amshell.valve.CommandValve;
import com.selvanix.amshell.valve.PipelineValve;
import com.selvanix.amshell.valve.Valve;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AMShellClientTest {

    /**
     * registerCommand takes classes, not instances, so the commands report through these static
     * lists, which setUp empties before every test.
     */
    static final List<Map> played = new ArrayList<>();
    static final List<String> plugin = new ArrayList<>();

    @BindCommand(alias = "amtest://play")
    public static class PlayCommand extends AbstractCommand {
        @Override
        public void execute(Map params) {
            played.add(params);
        }
    }

    /**
     * Bound like the play command, but isAllowed refuses this alias, so it runs only when login is
     * asked for.
     */
    @BindCommand(alias = "amtest://vip")
    public static class VipCommand extends AbstractCommand {
        @Override
        public void execute(Map params) {
            played.add(params);
        }
    }

    /**
     * Receives aliases with the amweb scheme that no command is bound to, and records the path and
     * the x parameter.
     */
    public static class WebExecutor implements PluginExecutor {
        @Override
        public String getScheme() {
            return "amweb";
        }

        @Override
        public void execute(String alias, Map<String, String> params) {
            plugin.add(alias + " " + params.get("x"));
        }
    }

    /** The app's injection: one command valve, a monitor that records, and a login rule. */
    static class TestInjection implements Injection, AliasFlowMonitor, AMAuthorityService {
        final List<String> started = new ArrayList<>();
        /**
         * Filled by onUploadError, which the parameter test expects for an alias with a bad
         * escape.
         */
        final List<String> errors = new ArrayList<>();

        @Override
        public List<Valve> getValves() {
            // One command valve; setUpPipeline rejects an empty list, as aPipelineNeedsValves
            // checks.
            return Collections.<Valve>singletonList(new CommandValve("command"));
        }

        @Override
        public AMAuthorityService getAuthorityService() {
            return this;
        }

        @Override
        public AliasFlowMonitor getFlowMonitor() {
            return this;
        }

        @Override
        public void onStart(String alias) {
            started.add(alias);
        }

        @Override
        public void onExec(String alias, Map<String, String> params) {
        }

        @Override
        public void onUploadError(String alias, String reason) {
            errors.add(alias);
        }

        @Override
        public boolean isAllowed(String alias) {
            return !"amtest://vip".equals(alias);
        }
    }

    private TestInjection injection;

    @Before
    public void setUp() {
        played.clear();
        plugin.clear();
        CommandManager.getInstance().registerCommand(PlayCommand.class);
        CommandManager.getInstance().registerCommand(VipCommand.class);
        CommandManager.getInstance().registerCommand(WebExecutor.class);
        injection = new TestInjection();
        AMShellClient.getInstance().addInjection(injection);
    }

    @SuppressWarnings("unchecked")
    private static void addRule(String scheme, String regex, String replacement) throws Exception {
        // The rule's regex and replacement are private fields, so they are set by reflection.
        RewriteRule rule = new RewriteRule();
        set(rule, "regex", regex);
        set(rule, "replacement", replacement);
        rule.enabled = true;
        Field field = RewriteManager.class.getDeclaredField("rulesByScheme");
        field.setAccessible(true);
        Map<String, ArrayList<RewriteRule>> rules = (Map<String, ArrayList<RewriteRule>>) field.get(RewriteManager.getInstance());
        // Stored under its scheme, replacing any earlier list for that scheme; the list is a
        // mutable copy so the manager can change it.
        rules.put(scheme, new ArrayList<>(Collections.singletonList(rule)));
    }

    private static void set(Object target, String name, Object value) throws Exception {
        // getDeclaredField looks only at the object's own class, so the named field must be
        // declared there and not in a superclass.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    @Test
    public void anAliasReachesItsBoundCommandWithItsParameters() throws Exception {
        // "a%20b" decodes to "a b"; _alias holds the path without the query and _originalAlias the
        // whole string as given.
        AMShellClient.getInstance().execute("amtest://play?id=7&name=a%20b");
        assertEquals(1, played.size());
        Map params = played.get(0);
        assertEquals("7", params.get("id"));
        assertEquals("a b", params.get("name"));
        assertEquals("amtest://play", params.get("_alias"));
        assertEquals("amtest://play?id=7&name=a%20b", params.get("_originalAlias"));
        assertEquals(Collections.singletonList("amtest://play"), injection.started);

        // A rewrite rule maps an old address onto the bound one, keeping the query.
        addRule("amold", "amold://song/(\\d+)(\\?.*)?", "amtest://play?id=$1");
        assertTrue(AMShellClient.getInstance().canHandle("amold://song/9?from=push"));
        // "album" does not match the rule's regex, and no command is bound to this path.
        assertFalse(AMShellClient.getInstance().canHandle("amold://album/9"));
        String rewritten = RewriteManager.getInstance().rewrite("amold://song/9?from=push").getRewritten().getRawAlias();
        Map<String, String> extra = new HashMap<>();
        extra.put("source", "test");
        // The extra map joins the alias's own parameters, so the command sees id=9, from=push and
        // source=test together.
        AMShellClient.getInstance().executeWithParams(rewritten, extra);
        assertEquals(2, played.size());
        assertEquals("9", played.get(1).get("id"));
        assertEquals("push", played.get(1).get("from"));
        assertEquals("test", played.get(1).get("source"));
    }

    @Test
    public void aliasesWithoutACommandGoToTheirSchemeExecutorOrNowhere() {
        // canHandle is false here, yet execute below still delivers the alias to the amweb
        // executor.
        assertFalse(AMShellClient.getInstance().canHandle("amweb://page?x=1"));
        AMShellClient.getInstance().execute("amweb://page?x=1");
        // The executor gets the path; the query arrives as parameters.
        assertEquals(Collections.singletonList("amweb://page 1"), plugin);

        // Neither an unknown scheme nor an empty string reaches a command or an executor, and
        // neither throws.
        AMShellClient.getInstance().execute("amnone://page");
        AMShellClient.getInstance().execute("");
        assertTrue(played.isEmpty());
        assertEquals(1, plugin.size());
    }

    @Test
    public void aliasParametersKeepOneEqualsSignAndReportBadEscapes() {
        // "sig=a=b" is split only at its first '=', the %zz escape cannot be decoded so "bad" is
        // dropped and the whole alias is reported once, and "empty=" leaves no key.
        AliasUri uri = new AliasUri("amtest://play?sig=a=b&bad=%zz&k=v&empty=");
        assertEquals("amtest", uri.getScheme());
        assertEquals("amtest://play", uri.getPath());
        assertEquals("a=b", uri.getParams().get("sig"));
        assertEquals("v", uri.getParams().get("k"));
        assertNull(uri.getParams().get("bad"));
        assertFalse(uri.getParams().containsKey("empty"));
        assertEquals(Collections.singletonList("amtest://play?sig=a=b&bad=%zz&k=v&empty="), injection.errors);
    }

    @Test
    public void onlyAllowedCommandsRunUnlessLoginIsAsked() {
        Map<String, String> params = new HashMap<>();
        params.put("id", "1");
        assertTrue(AliasBuilder.isRunnable(new AliasUri("amtest://play"), params));
        assertFalse(AliasBuilder.isRunnable(new AliasUri("amtest://vip"), params));
        // An empty parameter map is not runnable even for an allowed alias.
        assertFalse(AliasBuilder.isRunnable(new AliasUri("amtest://play"), new HashMap()));
        params.put("_login", "true");
        // With _login set to "true" the refused vip alias becomes runnable.
        assertTrue(AliasBuilder.isRunnable(new AliasUri("amtest://vip"), params));
        params.put("_returnAlias", "amtest://play?id=1");
        assertEquals("amtest://play?id=1", AliasBuilder.getReturnAlias(params));
        // A null map gives the empty string, not null.
        assertEquals("", AliasBuilder.getReturnAlias(null));
    }

    @Test
    public void aPipelineNeedsValves() {
        try {
            // The empty valve list is rejected with IllegalArgumentException.
            PipelineValve.getInstance().setUpPipeline(new TestInjection() {
                @Override
                public List<Valve> getValves() {
                    return new ArrayList<>();
                }
            });
            fail("an empty valve list was accepted");
        } catch (IllegalArgumentException expected) {
            // the earlier pipeline stays in place
        }
        AMShellClient.getInstance().execute("amtest://play?id=3");
        // Index 0, since setUp emptied the list: the earlier pipeline still delivers the alias.
        assertEquals("3", played.get(0).get("id"));
    }
}
