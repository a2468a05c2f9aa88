// Stand-in for the security guard SDK's plugin handle (nothing is loaded).
package com.alibaba.wireless.security.open.initialize;

public interface ISecurityGuardPlugin {
}
