// Stand-in for the TOP API result of the number-status query: its fields come from the JSON
// "result" object; nothing in this app reads them.
package com.taobao.topapi.domain;

public class UnicomGettelandstatusResult {
}
