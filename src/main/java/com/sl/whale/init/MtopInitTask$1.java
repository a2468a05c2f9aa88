package com.sl.whale.init;

import com.selvanix.music.util.ToastUtil;

class MtopInitTask$1 implements Runnable {

    final StartupTasks.MtopInitTask mtopInitTask;


    MtopInitTask$1(StartupTasks.MtopInitTask mtopInitTask)
    {
        this.mtopInitTask = mtopInitTask;
    }

    @Override
    public void run() {
        // Shows a test-switch toast saying packet capture is on and ACCS push may be affected.
        ToastUtil.showToast("\u6d4b\u8bd5\u5f00\u5173-\u6293\u5305\u5df2\u7ecf\u5f00\u542f\uff0c\u4f1a\u5f71\u54cdaccs push\u63a5\u6536");
    }
}
