/*
 * Integer codes for scroll directions, one horizontal and three vertical, numbered 1 to 4.
 */
package com.youku.oneplayer.api.constants;

public interface GestureScrollMode {

    int MODE_HORIZONTAL = 1;
    int MODE_VERTICAL_LEFT = 2;
    int MODE_VERTICAL_RIGHT = 3;
    int MODE_VERTICAL_CENTER = 4;

}
