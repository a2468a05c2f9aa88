/*
 * Empty interface with no methods, so implementing it adds no behaviour.
 */
package com.selvanix.music.util.file;

public interface FileDeleteInterface {
}
