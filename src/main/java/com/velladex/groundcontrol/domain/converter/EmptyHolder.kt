/*
 * Declares an empty class with no members, fields or behavior.
 */
package com.velladex.groundcontrol.domain.converter

class EmptyHolder
