/*
 * Describes one handled event as an EventMethodType paired with an IEvent class, the element type
 * of IEventSubscriber's array. Equality compares both fields by reference, and hashCode returns 0
 * for every instance, so equal descriptors share a hash.
 */
package com.selvanix.music.eventcenter;

public class EventSubscriberDesc {
	public EventSubscriberDesc(EventMethodType eventMethodType,Class<? extends IEvent> eventType){
		this.eventMethodType = eventMethodType;
		this.eventType = eventType;
	}
	
	private EventMethodType getEventMethodType() {
		return eventMethodType;
	}
	
	private Class<? extends IEvent> getEventType() {
		return eventType;
	}
	
	private EventMethodType eventMethodType;
	
	private Class<? extends IEvent> eventType;
	
	/**
	 * 简单重载hashCode
	 */
	@Override
	public int hashCode() {
		return 0;
	}
	
	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if(null != obj){
			// Any non-null argument is cast, so an object of another type throws
			// ClassCastException.
			EventSubscriberDesc objDesc = (EventSubscriberDesc)obj;
			result = (eventMethodType == objDesc.getEventMethodType() &&
					eventType == objDesc.getEventType())
							|| this == obj;
		}		
		return result;
	}
}
