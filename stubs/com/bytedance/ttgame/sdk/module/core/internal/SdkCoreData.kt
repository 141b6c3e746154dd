// Stand-in for the host SDK's core data: the config that the host sets before it creates services.
package com.bytedance.ttgame.sdk.module.core.internal

object SdkCoreData {
    class Config(var appId: String = "")

    private val config = Config()

    fun getInstance() = this

    fun getConfig() = config
}
