package com.example.data.local

/** A row of `user_preferences`. */
data class UserPreferenceEntity(
    val key: String,
    val value: String
)
