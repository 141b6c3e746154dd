// Stand-in for the praise dialog library's callback type; no member of it is called.
package com.bytedance.praisedialoglib.callback

interface IPraiseDialogCallback
