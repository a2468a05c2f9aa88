/*
 * Runs startup task graphs whose tasks only append their names to ran, then checks the order of
 * that list and the finish notifications. The first test builds a five-task graph and hands it to
 * the manager; the second chains two tasks in an AlphaProject and starts it directly. JUnit makes
 * a new instance for each test, so ran starts empty every time.
 */
package com.alibaba.android.alpha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
// The manager apart: it is one per process, and the app's start has already run its own graph through it.
@Config(application = Application.class)
public class AlphaProjectTest {
    private final List<String> ran = new ArrayList<>();

    /**
     * The overriding body records the task's name, so the order of ran is the order in which tasks
     * ran.
     */
    private Task task(final String name) {
        return new Task(name) {
            @Override
            public void a() {
                ran.add(name);
            }
        };
    }

    /** A startup graph built the way the app's StartupTasks builds it, run by the manager. */
    @Test
    public void managerRunsTheGraphEachTaskAfterItsPredecessors() {
        Task prefs = task("InitPreference");
        Task env = task("InitEnvSetting");
        Task device = task("InitDeviceId");
        Task mtop = task("InitMtop");
        Task power = task("InitPowerMessage");

        g.b builder = new g.b();
        builder.a("MainProcessStartup");
        builder.a(power).a(device, mtop);
        builder.a(env).b(prefs);
        builder.a(prefs);
        builder.a(device);
        builder.a(mtop);
        g project = builder.a();

        final List<String> finished = new ArrayList<>();
        // The finish entry records how many tasks had run, so "finish:5" proves every task ran
        // before the project reported its finish.
        project.getProject().addListener(new OnProjectExecuteListener() {
            @Override public void onProjectStart() { finished.add("start"); }
            @Override public void onTaskFinish(String taskName) { }
            @Override public void onProjectFinish() { finished.add("finish:" + ran.size()); }
        });

        c manager = c.a(RuntimeEnvironment.getApplication());
        manager.a(project, c.MAIN_PROCESS);
        assertFalse(manager.b());
        manager.a();

        // Five entries, one per task; the index checks below then confirm each dependency ran
        // before the task that needs it.
        assertEquals(5, ran.size());
        assertTrue(ran.indexOf("InitPreference") < ran.indexOf("InitEnvSetting"));
        assertTrue(ran.indexOf("InitDeviceId") < ran.indexOf("InitPowerMessage"));
        assertTrue(ran.indexOf("InitMtop") < ran.indexOf("InitPowerMessage"));
        assertEquals(Arrays.asList("start", "finish:5"), finished);
        assertTrue(manager.b());
    }

    /** A task that gains a successor no longer holds the finish back; the later task does. */
    @Test
    public void projectFinishesAfterTheLastTaskOfAChain() {
        final Task a = task("A");
        Task b = task("B");
        // B is added to run after A, so the finish entry is expected only after B.
        AlphaProject project = new AlphaProject.Builder().addTask(a).addTask(b).addTaskAfter(a).build();
        project.addOnTaskFinishListener(new Task.OnTaskFinishListener() {
            @Override
            public void onTaskFinish(String key) {
                ran.add("project done");
            }
        });
        // The assertion follows start directly, so both tasks and the finish listener must have
        // run by the time start returns.
        project.start();
        assertEquals(Arrays.asList("A", "B", "project done"), ran);
    }
}
