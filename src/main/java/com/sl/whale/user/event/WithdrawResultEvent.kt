/*
 * Event that WithdrawDialogListener posts when a withdraw dialog is confirmed.
 */
package com.sl.whale.user.event

import com.selvanix.music.eventcenter.IEvent

class WithdrawResultEvent(val success: Boolean) : IEvent
