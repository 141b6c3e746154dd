// Stand-in for the host SDK's service registry: one instance of each service, found through
// java.util.ServiceLoader (META-INF/services) and created on first use.
package com.bytedance.ttgame.framework.module.spi

import java.util.ServiceLoader

object ServiceManager {
    private val services = HashMap<Class<*>, Any>()

    fun get() = this

    @Synchronized
    fun <T : Any> getService(type: Class<T>): T =
        type.cast(services.getOrPut(type) { ServiceLoader.load(type).first() })
}
