package com.bytedance.ttgame.module.rating.api

/** The rating content; doc is the dialog's title. */
class RatingContent(val doc: String?)
