/*
 * Searches uploaded tracks and the remote provider, then merges them into one emitted result.
 * Scope "UPLOADED" skips the remote call, while "ALL" or "UPLOADED" adds local matches. Remote
 * tracks are cached as discoveries, and that cache is the fallback when the remote search fails.
 */
package com.example.data.repository

import com.example.data.provider.YouTubeProvider
import com.example.domain.model.SearchResults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

internal fun MusicRepository.searchWithScope(query: String, scope: String): Flow<Result<SearchResults>> = flow {
    val q = query.trim()
    // A blank query emits empty results with query "" and touches no DAO.
    if (q.isEmpty()) {
        emit(
            Result.success(
                SearchResults("", searchScope = scope)
            )
        )
        return@flow
    }

    // Local search from uploads
    val localTracks = if (scope == "ALL" || scope == "UPLOADED") {
        try {
            // first() takes one snapshot of the DAO flow; any failure yields no local tracks.
            uploadedTrackDao.searchUploaded(q).first().map { toDomain(it) }
        } catch (e: Exception) { emptyList() }
    } else emptyList()

    // Remote search
    val remoteResult = if (scope != "UPLOADED") {
        try {
            // Only YouTubeProvider receives the scope; other providers search unscoped.
            if (provider is YouTubeProvider) {
                provider.searchWithScope(q, scope)
            } else {
                provider.search(q)
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    } else {
        Result.success(SearchResults(q, searchScope = scope))
    }

    val searchResult = if (remoteResult.isSuccess) {
        val remote = remoteResult.getOrThrow()
        try {
            val entities = remote.tracks.map { it.toDiscoveredEntity("Search") }
            // Caching errors are swallowed so the remote result is still returned.
            if (entities.isNotEmpty()) discoveryCacheDao.insertAllDiscovered(entities)
        } catch (_: Exception) {}
        remoteResult
    } else {
        // Fall back to cached discoveries when the remote search fails
        val cached = try {
            discoveryCacheDao.searchCached(q).map { toDomain(it) }
        } catch (_: Exception) { emptyList() }
        // The fallback is a success, so a remote failure never reaches the emitted Result.
        Result.success(SearchResults(query = q, tracks = cached, searchScope = scope))
    }

    val finalResult = searchResult.map { results ->
        val merged = if (scope == "UPLOADED") localTracks else (localTracks + results.tracks).distinctBy { it.id }
        results.copy(query = q, tracks = merged, uploadedTracks = localTracks, searchScope = scope)
    }

    emit(finalResult)
}
