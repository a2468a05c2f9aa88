/*
 * Runnable that passes its thread type to TaskDispatcher. The system DNS and HTTP test types and
 * the file read and write types do nothing here. Any throwable is caught and logged.
 */
package com.zenrelin.httpdns;

public class TaskThread implements Runnable{
	ThreadType type;
	DnsEvent event;
	public TaskThread(ThreadType type,DnsEvent event)
	{
		this.type=type;
		this.event=event;
	}
	@Override
	public void run() //任务开始
  {		
		try {
			if (type == ThreadType.SYSTEMDNSTEST
					|| type == ThreadType.SYSTEMHTTPTEST
					|| type == ThreadType.HTTPDNSFILE_READ
					|| type == ThreadType.HTTPDNSFILE_WRITE) {

			} else {
				//分发任务
				TaskDispatcher.dispatch(type);
			}
    }
    catch (Throwable t){
			HttpDnsLogger.error("httpdns","run error!");
    }
  }
}
