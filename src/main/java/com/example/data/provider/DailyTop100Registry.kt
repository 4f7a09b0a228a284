/*
 * Builds a daily Top 100 from a fixed, read-only list of 100 track records held by a singleton
 * object. getDailyTop100 seeds one random generator with a day number and shuffles the first three
 * base entries among themselves. It then shuffles the next twelve among themselves and leaves
 * every later entry in base order. Finally it gives each track its 1-based chart position and a
 * tier label chosen by that position. No mutable state is shared between calls, but within a call
 * the two shuffles must draw from the generator in a fixed order, or the chart for a given seed
 * changes.
 */
package com.example.data.provider

import com.example.domain.model.Track
import java.util.Random

/**
 * Fixed catalogue of 100 chart tracks, reshuffled into a daily Top 100.
 */
object DailyTop100Registry {

    // Base order of the chart before the daily rotation is applied
    private val baseChart = listOf(
        Track(
            id = "chart_001",
            title = "Die With A Smile",
            artistName = "Lady Gaga & Bruno Mars",
            albumName = "Die With A Smile - Single",
            imageUrl = "https://img.youtube.com/vi/b_pD_J86NfQ/hqdefault.jpg",
            youtubeId = "b_pD_J86NfQ",
            durationSeconds = 251,
            genreName = "Pop Hits",
            bitrate = 432,
            totalPlays = 1_200_000_000L
        ),
        Track(
            id = "chart_002",
            title = "Espresso",
            artistName = "Sabrina Carpenter",
            albumName = "Short n' Sweet",
            imageUrl = "https://img.youtube.com/vi/eVli-tstM5E/hqdefault.jpg",
            youtubeId = "eVli-tstM5E",
            durationSeconds = 175,
            genreName = "Pop Hits",
            bitrate = 432,
            totalPlays = 1_450_000_000L
        ),
        Track(
            id = "chart_003",
            title = "Birds of a Feather",
            artistName = "Billie Eilish",
            albumName = "HIT ME HARD AND SOFT",
            imageUrl = "https://img.youtube.com/vi/V9PVRfjEBTI/hqdefault.jpg",
            youtubeId = "V9PVRfjEBTI",
            durationSeconds = 198,
            genreName = "Pop Hits",
            bitrate = 432,
            totalPlays = 1_380_000_000L
        ),
        Track(
            id = "chart_004",
            title = "Not Like Us",
            artistName = "Kendrick Lamar",
            albumName = "Not Like Us",
            imageUrl = "https://img.youtube.com/vi/H58vbez_m4E/hqdefault.jpg",
            youtubeId = "H58vbez_m4E",
            durationSeconds = 274,
            genreName = "Hip-Hop",
            bitrate = 432,
            totalPlays = 980_000_000L
        ),
        Track(
            id = "chart_005",
            title = "A Bar Song (Tipsy)",
            artistName = "Shaboozey",
            albumName = "Where I've Been, Isn't Where I'm Going",
            imageUrl = "https://img.youtube.com/vi/t7bQwwqW-Hc/hqdefault.jpg",
            youtubeId = "t7bQwwqW-Hc",
            durationSeconds = 171,
            genreName = "Acoustic & Folk",
            bitrate = 432,
            totalPlays = 890_000_000L
        ),
        Track(
            id = "chart_006",
            title = "Taste",
            artistName = "Sabrina Carpenter",
            albumName = "Short n' Sweet",
            imageUrl = "https://img.youtube.com/vi/KEG7b851Wvw/hqdefault.jpg",
            youtubeId = "KEG7b851Wvw",
            durationSeconds = 157,
            genreName = "Pop Hits",
            bitrate = 432,
            totalPlays = 760_000_000L
        ),
        Track(
            id = "chart_007",
            title = "Lose Control",
            artistName = "Teddy Swims",
            albumName = "I've Tried Everything But Therapy",
            imageUrl = "https://img.youtube.com/vi/95Wc7eI3s6c/hqdefault.jpg",
            youtubeId = "95Wc7eI3s6c",
            durationSeconds = 210,
            genreName = "R&B & Soul",
            bitrate = 432,
            totalPlays = 1_120_000_000L
        ),
        Track(
            id = "chart_008",
            title = "Beautiful Things",
            artistName = "Benson Boone",
            albumName = "Fireworks & Rollerblades",
            imageUrl = "https://img.youtube.com/vi/Oa_RSwwpPaA/hqdefault.jpg",
            youtubeId = "Oa_RSwwpPaA",
            durationSeconds = 180,
            genreName = "Pop Hits",
            bitrate = 432,
            totalPlays = 1_350_000_000L
        ),
        Track(
            id = "chart_009",
            title = "Good Luck, Babe!",
            artistName = "Chappell Roan",
            albumName = "Good Luck, Babe! - Single",
            imageUrl = "https://img.youtube.com/vi/1BfCnjr_Vjg/hqdefault.jpg",
            youtubeId = "1BfCnjr_Vjg",
            durationSeconds = 218,
            genreName = "Pop Hits",
            bitrate = 432,
            totalPlays = 920_000_000L
        ),
        Track(
            id = "chart_010",
            title = "Too Sweet",
            artistName = "Hozier",
            albumName = "Unheard EP",
            imageUrl = "https://img.youtube.com/vi/aezstcBhopQ/hqdefault.jpg",
            youtubeId = "aezstcBhopQ",
            durationSeconds = 251,
            genreName = "Acoustic & Folk",
            bitrate = 432,
            totalPlays = 1_050_000_000L
        ),
        Track(
            id = "chart_011",
            title = "The Emptiness Machine",
            artistName = "Linkin Park",
            albumName = "From Zero",
            imageUrl = "https://img.youtube.com/vi/SRXH9AbT280/hqdefault.jpg",
            youtubeId = "SRXH9AbT280",
            durationSeconds = 190,
            genreName = "Nu Metal & Alt-Rock",
            bitrate = 432,
            totalPlays = 420_000_000L
        ),
        Track(
            id = "chart_012",
            title = "Houdini",
            artistName = "Eminem",
            albumName = "The Death of Slim Shady",
            imageUrl = "https://img.youtube.com/vi/22tVWwmTie8/hqdefault.jpg",
            youtubeId = "22tVWwmTie8",
            durationSeconds = 227,
            genreName = "Hip-Hop",
            bitrate = 432,
            totalPlays = 580_000_000L
        ),
        Track(
            id = "chart_013",
            title = "Fortnight",
            artistName = "Taylor Swift ft. Post Malone",
            albumName = "THE TORTURED POETS DEPARTMENT",
            imageUrl = "https://img.youtube.com/vi/q3zqJs7JUCQ/hqdefault.jpg",
            youtubeId = "q3zqJs7JUCQ",
            durationSeconds = 228,
            genreName = "Pop Hits",
            bitrate = 432,
            totalPlays = 810_000_000L
        ),
        Track(
            id = "chart_014",
            title = "Heavy Is The Crown",
            artistName = "Linkin Park",
            albumName = "From Zero",
            imageUrl = "https://img.youtube.com/vi/5FrhtahQiRc/hqdefault.jpg",
            youtubeId = "5FrhtahQiRc",
            durationSeconds = 167,
            genreName = "Nu Metal & Alt-Rock",
            bitrate = 432,
            totalPlays = 310_000_000L
        ),
        Track(
            id = "chart_015",
            title = "Million Dollar Baby",
            artistName = "Tommy Richman",
            albumName = "Million Dollar Baby - Single",
            imageUrl = "https://img.youtube.com/vi/d9oz4xO3848/hqdefault.jpg",
            youtubeId = "d9oz4xO3848",
            durationSeconds = 155,
            genreName = "R&B & Soul",
            bitrate = 432,
            totalPlays = 740_000_000L
        ),
        Track(
            id = "chart_016",
            title = "In The End",
            artistName = "Linkin Park",
            albumName = "Hybrid Theory",
            imageUrl = "https://img.youtube.com/vi/eVTXPUF4Oz4/hqdefault.jpg",
            youtubeId = "eVTXPUF4Oz4",
            durationSeconds = 219,
            genreName = "Nu Metal & Alt-Rock",
            bitrate = 432,
            totalPlays = 1_850_000_000L
        ),
        Track(
            id = "chart_017",
            title = "Numb",
            artistName = "Linkin Park",
            albumName = "Meteora",
            imageUrl = "https://img.youtube.com/vi/kXYiU_JCYtU/hqdefault.jpg",
            youtubeId = "kXYiU_JCYtU",
            durationSeconds = 187,
            genreName = "Nu Metal & Alt-Rock",
            bitrate = 432,
            totalPlays = 2_250_000_000L
        ),
        Track(
            id = "chart_018",
            title = "Blinding Lights",
            artistName = "The Weeknd",
            albumName = "After Hours",
            imageUrl = "https://img.youtube.com/vi/4NRXx6U8ABQ/hqdefault.jpg",
            youtubeId = "4NRXx6U8ABQ",
            durationSeconds = 263,
            genreName = "Cyberpunk & Synthwave",
            bitrate = 432,
            totalPlays = 4_250_000_000L
        ),
        Track(
            id = "chart_019",
            title = "Starboy",
            artistName = "The Weeknd ft. Daft Punk",
            albumName = "Starboy",
            imageUrl = "https://img.youtube.com/vi/dqt8Z1k0oWQ/hqdefault.jpg",
            youtubeId = "dqt8Z1k0oWQ",
            durationSeconds = 230,
            genreName = "Cyberpunk & Synthwave",
            bitrate = 432,
            totalPlays = 2_900_000_000L
        ),
        Track(
            id = "chart_020",
            title = "bad guy",
            artistName = "Billie Eilish",
            albumName = "WHEN WE ALL FALL ASLEEP, WHERE DO WE GO?",
            imageUrl = "https://img.youtube.com/vi/DyDfgMOUjCI/hqdefault.jpg",
            youtubeId = "DyDfgMOUjCI",
            durationSeconds = 205,
            genreName = "Pop Hits",
            bitrate = 432,
            totalPlays = 2_450_000_000L
        ),
        Track(
            id = "chart_021",
            title = "Lose Yourself",
            artistName = "Eminem",
            albumName = "Curtain Call: The Hits",
            imageUrl = "https://img.youtube.com/vi/_Yhyp-_hX2s/hqdefault.jpg",
            youtubeId = "_Yhyp-_hX2s",
            durationSeconds = 326,
            genreName = "Hip-Hop",
            bitrate = 432,
            totalPlays = 1_890_000_000L
        ),
        Track(
            id = "chart_022",
            title = "Mockingbird",
            artistName = "Eminem",
            albumName = "Encore",
            imageUrl = "https://img.youtube.com/vi/S9bCLPwzSC0/hqdefault.jpg",
            youtubeId = "S9bCLPwzSC0",
            durationSeconds = 257,
            genreName = "Hip-Hop",
            bitrate = 432,
            totalPlays = 1_250_000_000L
        ),
        Track(
            id = "chart_023",
            title = "Duality",
            artistName = "Slipknot",
            albumName = "Vol. 3: (The Subliminal Verses)",
            imageUrl = "https://img.youtube.com/vi/6fVE8kSM43I/hqdefault.jpg",
            youtubeId = "6fVE8kSM43I",
            durationSeconds = 273,
            genreName = "Rock & Metal",
            bitrate = 432,
            totalPlays = 420_000_000L
        ),
        Track(
            id = "chart_024",
            title = "Psychosocial",
            artistName = "Slipknot",
            albumName = "All Hope Is Gone",
            imageUrl = "https://img.youtube.com/vi/5abamRO41fE/hqdefault.jpg",
            youtubeId = "5abamRO41fE",
            durationSeconds = 283,
            genreName = "Rock & Metal",
            bitrate = 432,
            totalPlays = 610_000_000L
        ),
        Track(
            id = "chart_025",
            title = "Bohemian Rhapsody",
            artistName = "Queen",
            albumName = "A Night at the Opera",
            imageUrl = "https://img.youtube.com/vi/fJ9rUzIMcZQ/hqdefault.jpg",
            youtubeId = "fJ9rUzIMcZQ",
            durationSeconds = 359,
            genreName = "Classics",
            bitrate = 432,
            totalPlays = 1_850_000_000L
        ),
        Track(
            id = "chart_026",
            title = "Smells Like Teen Spirit",
            artistName = "Nirvana",
            albumName = "Nevermind",
            imageUrl = "https://img.youtube.com/vi/hTWKbfoikeg/hqdefault.jpg",
            youtubeId = "hTWKbfoikeg",
            durationSeconds = 279,
            genreName = "Rock & Metal",
            bitrate = 432,
            totalPlays = 1_920_000_000L
        ),
        Track(
            id = "chart_027",
            title = "Midnight City",
            artistName = "M83",
            albumName = "Hurry Up, We're Dreaming",
            imageUrl = "https://img.youtube.com/vi/dX3k_QDnzHE/hqdefault.jpg",
            youtubeId = "dX3k_QDnzHE",
            durationSeconds = 244,
            genreName = "Electronic & EDM",
            bitrate = 432,
            totalPlays = 780_000_000L
        ),
        Track(
            id = "chart_028",
            title = "Stargazing",
            artistName = "Myles Smith",
            albumName = "Stargazing - Single",
            imageUrl = "https://img.youtube.com/vi/p8782Z_V7lE/hqdefault.jpg",
            youtubeId = "p8782Z_V7lE",
            durationSeconds = 172,
            genreName = "Acoustic & Folk",
            bitrate = 432,
            totalPlays = 520_000_000L
        ),
        Track(
            id = "chart_029",
            title = "Sunflower",
            artistName = "Post Malone & Swae Lee",
            albumName = "Spider-Man: Into the Spider-Verse",
            imageUrl = "https://img.youtube.com/vi/ApXoWvfEYVU/hqdefault.jpg",
            youtubeId = "ApXoWvfEYVU",
            durationSeconds = 158,
            genreName = "Pop Hits",
            bitrate = 432,
            totalPlays = 2_200_000_000L
        ),
        Track(
            id = "chart_030",
            title = "Circles",
            artistName = "Post Malone",
            albumName = "Hollywood's Bleeding",
            imageUrl = "https://img.youtube.com/vi/wXhTHyIgQ_U/hqdefault.jpg",
            youtubeId = "wXhTHyIgQ_U",
            durationSeconds = 215,
            genreName = "Pop Hits",
            bitrate = 432,
            totalPlays = 1_950_000_000L
        ),
        Track(
            id = "chart_031",
            title = "As It Was",
            artistName = "Harry Styles",
            albumName = "Harry's House",
            imageUrl = "https://img.youtube.com/vi/H5v3k2nndHg/hqdefault.jpg",
            youtubeId = "H5v3k2nndHg",
            durationSeconds = 167,
            genreName = "Pop Hits",
            bitrate = 432,
            totalPlays = 2_800_000_000L
        ),
        Track(
            id = "chart_032",
            title = "Flowers",
            artistName = "Miley Cyrus",
            albumName = "Endless Summer Vacation",
            imageUrl = "https://img.youtube.com/vi/G7KNmW9a75Y/hqdefault.jpg",
            youtubeId = "G7KNmW9a75Y",
            durationSeconds = 200,
            genreName = "Pop Hits",
            bitrate = 432,
            totalPlays = 2_100_000_000L
        ),
        Track(
            id = "chart_033",
            title = "Levitating",
            artistName = "Dua Lipa",
            albumName = "Future Nostalgia",
            imageUrl = "https://img.youtube.com/vi/TUVcZfQe-Kw/hqdefault.jpg",
            youtubeId = "TUVcZfQe-Kw",
            durationSeconds = 203,
            genreName = "Pop Hits",
            bitrate = 432,
            totalPlays = 2_200_000_000L
        ),
        Track(
            id = "chart_034",
            title = "Believer",
            artistName = "Imagine Dragons",
            albumName = "Evolve",
            imageUrl = "https://img.youtube.com/vi/7wtfhZwyrcc/hqdefault.jpg",
            youtubeId = "7wtfhZwyrcc",
            durationSeconds = 204,
            genreName = "Rock & Metal",
            bitrate = 432,
            totalPlays = 2_650_000_000L
        ),
        Track(
            id = "chart_035",
            title = "Counting Stars",
            artistName = "OneRepublic",
            albumName = "Native",
            imageUrl = "https://img.youtube.com/vi/hT_nvWreIhg/hqdefault.jpg",
            youtubeId = "hT_nvWreIhg",
            durationSeconds = 257,
            genreName = "Pop Hits",
            bitrate = 432,
            totalPlays = 3_900_000_000L
        ),
        Track(
            id = "chart_036",
            title = "Heat Waves",
            artistName = "Glass Animals",
            albumName = "Dreamland",
            imageUrl = "https://img.youtube.com/vi/mRD0-GxqHVo/hqdefault.jpg",
            youtubeId = "mRD0-GxqHVo",
            durationSeconds = 238,
            genreName = "Cyberpunk & Synthwave",
            bitrate = 432,
            totalPlays = 2_850_000_000L
        ),
        Track(
            id = "chart_037",
            title = "Save Your Tears",
            artistName = "The Weeknd",
            albumName = "After Hours",
            imageUrl = "https://img.youtube.com/vi/XXYlFuWEuKi/hqdefault.jpg",
            youtubeId = "XXYlFuWEuKi",
            durationSeconds = 215,
            genreName = "Cyberpunk & Synthwave",
            bitrate = 432,
            totalPlays = 1_800_000_000L
        ),
        Track(
            id = "chart_038",
            title = "Shape of You",
            artistName = "Ed Sheeran",
            albumName = "÷ (Divide)",
            imageUrl = "https://img.youtube.com/vi/JGwWNGJdvx8/hqdefault.jpg",
            youtubeId = "JGwWNGJdvx8",
            durationSeconds = 233,
            genreName = "Pop Hits",
            bitrate = 432,
            totalPlays = 6_200_000_000L
        ),
        Track(
            id = "chart_039",
            title = "Stay",
            artistName = "The Kid LAROI & Justin Bieber",
            albumName = "F*CK LOVE 3: OVERKILL",
            imageUrl = "https://img.youtube.com/vi/kTJczUoc56U/hqdefault.jpg",
            youtubeId = "kTJczUoc56U",
            durationSeconds = 141,
            genreName = "Pop Hits",
            bitrate = 432,
            totalPlays = 3_100_000_000L
        ),
        Track(
            id = "chart_040",
            title = "FE!N",
            artistName = "Travis Scott ft. Playboi Carti",
            albumName = "UTOPIA",
            imageUrl = "https://img.youtube.com/vi/B9synWjqBn8/hqdefault.jpg",
            youtubeId = "B9synWjqBn8",
            durationSeconds = 191,
            genreName = "Hip-Hop",
            bitrate = 432,
            totalPlays = 890_000_000L
        ),
        Track(
            id = "chart_041",
            title = "Snooze",
            artistName = "SZA",
            albumName = "SOS",
            imageUrl = "https://img.youtube.com/vi/LDY_XReUlw8/hqdefault.jpg",
            youtubeId = "LDY_XReUlw8",
            durationSeconds = 201,
            genreName = "R&B & Soul",
            bitrate = 432,
            totalPlays = 1_450_000_000L
        ),
        Track(
            id = "chart_042",
            title = "Kill Bill",
            artistName = "SZA",
            albumName = "SOS",
            imageUrl = "https://img.youtube.com/vi/SQnc1Q36g48/hqdefault.jpg",
            youtubeId = "SQnc1Q36g48",
            durationSeconds = 153,
            genreName = "R&B & Soul",
            bitrate = 432,
            totalPlays = 1_890_000_000L
        ),
        Track(
            id = "chart_043",
            title = "Paint The Town Red",
            artistName = "Doja Cat",
            albumName = "Scarlet",
            imageUrl = "https://img.youtube.com/vi/m4_9TFeMfJE/hqdefault.jpg",
            youtubeId = "m4_9TFeMfJE",
            durationSeconds = 231,
            genreName = "Hip-Hop",
            bitrate = 432,
            totalPlays = 1_200_000_000L
        ),
        Track(
            id = "chart_044",
            title = "Water",
            artistName = "Tyla",
            albumName = "TYLA",
            imageUrl = "https://img.youtube.com/vi/XoiOOiuH8iI/hqdefault.jpg",
            youtubeId = "XoiOOiuH8iI",
            durationSeconds = 200,
            genreName = "R&B & Soul",
            bitrate = 432,
            totalPlays = 850_000_000L
        ),
        Track(
            id = "chart_045",
            title = "Dynamite",
            artistName = "BTS",
            albumName = "BE",
            imageUrl = "https://img.youtube.com/vi/gdZLi9oWNZg/hqdefault.jpg",
            youtubeId = "gdZLi9oWNZg",
            durationSeconds = 199,
            genreName = "Pop Hits",
            bitrate = 432,
            totalPlays = 1_800_000_000L
        ),
        Track(
            id = "chart_046",
            title = "Seven",
            artistName = "Jung Kook ft. Latto",
            albumName = "GOLDEN",
            imageUrl = "https://img.youtube.com/vi/QU9c0053UAU/hqdefault.jpg",
            youtubeId = "QU9c0053UAU",
            durationSeconds = 184,
            genreName = "Pop Hits",
            bitrate = 432,
            totalPlays = 1_600_000_000L
        ),
        Track(
            id = "chart_047",
            title = "Cruel Summer",
            artistName = "Taylor Swift",
            albumName = "Lover",
            imageUrl = "https://img.youtube.com/vi/ic8j13piAhQ/hqdefault.jpg",
            youtubeId = "ic8j13piAhQ",
            durationSeconds = 178,
            genreName = "Pop Hits",
            bitrate = 432,
            totalPlays = 2_200_000_000L
        ),
        Track(
            id = "chart_048",
            title = "Anti-Hero",
            artistName = "Taylor Swift",
            albumName = "Midnights",
            imageUrl = "https://img.youtube.com/vi/b1kbLwvqugk/hqdefault.jpg",
            youtubeId = "b1kbLwvqugk",
            durationSeconds = 200,
            genreName = "Pop Hits",
            bitrate = 432,
            totalPlays = 1_500_000_000L
        ),
        Track(
            id = "chart_049",
            title = "Vampire",
            artistName = "Olivia Rodrigo",
            albumName = "GUTS",
            imageUrl = "https://img.youtube.com/vi/RlPNh_PBZb4/hqdefault.jpg",
            youtubeId = "RlPNh_PBZb4",
            durationSeconds = 219,
            genreName = "Pop Hits",
            bitrate = 432,
            totalPlays = 1_100_000_000L
        ),
        Track(
            id = "chart_050",
            title = "Calm Down",
            artistName = "Rema & Selena Gomez",
            albumName = "Rave & Clout",
            imageUrl = "https://img.youtube.com/vi/WcIcVapfqXw/hqdefault.jpg",
            youtubeId = "WcIcVapfqXw",
            durationSeconds = 239,
            genreName = "Pop Hits",
            bitrate = 432,
            totalPlays = 1_600_000_000L
        ),
        Track(
            id = "chart_051",
            title = "Chop Suey!",
            artistName = "System Of A Down",
            albumName = "Toxicity",
            imageUrl = "https://img.youtube.com/vi/CSvFpBO48ok/hqdefault.jpg",
            youtubeId = "CSvFpBO48ok",
            durationSeconds = 210,
            genreName = "Rock & Metal",
            bitrate = 432,
            totalPlays = 1_350_000_000L
        ),
        Track(
            id = "chart_052",
            title = "Toxicity",
            artistName = "System Of A Down",
            albumName = "Toxicity",
            imageUrl = "https://img.youtube.com/vi/iywaBOMvYLI/hqdefault.jpg",
            youtubeId = "iywaBOMvYLI",
            durationSeconds = 219,
            genreName = "Rock & Metal",
            bitrate = 432,
            totalPlays = 920_000_000L
        ),
        Track(
            id = "chart_053",
            title = "Bring Me To Life",
            artistName = "Evanescence",
            albumName = "Fallen",
            imageUrl = "https://img.youtube.com/vi/3YxaaGgTQYM/hqdefault.jpg",
            youtubeId = "3YxaaGgTQYM",
            durationSeconds = 237,
            genreName = "Nu Metal & Alt-Rock",
            bitrate = 432,
            totalPlays = 1_400_000_000L
        ),
        Track(
            id = "chart_054",
            title = "Sweet Child O' Mine",
            artistName = "Guns N' Roses",
            albumName = "Appetite for Destruction",
            imageUrl = "https://img.youtube.com/vi/1w7OgIMMRc4/hqdefault.jpg",
            youtubeId = "1w7OgIMMRc4",
            durationSeconds = 303,
            genreName = "Classics",
            bitrate = 432,
            totalPlays = 1_750_000_000L
        ),
        Track(
            id = "chart_055",
            title = "November Rain",
            artistName = "Guns N' Roses",
            albumName = "Use Your Illusion I",
            imageUrl = "https://img.youtube.com/vi/8SbUC-UaAxE/hqdefault.jpg",
            youtubeId = "8SbUC-UaAxE",
            durationSeconds = 537,
            genreName = "Classics",
            bitrate = 432,
            totalPlays = 2_100_000_000L
        ),
        Track(
            id = "chart_056",
            title = "Back In Black",
            artistName = "AC/DC",
            albumName = "Back In Black",
            imageUrl = "https://img.youtube.com/vi/pAgnJDJN4VA/hqdefault.jpg",
            youtubeId = "pAgnJDJN4VA",
            durationSeconds = 255,
            genreName = "Classics",
            bitrate = 432,
            totalPlays = 1_350_000_000L
        ),
        Track(
            id = "chart_057",
            title = "Thunderstruck",
            artistName = "AC/DC",
            albumName = "The Razors Edge",
            imageUrl = "https://img.youtube.com/vi/v2AC41dglnM/hqdefault.jpg",
            youtubeId = "v2AC41dglnM",
            durationSeconds = 292,
            genreName = "Rock & Metal",
            bitrate = 432,
            totalPlays = 1_450_000_000L
        ),
        Track(
            id = "chart_058",
            title = "Enter Sandman",
            artistName = "Metallica",
            albumName = "Metallica (The Black Album)",
            imageUrl = "https://img.youtube.com/vi/CD-E-LDc384/hqdefault.jpg",
            youtubeId = "CD-E-LDc384",
            durationSeconds = 332,
            genreName = "Rock & Metal",
            bitrate = 432,
            totalPlays = 720_000_000L
        ),
        Track(
            id = "chart_059",
            title = "Nothing Else Matters",
            artistName = "Metallica",
            albumName = "Metallica (The Black Album)",
            imageUrl = "https://img.youtube.com/vi/tAGnKpE4NCI/hqdefault.jpg",
            youtubeId = "tAGnKpE4NCI",
            durationSeconds = 388,
            genreName = "Rock & Metal",
            bitrate = 432,
            totalPlays = 1_380_000_000L
        ),
        Track(
            id = "chart_060",
            title = "Without Me",
            artistName = "Eminem",
            albumName = "The Eminem Show",
            imageUrl = "https://img.youtube.com/vi/YVkUvmDQ3HY/hqdefault.jpg",
            youtubeId = "YVkUvmDQ3HY",
            durationSeconds = 290,
            genreName = "Hip-Hop",
            bitrate = 432,
            totalPlays = 1_950_000_000L
        ),
        Track(
            id = "chart_061",
            title = "The Real Slim Shady",
            artistName = "Eminem",
            albumName = "The Marshall Mathers LP",
            imageUrl = "https://img.youtube.com/vi/eJO5HU_7_1w/hqdefault.jpg",
            youtubeId = "eJO5HU_7_1w",
            durationSeconds = 284,
            genreName = "Hip-Hop",
            bitrate = 432,
            totalPlays = 1_100_000_000L
        ),
        Track(
            id = "chart_062",
            title = "Stan",
            artistName = "Eminem ft. Dido",
            albumName = "The Marshall Mathers LP",
            imageUrl = "https://img.youtube.com/vi/gOMhN-hfMtY/hqdefault.jpg",
            youtubeId = "gOMhN-hfMtY",
            durationSeconds = 404,
            genreName = "Hip-Hop",
            bitrate = 432,
            totalPlays = 780_000_000L
        ),
        Track(
            id = "chart_063",
            title = "Godzilla",
            artistName = "Eminem ft. Juice WRLD",
            albumName = "Music to Be Murdered By",
            imageUrl = "https://img.youtube.com/vi/r_0JjYUe5GL/hqdefault.jpg",
            youtubeId = "r_0JjYUe5GL",
            durationSeconds = 210,
            genreName = "Hip-Hop",
            bitrate = 432,
            totalPlays = 710_000_000L
        ),
        Track(
            id = "chart_064",
            title = "Lucid Dreams",
            artistName = "Juice WRLD",
            albumName = "Goodbye & Good Riddance",
            imageUrl = "https://img.youtube.com/vi/mzB1V935HGg/hqdefault.jpg",
            youtubeId = "mzB1V935HGg",
            durationSeconds = 239,
            genreName = "Hip-Hop",
            bitrate = 432,
            totalPlays = 2_600_000_000L
        ),
        Track(
            id = "chart_065",
            title = "SAD!",
            artistName = "XXXTENTACION",
            albumName = "?",
            imageUrl = "https://img.youtube.com/vi/iAeYPfqXjq4/hqdefault.jpg",
            youtubeId = "iAeYPfqXjq4",
            durationSeconds = 166,
            genreName = "Hip-Hop",
            bitrate = 432,
            totalPlays = 2_300_000_000L
        ),
        Track(
            id = "chart_066",
            title = "XO Tour Llif3",
            artistName = "Lil Uzi Vert",
            albumName = "Luv Is Rage 2",
            imageUrl = "https://img.youtube.com/vi/WrsFXgQk5UI/hqdefault.jpg",
            youtubeId = "WrsFXgQk5UI",
            durationSeconds = 182,
            genreName = "Hip-Hop",
            bitrate = 432,
            totalPlays = 2_100_000_000L
        ),
        Track(
            id = "chart_067",
            title = "Goosebumps",
            artistName = "Travis Scott",
            albumName = "Birds in the Trap Sing McKnight",
            imageUrl = "https://img.youtube.com/vi/Dst9gZkq1a8/hqdefault.jpg",
            youtubeId = "Dst9gZkq1a8",
            durationSeconds = 243,
            genreName = "Hip-Hop",
            bitrate = 432,
            totalPlays = 2_350_000_000L
        ),
        Track(
            id = "chart_068",
            title = "Sicko Mode",
            artistName = "Travis Scott ft. Drake",
            albumName = "ASTROWORLD",
            imageUrl = "https://img.youtube.com/vi/6ONRF7h3sx8/hqdefault.jpg",
            youtubeId = "6ONRF7h3sx8",
            durationSeconds = 312,
            genreName = "Hip-Hop",
            bitrate = 432,
            totalPlays = 2_400_000_000L
        ),
        Track(
            id = "chart_069",
            title = "God's Plan",
            artistName = "Drake",
            albumName = "Scorpion",
            imageUrl = "https://img.youtube.com/vi/xpVfcZ0ZcFM/hqdefault.jpg",
            youtubeId = "xpVfcZ0ZcFM",
            durationSeconds = 198,
            genreName = "Hip-Hop",
            bitrate = 432,
            totalPlays = 2_450_000_000L
        ),
        Track(
            id = "chart_070",
            title = "One Dance",
            artistName = "Drake ft. Wizkid & Kyla",
            albumName = "Views",
            imageUrl = "https://img.youtube.com/vi/qL7zrWcv6XY/hqdefault.jpg",
            youtubeId = "qL7zrWcv6XY",
            durationSeconds = 173,
            genreName = "Hip-Hop",
            bitrate = 432,
            totalPlays = 3_100_000_000L
        ),
        Track(
            id = "chart_071",
            title = "Passionfruit",
            artistName = "Drake",
            albumName = "More Life",
            imageUrl = "https://img.youtube.com/vi/COz9lDCFHjw/hqdefault.jpg",
            youtubeId = "COz9lDCFHjw",
            durationSeconds = 298,
            genreName = "R&B & Soul",
            bitrate = 432,
            totalPlays = 1_800_000_000L
        ),
        Track(
            id = "chart_072",
            title = "Industry Baby",
            artistName = "Lil Nas X & Jack Harlow",
            albumName = "MONTERO",
            imageUrl = "https://img.youtube.com/vi/UTHLKHL_whs/hqdefault.jpg",
            youtubeId = "UTHLKHL_whs",
            durationSeconds = 212,
            genreName = "Hip-Hop",
            bitrate = 432,
            totalPlays = 1_950_000_000L
        ),
        Track(
            id = "chart_073",
            title = "Montero (Call Me By Your Name)",
            artistName = "Lil Nas X",
            albumName = "MONTERO",
            imageUrl = "https://img.youtube.com/vi/6swmTBVI83k/hqdefault.jpg",
            youtubeId = "6swmTBVI83k",
            durationSeconds = 137,
            genreName = "Pop Hits",
            bitrate = 432,
            totalPlays = 1_850_000_000L
        ),
        Track(
            id = "chart_074",
            title = "Rockstar",
            artistName = "Post Malone ft. 21 Savage",
            albumName = "beerbongs & bentleys",
            imageUrl = "https://img.youtube.com/vi/UceaB4D0jpo/hqdefault.jpg",
            youtubeId = "UceaB4D0jpo",
            durationSeconds = 218,
            genreName = "Hip-Hop",
            bitrate = 432,
            totalPlays = 2_950_000_000L
        ),
        Track(
            id = "chart_075",
            title = "Congratulations",
            artistName = "Post Malone ft. Quavo",
            albumName = "Stoney",
            imageUrl = "https://img.youtube.com/vi/SC4xMk98Pdc/hqdefault.jpg",
            youtubeId = "SC4xMk98Pdc",
            durationSeconds = 220,
            genreName = "Hip-Hop",
            bitrate = 432,
            totalPlays = 2_700_000_000L
        ),
        Track(
            id = "chart_076",
            title = "Slow It Down",
            artistName = "Benson Boone",
            albumName = "Fireworks & Rollerblades",
            imageUrl = "https://img.youtube.com/vi/a937a0RffwU/hqdefault.jpg",
            youtubeId = "a937a0RffwU",
            durationSeconds = 161,
            genreName = "Pop Hits",
            bitrate = 432,
            totalPlays = 650_000_000L
        ),
        Track(
            id = "chart_077",
            title = "Gata Only",
            artistName = "FloyyMenor & Cris Mj",
            albumName = "Gata Only - Single",
            imageUrl = "https://img.youtube.com/vi/V9Tq_dJzS2w/hqdefault.jpg",
            youtubeId = "V9Tq_dJzS2w",
            durationSeconds = 222,
            genreName = "Pop Hits",
            bitrate = 432,
            totalPlays = 1_200_000_000L
        ),
        Track(
            id = "chart_078",
            title = "Like That",
            artistName = "Future, Metro Boomin & Kendrick Lamar",
            albumName = "WE DON'T TRUST YOU",
            imageUrl = "https://img.youtube.com/vi/j3_wU1Ld-Ew/hqdefault.jpg",
            youtubeId = "j3_wU1Ld-Ew",
            durationSeconds = 267,
            genreName = "Hip-Hop",
            bitrate = 432,
            totalPlays = 650_000_000L
        ),
        Track(
            id = "chart_079",
            title = "Carnival",
            artistName = "Kanye West & Ty Dolla \$ign",
            albumName = "VULTURES 1",
            imageUrl = "https://img.youtube.com/vi/q604eed4Nv0/hqdefault.jpg",
            youtubeId = "q604eed4Nv0",
            durationSeconds = 264,
            genreName = "Hip-Hop",
            bitrate = 432,
            totalPlays = 590_000_000L
        ),
        Track(
            id = "chart_080",
            title = "Timeless",
            artistName = "The Weeknd & Playboi Carti",
            albumName = "Hurry Up Tomorrow",
            imageUrl = "https://img.youtube.com/vi/5qae1rXp_y4/hqdefault.jpg",
            youtubeId = "5qae1rXp_y4",
            durationSeconds = 256,
            genreName = "R&B & Soul",
            bitrate = 432,
            totalPlays = 480_000_000L
        ),
        Track(
            id = "chart_081",
            title = "Sweater Weather",
            artistName = "The Neighbourhood",
            albumName = "I Love You.",
            imageUrl = "https://img.youtube.com/vi/GCdwKhTtNNw/hqdefault.jpg",
            youtubeId = "GCdwKhTtNNw",
            durationSeconds = 240,
            genreName = "Nu Metal & Alt-Rock",
            bitrate = 432,
            totalPlays = 3_100_000_000L
        ),
        Track(
            id = "chart_082",
            title = "Radioactive",
            artistName = "Imagine Dragons",
            albumName = "Night Visions",
            imageUrl = "https://img.youtube.com/vi/ktvTqKnJ0Hx/hqdefault.jpg",
            youtubeId = "ktvTqKnJ0Hx",
            durationSeconds = 186,
            genreName = "Rock & Metal",
            bitrate = 432,
            totalPlays = 1_680_000_000L
        ),
        Track(
            id = "chart_083",
            title = "Havana",
            artistName = "Camila Cabello ft. Young Thug",
            albumName = "Camila",
            imageUrl = "https://img.youtube.com/vi/BQ0mxQXnm3Q/hqdefault.jpg",
            youtubeId = "BQ0mxQXnm3Q",
            durationSeconds = 217,
            genreName = "Pop Hits",
            bitrate = 432,
            totalPlays = 2_050_000_000L
        ),
        Track(
            id = "chart_084",
            title = "Señorita",
            artistName = "Shawn Mendes & Camila Cabello",
            albumName = "Shawn Mendes",
            imageUrl = "https://img.youtube.com/vi/Pkh8UtuejGw/hqdefault.jpg",
            youtubeId = "Pkh8UtuejGw",
            durationSeconds = 190,
            genreName = "Pop Hits",
            bitrate = 432,
            totalPlays = 2_700_000_000L
        ),
        Track(
            id = "chart_085",
            title = "Closer",
            artistName = "The Chainsmokers ft. Halsey",
            albumName = "Collage EP",
            imageUrl = "https://img.youtube.com/vi/PT2_F-1esPk/hqdefault.jpg",
            youtubeId = "PT2_F-1esPk",
            durationSeconds = 244,
            genreName = "Electronic & EDM",
            bitrate = 432,
            totalPlays = 3_100_000_000L
        ),
        Track(
            id = "chart_086",
            title = "Something Just Like This",
            artistName = "The Chainsmokers & Coldplay",
            albumName = "Memories...Do Not Open",
            imageUrl = "https://img.youtube.com/vi/FM7MFYoylPA/hqdefault.jpg",
            youtubeId = "FM7MFYoylPA",
            durationSeconds = 247,
            genreName = "Electronic & EDM",
            bitrate = 432,
            totalPlays = 2_500_000_000L
        ),
        Track(
            id = "chart_087",
            title = "Viva La Vida",
            artistName = "Coldplay",
            albumName = "Viva la Vida or Death and All His Friends",
            imageUrl = "https://img.youtube.com/vi/dvgZkm1xWPE/hqdefault.jpg",
            youtubeId = "dvgZkm1xWPE",
            durationSeconds = 242,
            genreName = "Classics",
            bitrate = 432,
            totalPlays = 2_300_000_000L
        ),
        Track(
            id = "chart_088",
            title = "Yellow",
            artistName = "Coldplay",
            albumName = "Parachutes",
            imageUrl = "https://img.youtube.com/vi/yKNxeF4KMsY/hqdefault.jpg",
            youtubeId = "yKNxeF4KMsY",
            durationSeconds = 269,
            genreName = "Classics",
            bitrate = 432,
            totalPlays = 2_250_000_000L
        ),
        Track(
            id = "chart_089",
            title = "Faint",
            artistName = "Linkin Park",
            albumName = "Meteora",
            imageUrl = "https://img.youtube.com/vi/LYU-8IFcDPw/hqdefault.jpg",
            youtubeId = "LYU-8IFcDPw",
            durationSeconds = 162,
            genreName = "Nu Metal & Alt-Rock",
            bitrate = 432,
            totalPlays = 890_000_000L
        ),
        Track(
            id = "chart_090",
            title = "Somewhere I Belong",
            artistName = "Linkin Park",
            albumName = "Meteora",
            imageUrl = "https://img.youtube.com/vi/zsCD5XCu6CM/hqdefault.jpg",
            youtubeId = "zsCD5XCu6CM",
            durationSeconds = 213,
            genreName = "Nu Metal & Alt-Rock",
            bitrate = 432,
            totalPlays = 650_000_000L
        ),
        Track(
            id = "chart_091",
            title = "Before I Forget",
            artistName = "Slipknot",
            albumName = "Vol. 3: (The Subliminal Verses)",
            imageUrl = "https://img.youtube.com/vi/qw2LU91c44A/hqdefault.jpg",
            youtubeId = "qw2LU91c44A",
            durationSeconds = 278,
            genreName = "Rock & Metal",
            bitrate = 432,
            totalPlays = 540_000_000L
        ),
        Track(
            id = "chart_092",
            title = "Wait and Bleed",
            artistName = "Slipknot",
            albumName = "Slipknot",
            imageUrl = "https://img.youtube.com/vi/B1zCN0YhW1E/hqdefault.jpg",
            youtubeId = "B1zCN0YhW1E",
            durationSeconds = 147,
            genreName = "Rock & Metal",
            bitrate = 432,
            totalPlays = 490_000_000L
        ),
        Track(
            id = "chart_093",
            title = "All Girls Are The Same",
            artistName = "Juice WRLD",
            albumName = "Goodbye & Good Riddance",
            imageUrl = "https://img.youtube.com/vi/h3EJICKwITw/hqdefault.jpg",
            youtubeId = "h3EJICKwITw",
            durationSeconds = 165,
            genreName = "Hip-Hop",
            bitrate = 432,
            totalPlays = 1_750_000_000L
        ),
        Track(
            id = "chart_094",
            title = "Moonlight",
            artistName = "XXXTENTACION",
            albumName = "?",
            imageUrl = "https://img.youtube.com/vi/GX8Hg6kWQYI/hqdefault.jpg",
            youtubeId = "GX8Hg6kWQYI",
            durationSeconds = 135,
            genreName = "Hip-Hop",
            bitrate = 432,
            totalPlays = 1_850_000_000L
        ),
        Track(
            id = "chart_095",
            title = "I Had Some Help",
            artistName = "Post Malone ft. Morgan Wallen",
            albumName = "F-1 Trillion",
            imageUrl = "https://img.youtube.com/vi/4QIZE708gJ4/hqdefault.jpg",
            youtubeId = "4QIZE708gJ4",
            durationSeconds = 178,
            genreName = "Acoustic & Folk",
            bitrate = 432,
            totalPlays = 890_000_000L
        ),
        Track(
            id = "chart_096",
            title = "Diet Mountain Dew",
            artistName = "Lana Del Rey",
            albumName = "Born to Die",
            imageUrl = "https://img.youtube.com/vi/6z_8H7fKqgY/hqdefault.jpg",
            youtubeId = "6z_8H7fKqgY",
            durationSeconds = 223,
            genreName = "Pop Hits",
            bitrate = 432,
            totalPlays = 620_000_000L
        ),
        Track(
            id = "chart_097",
            title = "Don't Stop Me Now",
            artistName = "Queen",
            albumName = "Jazz",
            imageUrl = "https://img.youtube.com/vi/HgzGwKwLmgM/hqdefault.jpg",
            youtubeId = "HgzGwKwLmgM",
            durationSeconds = 210,
            genreName = "Classics",
            bitrate = 432,
            totalPlays = 1_250_000_000L
        ),
        Track(
            id = "chart_098",
            title = "Beat It",
            artistName = "Michael Jackson",
            albumName = "Thriller",
            imageUrl = "https://img.youtube.com/vi/oRdxUFDoQe0/hqdefault.jpg",
            youtubeId = "oRdxUFDoQe0",
            durationSeconds = 258,
            genreName = "Classics",
            bitrate = 432,
            totalPlays = 1_150_000_000L
        ),
        Track(
            id = "chart_099",
            title = "Billie Jean",
            artistName = "Michael Jackson",
            albumName = "Thriller",
            imageUrl = "https://img.youtube.com/vi/Zi_XLOBDo_Y/hqdefault.jpg",
            youtubeId = "Zi_XLOBDo_Y",
            durationSeconds = 294,
            genreName = "Classics",
            bitrate = 432,
            totalPlays = 1_600_000_000L
        ),
        Track(
            id = "chart_100",
            title = "Highway to Hell",
            artistName = "AC/DC",
            albumName = "Highway to Hell",
            imageUrl = "https://img.youtube.com/vi/l482T0yNkeo/hqdefault.jpg",
            youtubeId = "l482T0yNkeo",
            durationSeconds = 208,
            genreName = "Classics",
            bitrate = 432,
            totalPlays = 1_450_000_000L
        )
    )

    // The default seed is the current day number, so the order changes once per day
    fun getDailyTop100(rotationSeed: Long = System.currentTimeMillis() / 86_400_000L): List<Track> {
        // java.util.Random uses a fully specified algorithm, so a given seed always yields the
        // same sequence of draws, and therefore the same chart, across calls and process restarts.
        // The default seed counts whole days since the UTC epoch, so it steps at UTC midnight, not
        // local midnight. For example, every call during the day whose millisecond count divided
        // by 86_400_000 gives 20000 gets seed 20000 and an identical list. Callers such as tests
        // can pass a fixed seed to get reproducible output. Any Long is accepted, including zero
        // and negative values, and the generator is local to the call.
        val rng = Random(rotationSeed)

        // Shuffle rules:
        // 1. The first 3 tracks are shuffled among themselves
        // 2. Tracks at index 3 to 14 are shuffled among themselves
        // 3. Tracks from index 15 on keep their base order
        val top3 = baseChart.take(3).shuffled(rng)
        // subList(3, 15) covers base indices 3 through 14, which is twelve tracks that end up at
        // chart positions 4 to 15. It throws IndexOutOfBoundsException if baseChart ever holds
        // fewer than 15 entries, unlike take and drop, which tolerate short lists. shuffled works
        // on a new list, so neither the view nor baseChart is reordered. This call must stay after
        // the top3 shuffle because both consume draws from the same rng. Swapping them, or adding
        // any draw before them, changes the order produced for every seed, so the chart shown for
        // an earlier day could no longer be reproduced.
        val middleTier = baseChart.subList(3, 15).shuffled(rng)
        // The tail holds the remaining 85 base entries (indices 15 to 99) and is never shuffled.
        // The base entry at index 15 therefore always appears at chart position 16, index 16 at
        // position 17, and so on to position 100, whatever the seed.
        val tailTier = baseChart.drop(15)

        // The three parts split baseChart without overlap, so each base entry appears exactly
        // once: 3 + 12 + 85 = 100, and take(100) trims nothing at the current size. If baseChart
        // grew to 110 entries, the last 10 tail entries would be cut off. If it shrank below 100
        // but stayed at 15 or more, the result would simply be shorter, with no padding. Any
        // duplicate records in baseChart would pass through unchanged, because nothing here
        // filters by id.
        val mergedChart = (top3 + middleTier + tailTier).take(100)

        // Assign chart position and category note
        return mergedChart.mapIndexed { index, track ->
            track.copy(
                chartPosition = index + 1,
                chartCategoryNote = when {
                    // The when branches are tested top to bottom and the first match wins, so each
                    // of the first three indices gets its own note before the range checks run.
                    // Position 1 always holds one of the first three base entries, and which one
                    // depends only on the seed.
                    index == 0 -> "HOT #1 OF THE DAY"
                    // Index 1 becomes chart position 2, which again holds one of the first three
                    // base entries as ordered by the top3 shuffle.
                    index == 1 -> "TOP 2 RUNNER"
                    // Index 2 is the last slot of the shuffled top group, so the three
                    // single-position labels cover exactly that group and no track from the middle
                    // or tail can receive them.
                    index == 2 -> "TOP 3 PEAK"
                    // until excludes its upper bound, so this branch covers indices 3 to 9, which
                    // are positions 4 to 10, seven tracks. All seven come from the middle shuffle
                    // group, so the set of tracks carrying this note changes with the seed.
                    index in 3 until 10 -> "TOP 10 ANTHEM"
                    // This branch covers indices 10 to 24, which are positions 11 to 25, fifteen
                    // tracks. Label tiers do not follow the shuffle groups. Positions 11 to 15
                    // come from the shuffled middle group, while positions 16 to 25 are fixed tail
                    // entries. A middle-group track such as base index 14 can therefore land
                    // anywhere from position 4 to 15. Depending on the seed, it is labelled either
                    // TOP 10 ANTHEM or TOP 25 CHART.
                    index in 10 until 25 -> "TOP 25 CHART"
                    // This branch covers indices 25 to 49, which are positions 26 to 50,
                    // twenty-five tracks, all from the unshuffled tail, so these tracks carry the
                    // same note every day. The else branch takes indices 50 to 99, which are
                    // positions 51 to 100, fifty tracks. It would also catch any index of 100 or
                    // more, although take(100) keeps the list from reaching one.
                    index in 25 until 50 -> "TOP 50 HIT"
                    else -> "DAILY 100"
                }
            )
        }
    }
}
