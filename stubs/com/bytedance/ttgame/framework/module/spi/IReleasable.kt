// Stand-in for the host SDK's marker of services that it releases.
package com.bytedance.ttgame.framework.module.spi

interface IReleasable
