/*
 * Event about a socket address, in one of two kinds chosen by the constructor: a
 * connection-reusability count or an exception identifier. The type field records which
 * constructor ran, so callers should check getEventType before reading the matching value.
 */
package com.zenrelin.util;

import java.net.InetSocketAddress;
import java.util.EventObject;

public class SpduEvent extends EventObject{

	private static final long serialVersionUID = 1L;
	private spduEventType type;
	private InetSocketAddress sa;
	/**
	 * Stays 0 on exception events, so getReusability alone cannot tell the two kinds apart.
	 */
	private int reusability = 0;
	/**
	 * Null on reusability events.
	 */
	private spduExceptionType ExceptionID = null;
	static public enum spduEventType{
		CONNECTIONREUSABILITY,
		EXCEPTION
	}
	
	/**
	 * This enum has no constants, so the only value an exception event can carry is null.
	 */
	static public enum spduExceptionType{
		
	}
	
	public SpduEvent(Object source,InetSocketAddress sa,int reusability) {
		super(source);
		this.sa = sa;
		this.reusability = reusability;
		type = spduEventType.CONNECTIONREUSABILITY;
	}
	
	public SpduEvent(Object source, InetSocketAddress sa, spduExceptionType ExceptionID){
		super(source);
		this.sa = sa;
		this.ExceptionID = ExceptionID;
		type = spduEventType.EXCEPTION;
	}
	
	public  spduEventType getEventType(){
		return type;
	}
	
	public InetSocketAddress getSocketAddress(){
		return sa;
	}
	
	public int getReusability(){
		return reusability;
	}
	
	public spduExceptionType getException(){
		return ExceptionID;
	}

}
