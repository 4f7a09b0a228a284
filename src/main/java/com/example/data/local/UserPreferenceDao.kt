/*
 * Declares storing a preference entity and observing a key's string value as a Flow.
 */
package com.example.data.local

import kotlinx.coroutines.flow.Flow

interface UserPreferenceDao {
    suspend fun setPreference(entity: UserPreferenceEntity)

    fun getPreference(key: String): Flow<String?>
}
