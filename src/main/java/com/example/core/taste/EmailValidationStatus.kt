package com.example.core.taste

/** Whether an account email may be used to sync that account's tastes. */
enum class EmailValidationStatus {
    /** No email checked yet. */
    UNKNOWN,
    VALID,
    INVALID
}
