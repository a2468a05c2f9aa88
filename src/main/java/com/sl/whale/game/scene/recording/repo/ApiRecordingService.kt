/*
 * Empty interface for the recording scene; it declares no calls.
 */
package com.sl.whale.game.scene.recording.repo

interface ApiRecordingService
