/*
 * Search solo results reuse UserWorkResp as is, declaring no fields of their own.
 */
package com.sl.whale.search.model.resp

import com.sl.whale.work.model.resp.UserWorkResp

class WhaleSearchSoloResp :UserWorkResp()
