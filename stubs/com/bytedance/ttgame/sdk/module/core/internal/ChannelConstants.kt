// Stand-in for the host SDK's channel constants: the SDK server's address, a setting.
package com.bytedance.ttgame.sdk.module.core.internal

object ChannelConstants {
    var GSDK_SERVER_URL = "http://localhost/"
}
