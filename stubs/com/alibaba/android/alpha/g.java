// Stand-in for the startup task framework (alpha): the project (task graph) under the shrunk name
// the app's startup code uses; it runs an AlphaProject built by the nested builder b, whose shrunk
// methods are AlphaProject.Builder's: a(name) setName, a(task) addTask, b(task) addTaskAfter,
// a(tasks...) addTasksAfter, a() build.
package com.alibaba.android.alpha;

public class g extends Task {
    private final AlphaProject mProject;

    g(AlphaProject project) {
        super(project.getName());
        mProject = project;
    }

    public AlphaProject getProject() {
        return mProject;
    }

    @Override
    public void run() {
    }

    @Override
    public void start() {
        mProject.start();
    }

    @Override
    public void addOnTaskFinishListener(OnTaskFinishListener listener) {
        mProject.addOnTaskFinishListener(listener);
    }

    public static class b {
        private final AlphaProject.Builder mBuilder = new AlphaProject.Builder();

        public b a(String name) {
            mBuilder.setName(name);
            return this;
        }

        public b a(Task task) {
            mBuilder.addTask(task);
            return this;
        }

        public b b(Task task) {
            mBuilder.addTaskAfter(task);
            return this;
        }

        public b a(Task... tasks) {
            mBuilder.addTasksAfter(tasks);
            return this;
        }

        public g a() {
            return new g(mBuilder.build());
        }
    }
}
