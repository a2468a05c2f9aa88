/*
 * Sends each event to registered listeners by type: reuse events go only to ReuseStatusListener
 * instances and SPDU events only to SpduEventListener instances. An exception from one listener is
 * caught, so the remaining listeners still run. Stack traces print only while SpduLog is enabled.
 */
package com.zenrelin.util;

import java.util.EventListener;
import java.util.Vector;

public class EventDispatcher {
	private Vector<EventListener> listeners = null;
	
	public EventDispatcher(){
		listeners = new Vector<EventListener>();
	}
	
	public void dispatchReuseEvent(ReuseEvent event){
		for (EventListener l: listeners){
			if (l instanceof ReuseStatusListener){
				try{
				((ReuseStatusListener)l).eventFromSpdu(event);
				}
				catch(Exception e1)
				{
					if (SpduLog.isEnabled())
					{
						e1.printStackTrace();
					}
						
				}
			}
		}
		
	}
	
	public void dispatchSpduEvent(SpduEvent event){
		for (EventListener l: listeners){
			if (l instanceof SpduEventListener){
				try{
				((SpduEventListener)l).eventFromSpdu(event);
				}
				catch(Exception e1)
				{
					if (SpduLog.isEnabled())
					{
						e1.printStackTrace();
					}
						
				}

			}
		}
		
	}

}
