/*
 * Declares an empty class with no members or behavior.
 */
package com.sl.whale.message.model.placeholder

class Placeholder
