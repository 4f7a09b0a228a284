package com.example.feature.profile

/**
 * Default per-item lambda for lazy list items, such as the content type: maps every item to null.
 * It ignores its argument, so every item shares one content type.
 */
internal val NullItemContentType: (Any?) -> Any? = { null }
