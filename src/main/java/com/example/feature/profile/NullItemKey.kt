package com.example.feature.profile

/** Default per-item lambda for lazy list items: maps every item to null. */
internal val NullItemKey: (Any?) -> Any? = { null }
