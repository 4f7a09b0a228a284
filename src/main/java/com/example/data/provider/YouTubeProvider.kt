/*
 * Supplies search, the Discover feed and look-ups by fetching JSON from the configured hosts and
 * turning each video object into a Track whose id is the video id prefixed with "yt_". Search asks
 * InnerTube first and scrapes the web results page only when InnerTube returns nothing. It then
 * drops mixes, removes duplicate ids, sorts by relevance, and adds the curated entries whose texts
 * match. The Discover feed runs its section collector inside supervisorScope, where a failing
 * child does not cancel its siblings. The companion keeps the daily-chart cache fields and the
 * video parser that the repository reuses for playlist imports.
 */
package com.example.data.provider

import com.example.core.media.SmartQueueEngine
import com.example.domain.model.Album
import com.example.domain.model.Artist
import com.example.domain.model.DiscoverFeed
import com.example.domain.model.Playlist
import com.example.domain.model.SearchResults
import com.example.domain.model.Track
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import kotlin.jvm.internal.Ref

/**
 * Music from YouTube (InnerTube search, the web search page, oEmbed) and the curated catalogue.
 * Hosts come from [ServiceHosts]. InnerTube answers `{"videos": [{videoId, title, author, album,
 * lengthSeconds, genre}]}`; the search page carries the same object as `ytInitialData`.
 */
class YouTubeProvider : MusicProvider {

    /** InnerTube search; "YOUTUBE_MUSIC" asks the Music host for songs, other scopes the web host. */
    suspend fun fetchInnerTubeVideos(query: String, scope: String): List<Track> = withContext(Dispatchers.IO) {
        // Only "YOUTUBE_MUSIC" switches to the music client and host. "ALL", "YOUTUBE" and any
        // other scope all use the web host.
        val music = scope == "YOUTUBE_MUSIC"
        val client = JSONObject()
            .put("clientName", if (music) "WEB_REMIX" else "WEB")
            .put("clientVersion", if (music) "1.20240101.01.00" else "2.20240101.01.00")
            .put("hl", "en")
        // The request body is {"context":{"client":{...}},"query":q}. A reply without a "videos"
        // array yields an empty list, while a reply that is not JSON throws, and searchWithScope
        // turns that into a failed Result.
        val body = JSONObject().put("context", JSONObject().put("client", client)).put("query", query)
        val base = if (music) ServiceHosts.youtubeMusicBase else ServiceHosts.youtubeBase
        parseVideos(JSONObject(httpText("$base/youtubei/v1/search", "POST", body.toString())).optJSONArray("videos"))
    }

    /** The web search page: its `ytInitialData` object holds the results (same for every scope). */
    suspend fun fetchWebSearchVideos(query: String, scope: String): List<Track> = withContext(Dispatchers.IO) {
        // The query is URL-encoded into the page address. The lazy regex takes everything from
        // "ytInitialData =" up to the first "};" that is followed by </script>, across line
        // breaks. If the page has no such script, the result is an empty list rather than an
        // error.
        val page = httpText("${ServiceHosts.youtubeBase}/results?search_query=${urlEncode(query)}")
        val data = Regex("ytInitialData\\s*=\\s*(\\{.*?\\});\\s*</script>", RegexOption.DOT_MATCHES_ALL)
            .find(page)?.groupValues?.get(1) ?: return@withContext emptyList()
        parseVideos(JSONObject(data).optJSONArray("videos"))
    }

    /** Title and channel of one video through oEmbed; null when the look-up fails. Blocking. */
    fun fetchOEmbedMetadata(youtubeId: String): Track? = try {
        // The watch URL is encoded because it travels as the url parameter inside the oEmbed
        // address.
        val watch = urlEncode("${ServiceHosts.youtubeBase}/watch?v=$youtubeId")
        val o = JSONObject(httpText("${ServiceHosts.youtubeBase}/oembed?url=$watch&format=json"))
        // oEmbed gives no album, length or genre, so these stay empty or 0. Its thumbnail replaces
        // the default artwork only when it is present. A network error or a reply without "title"
        // makes the whole look-up return null.
        youTubeTrack(youtubeId, o.getString("title"), o.optString("author_name"), "", 0, "")
            .let { t -> t.copy(artworkUrl = o.optString("thumbnail_url").ifEmpty { t.artworkUrl }) }
    } catch (_: Exception) {
        null
    }

    suspend fun fetchDailyTop100Chart(forceRefresh: Boolean): List<Track> = dailyTop100ChartBody(forceRefresh)

    /** Relevance: the whole title 10, each query word in the title 3, in the artist 2, in the album 1. */
    fun scoreTrack(track: Track, cleanQuery: String): Int {
        val title = words(track.title)
        val artist = words(track.artist)
        val album = words(track.albumTitle)
        var score = if (track.title.equals(cleanQuery, ignoreCase = true)) 10 else 0
        for (w in words(cleanQuery)) {
            if (w in title) score += 3
            if (w in artist) score += 2
            if (w in album) score += 1
        }
        return score
    }

    /**
     * Songs for [q] in [scope] ("ALL", "YOUTUBE", "YOUTUBE_MUSIC"), best match first, without
     * mixes and collections; plus the curated albums, artists and playlists that match.
     */
    suspend fun searchWithScope(q: String, scope: String): Result<SearchResults> = try {
        // The trimmed, lowercased form is used only for scoring and matching. The raw q is what is
        // sent to the hosts and stored in the results.
        val cleanQuery = q.trim().lowercase()
        // The web page is tried only when InnerTube answers with no videos. If InnerTube throws,
        // the search fails without trying the page. distinctBy keeps the first track for each id,
        // and this happens before sorting.
        val tracks = fetchInnerTubeVideos(q, scope).ifEmpty { fetchWebSearchVideos(q, scope) }
            .filterNot { SmartQueueEngine.isCollectionOrMix(it.title, it.durationSeconds) }
            .distinctBy { it.id }
            .sortedWith(ScoreComparator(this, cleanQuery))
        // Matching works in both directions. The query "daft" matches the artist "Daft Punk", and
        // the query "daft punk live" matches the artist "daft punk" because it contains it. The
        // isNotEmpty check is needed because every query contains the empty string, so blank
        // fields would otherwise always match.
        fun matches(vararg texts: String) = texts.any {
            val t = it.lowercase()
            t.isNotEmpty() && (t.contains(cleanQuery) || cleanQuery.contains(t))
        }
        Result.success(
            SearchResults(
                q,
                tracks = tracks,
                albums = CuratedFrequencies.albums.filter { matches(it.title, it.artist) },
                artists = CuratedFrequencies.artists.filter { matches(it.name) },
                playlists = CuratedFrequencies.playlists.filter { matches(it.title, it.description) },
                searchScope = scope
            )
        )
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * Plain search uses the "ALL" scope, so it goes to the web host.
     */
    override suspend fun search(query: String): Result<SearchResults> = searchWithScope(query, "ALL")

    /**
     * Curated picks, artists, albums and playlists, the daily chart and the online sections. A
     * taste naming a section's genre seeds that section; up to three tastes seed trending.
     */
    override suspend fun getDiscoverFeed(forceRefresh: Boolean, tastes: List<String>): Result<DiscoverFeed> {
        // seed returns the first taste that contains any of the keys, ignoring case, or else the
        // default. With tastes ["Synthwave", "Hard Rock"], the rock seed becomes "Hard Rock" and
        // the hip-hop seed stays "hip-hop hits".
        fun seed(default: String, vararg keys: String) =
            tastes.firstOrNull { t -> keys.any { t.contains(it, ignoreCase = true) } } ?: default
        // The six holders start as empty lists so that any section never filled reads back as
        // empty. Their order is daily chart, trending, hip-hop, rock/metal, pop, classics, and the
        // same indexes are read back below.
        val refs = List(6) { Ref.ObjectRef<List<Track>>().apply { element = emptyList() } }
        try {
            supervisorScope {
                // The trending seed joins up to three tastes with spaces, so ["jazz", "soul"]
                // gives "jazz soul". No tastes gives the default query.
                DiscoverFeedCollector(
                    refs[0], refs[1], refs[2], refs[3], refs[4], refs[5], this@YouTubeProvider, forceRefresh,
                    trendingSeed = tastes.take(3).joinToString(" ").ifBlank { "trending pop electronic songs" },
                    hipHopSeed = seed("hip-hop hits", "hip", "rap"),
                    rockSeed = seed("rock metal anthems", "rock", "metal"),
                    popSeed = seed("pop hits", "pop"),
                    classicsSeed = seed("classics oldies", "classic", "oldies")
                ).collect(this)
            }
        } catch (_: Exception) {
            // Sections not filled stay empty; the curated parts are still returned.
        }
        // The result is always a success. Whatever the collector stored before finishing or
        // failing is used, and the quick picks, artists, albums and playlists come from the
        // curated catalogue whatever the network does.
        return Result.success(
            DiscoverFeed(
                quickPicks = CuratedFrequencies.allTracks,
                dailyTop100 = refs[0].element,
                trending = refs[1].element,
                hipHop = refs[2].element,
                rockMetal = refs[3].element,
                pop = refs[4].element,
                classics = refs[5].element,
                artists = CuratedFrequencies.artists,
                albums = CuratedFrequencies.albums,
                playlists = CuratedFrequencies.playlists
            )
        )
    }

    override suspend fun tracksForGenre(genre: String): List<Track> = tracksForGenreBody(genre, this)

    override suspend fun getArtist(artistId: String): Result<Artist> = artistById(artistId)

    override suspend fun getAlbum(albumId: String): Result<Album> = albumById(albumId)

    /**
     * The package-qualified name is required here. Inside the class, an unqualified
     * getPlaylist(playlistId) would resolve to this member and call itself; getTrack below works
     * the same way.
     */
    override fun getPlaylist(playlistId: String): Result<Playlist> =
        com.example.data.provider.getPlaylist(playlistId)

    override fun getTrack(trackId: String): Result<Track> = com.example.data.provider.getTrack(this, trackId)

    /**
     * The text is split on every run of characters that are neither letters nor digits, so "Don't
     * Stop!" gives {"don", "t", "stop"}.
     */
    private fun words(text: String): Set<String> =
        text.lowercase().split(Regex("[^\\p{L}\\p{N}]+")).filter { it.isNotEmpty() }.toSet()

    companion object {
        /** Day key ("yyyy-MM-dd") of [cachedDailyTop100]. */
        @Volatile var cachedDailyChartDate: String? = null

        // The chart list that belongs to cachedDailyChartDate. Both fields live in the companion,
        // so every provider instance shares them, and @Volatile makes writes visible across
        // threads.
        @Volatile var cachedDailyTop100: List<Track> = emptyList()

        /** Search queries per Discover genre and mood chip; one is picked at random. */
        val GENRE_QUERY_POOLS: Map<String, List<String>> = mapOf(
            "Pop Hits" to listOf("pop hits official video", "new pop songs", "pop anthems"),
            "Hip-Hop" to listOf("hip-hop hits", "rap songs official video", "hip-hop new releases"),
            "Rock & Metal" to listOf("rock anthems", "metal songs official video", "hard rock hits"),
            "Classics" to listOf("classics oldies", "classic songs", "timeless classics"),
            "Nu Metal & Alt-Rock" to listOf("alt-rock songs", "nu metal hits", "alternative rock official"),
            "R&B & Soul" to listOf("r&b soul songs", "soul classics", "r&b slow jams"),
            "Acoustic & Folk" to listOf("acoustic folk songs", "folk ballads", "acoustic unplugged"),
            "Cyberpunk & Synthwave" to listOf("synthwave night drive", "cyberpunk synthwave", "retrowave synthwave"),
            "Electronic & EDM" to listOf("edm festival songs", "electronic dance hits", "edm anthems"),
            "Chill" to listOf("chill lofi songs", "chill acoustic evening"),
            "Workout" to listOf("workout edm songs", "gym rock anthems"),
            "Focus" to listOf("focus lofi beats", "instrumental synthwave focus"),
            "Party" to listOf("party pop hits", "party edm anthems"),
            "Late Night" to listOf("late night synthwave", "late night r&b")
        )

        /** Tracks of a `videos` array as InnerTube, the search page and the playlist hosts give it. */
        internal fun parseVideos(items: JSONArray?): List<Track> = (0 until (items?.length() ?: 0)).map { i ->
            val o = items!!.getJSONObject(i)
            youTubeTrack(
                o.getString("videoId"), o.optString("title"), o.optString("author"), o.optString("album"),
                o.optInt("lengthSeconds"), o.optString("genre")
            )
        }

        // Video "abc" becomes the id "yt_abc" with YouTube's thumbnail as artwork. The stream URL
        // is fixed when the track is built, so a later useHost does not change tracks that already
        // exist.
        private fun youTubeTrack(id: String, title: String, artist: String, album: String, seconds: Int, genre: String) =
            Track(
                id = "yt_$id",
                title = title,
                artist = artist,
                albumTitle = album,
                durationSeconds = seconds,
                artworkUrl = "https://img.youtube.com/vi/$id/hqdefault.jpg",
                youtubeVideoId = id,
                genre = genre,
                streamUrl = ServiceHosts.streamUrl(id),
                source = "youtube"
            )

        /** Search used by the player to find a substitute video; failures are thrown. */
        suspend fun searchVideosPublic(q: String, scope: String): List<Track> =
            YouTubeProvider().searchWithScope(q, scope).getOrThrow().tracks
    }
}
