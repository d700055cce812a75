/*
 * Applies to every test method: it takes the class-loader configuration Robolectric builds for
 * that method and rebuilds it with one package excluded, leaving everything else unchanged.
 */
package com.velladex.groundcontrol

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/**
 * Robolectric with org.apache.http left to the class path, where the httpclient the AWS SDK needs
 * stands before the older copy android-all bundles (as on devices without the legacy Apache library).
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("org.apache.http").build()
}
