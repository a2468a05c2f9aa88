/*
 * Event saying whether a connection was reused, together with its socket and route. It is
 * delivered through EventDispatcher.dispatchReuseEvent to ReuseStatusListener instances. The
 * constructor stores the values through the setters, and the fields stay mutable afterwards.
 * Because every listener receives the same object, one listener's change is visible to the
 * listeners after it.
 */
package com.zenrelin.util;

import com.squareup.okhttp.Route;

import java.net.Socket;
import java.util.EventObject;

public class ReuseEvent extends EventObject{

	private static final long serialVersionUID = 1L;
	private boolean isReuse;
	private Socket currentSocket;
	private Route currentRoute;
	public ReuseEvent(Object source,boolean isReuse,Socket socket,Route route) {
		super(source);
		this.setReuse(isReuse);
		this.setCurrentRoute(route);
		this.setCurrentSocket(socket);
	}
	public boolean isReuse() {
		return isReuse;
	}
	public void setReuse(boolean isReuse) {
		this.isReuse = isReuse;
	}
	public Socket getCurrentSocket() {
		return currentSocket;
	}
	public void setCurrentSocket(Socket currentSocket) {
		this.currentSocket = currentSocket;
	}
	public Route getCurrentRoute() {
		return currentRoute;
	}
	public void setCurrentRoute(Route currentRoute) {
		this.currentRoute = currentRoute;
	}
}
