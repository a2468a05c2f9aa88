/*
 * Describes how a connection is routed: a proxy kind, an address and, for direct connections,
 * whether to use plain HTTP, SPDY or neither. Instances are built from a policy bit mask or from a
 * java.net.Proxy. toJavaProxy converts back, mapping both the DIRECT and SPDY kinds to
 * Proxy.NO_PROXY because java.net has no SPDY type.
 */
package com.zenrelin.util;

import java.net.InetSocketAddress;
import java.net.Proxy;

public class spduProxy {
	private  spduProxyType type = spduProxyType.DIRECT;
	private  InetSocketAddress address = new InetSocketAddress("0.0.0.0", 0);
	private  spduProxyDirectType directType = spduProxyDirectType.HTTP;
	
	static public enum spduProxyType{
		DIRECT,
		HTTP,
		SOCKS,
		SPDY
	}
	
	static public enum spduProxyDirectType{
		HTTP,
		SPDY,
		DEFAULT
	}
	public spduProxy(spduProxyType type, InetSocketAddress address, int policy){
		if(address != null)
		{
			this.address = address;
		}
		this.type = type;
		// Policy 3 sets both bits and yields HTTP, because bit 1 is checked first. Policy 0 yields
		// DEFAULT, and any kind other than DIRECT keeps the HTTP field default.
		if(type == spduProxyType.DIRECT){
			// bit 1 selects plain HTTP, bit 2 selects SPDY
			if((policy & 1)!=0)
				directType = spduProxyDirectType.HTTP;
			else if((policy & 2)!=0)
				directType = spduProxyDirectType.SPDY;
			else
				directType = spduProxyDirectType.DEFAULT;
		}
	}
	
	/**
	 * A direct Proxy has a null address, so the default address stays. HTTP and SOCKS proxies keep
	 * the HTTP direct type from the field initializer.
	 */
	public spduProxy(java.net.Proxy proxy){
		if(proxy.address() != null){
			address = (InetSocketAddress) proxy.address();
		}
		if(proxy.type() == java.net.Proxy.Type.DIRECT){
			type = spduProxyType.DIRECT;
			directType = spduProxyDirectType.HTTP;
		}
		else if(proxy.type() == java.net.Proxy.Type.HTTP){
			type = spduProxyType.HTTP;
		}
		else if(proxy.type() == java.net.Proxy.Type.SOCKS){
			type = spduProxyType.SOCKS;
		}
	}
	public void setDirectType(spduProxyDirectType directType) {
		this.directType = directType;
	}
	public spduProxyDirectType getDirectType() {
		return directType;
	}
	public void setType(spduProxyType type) {
		this.type = type;
	}
	public spduProxyType getType() {
		return type;
	}
	public InetSocketAddress getAddress() {
		return address;
	}
	
	public static Proxy toJavaProxy(spduProxy proxy){
		Proxy.Type pt = java.net.Proxy.Type.DIRECT;
		if(proxy.getType() == spduProxyType.DIRECT){
			pt = java.net.Proxy.Type.DIRECT;
		}
		else if(proxy.getType() == spduProxyType.HTTP){
			pt = java.net.Proxy.Type.HTTP;
		}
		else if(proxy.getType() == spduProxyType.SOCKS){
			pt = java.net.Proxy.Type.SOCKS;
		}
		if(pt == java.net.Proxy.Type.DIRECT)
			return Proxy.NO_PROXY;
		return new Proxy(pt, proxy.address);
	}
	
	/**
	 * Example: a direct proxy built with policy 0 gets DEFAULT and is never usable, whatever its
	 * address. One with policy 2 and a real address passes.
	 */
	public boolean isUsable(){
		return ((directType != spduProxyDirectType.DEFAULT) && 
				(!address.toString().equals("/0.0.0.0:0")));
	}
	
	/**
	 * True for the SPDY kind, or for a direct or HTTP kind whose direct type is SPDY. SOCKS never
	 * qualifies.
	 */
	public boolean isSpdy(){
		return ((type == spduProxyType.DIRECT && directType == spduProxyDirectType.SPDY) ||
			 (type == spduProxyType.SPDY) ||
			 (type == spduProxyType.HTTP && directType == spduProxyDirectType.SPDY));
	}
}
