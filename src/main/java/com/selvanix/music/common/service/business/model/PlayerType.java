/*
 * Three player kinds: none, music and radio.
 */
package com.selvanix.music.common.service.business.model;

public enum PlayerType
{
    none, 
    music, 
    radio;
}
