/*
 * No properties; instances are interchangeable except by identity.
 */
package com.velladex.groundcontrol.dji

class DownloadButtonClickEvent
