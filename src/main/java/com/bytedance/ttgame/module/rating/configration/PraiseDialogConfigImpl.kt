package com.bytedance.ttgame.module.rating.configration

import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig

/** The praise flow's config, made from the rating config. */
class PraiseDialogConfigImpl(val config: IRatingConfig)
