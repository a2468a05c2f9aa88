package com.selvanix.music.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Writes pending records to a file named by hour. The pattern uses "hh", a 12-hour clock, so 9 AM
 * and 9 PM of one day share a file.
 */
final class RecordUtil$1 implements Runnable {
    RecordUtil$1() {
    }

    @Override
    public void run()
    {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_hh");
        Date curDate = new Date(System.currentTimeMillis());
        String time = formatter.format(curDate);
        RecordUtil.recordFile = new File(RecordUtil.recordDir + File.separatorChar + RecordUtil.processName + File.separatorChar + "Record_" + time + ".txt");
        try {
            // Appends, so flushes within the same hour go into one file. Pending entries are
            // copied and cleared before writing, and empty ones are skipped.
            FileWriter fileWritter = new FileWriter(RecordUtil.recordFile,true);
            ArrayList<String> temp= new ArrayList<>();
            temp.addAll(RecordUtil.pendingRecords);
            RecordUtil.pendingRecords.clear();
            for (String pr : temp){
                if (!StringUtils.isEmpty(pr)) {
                    fileWritter.write(pr);
                }
            }
            fileWritter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
