#!/usr/bin/env python3
"""STAND-IN server for Gamma's outside hosts (not YouTube, LRCLIB or any account service).

It answers the app's requests from its own catalogue, stubs/catalog.json, by really searching it:
  POST /youtubei/v1/search          InnerTube-style search, body {"query": ...} -> {"videos": [...]}
  GET  /results?search_query=       web search page with `var ytInitialData = {"videos": [...]};`
  GET  /oembed?url=...v=<id>&format=json   oEmbed metadata of one video (404 if unknown)
  GET  /stream/<videoId>            audio of any video id (11 of A-Z a-z 0-9 - _): a short generated WAV tone (HEAD too)
  GET  /api/get?artist_name=&track_name=&duration=   LRCLIB-style synced lyrics (404 if none)
  GET  /api/search?q=               LRCLIB-style lyrics search
  GET  /account/tastes?email=       favourite genres and artists of an account (404 if unknown)
  GET  /playlist/<id>               a Spotify / YouTube Music style playlist with its tracks
  GET  /playlists/search?platform=&q=   that platform's playlists matching the query, best first
Video item: {videoId, title, author, album, lengthSeconds, genre}.

    python3 stubs/youtube_stub.py --port 8765 [--host 127.0.0.1]
"""
import argparse
import json
import math
import os
import re
import struct
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

CATALOG = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "catalog.json")))
SONGS = CATALOG["songs"]
BY_ID = {s["videoId"]: s for s in SONGS}
STOP = {"the", "a", "an", "of", "and", "official", "video", "audio", "music", "song", "songs", "single",
        "best", "top", "hits", "new", "releases", "lyrics", "hd", "trending", "this", "week", "feat"}


def words(text):
    return re.findall(r"[a-z0-9]+", (text or "").lower())


def rank(items, text_of, query):
    """Items whose text matches any query word (prefix match for words of 4+ letters), most matches first."""
    wanted = [w for w in dict.fromkeys(words(query)) if w not in STOP]
    scored = []
    for i, item in enumerate(items):
        have = set(words(text_of(item)))
        n = sum(1 for w in wanted if w in have or (len(w) >= 4 and any(t.startswith(w) for t in have)))
        if n:
            scored.append((-n, i, item))
    return [item for _, _, item in sorted(scored, key=lambda x: x[:2])]


def search(query, limit=20):
    """Songs matching the query by title, artist, album or genre."""
    return rank(SONGS, lambda s: " ".join([s["title"], s["artist"], s["album"], s["genre"]]), query)[:limit]


def video(s):
    return {"videoId": s["videoId"], "title": s["title"], "author": s["artist"], "album": s["album"],
            "lengthSeconds": s["duration"], "genre": s["genre"]}


def playlist(p):
    return {k: p[k] for k in ("id", "platform", "title", "description")} | \
        {"tracks": [video(BY_ID[v]) for v in p["videoIds"]]}


def search_playlists(platform, query):
    """Playlists of the platform whose title, description or songs match query words, most matches first."""
    def text_of(p):
        songs = [BY_ID[v] for v in p["videoIds"]]
        return " ".join([p["title"], p["description"]] + [s[k] for s in songs for k in ("title", "artist", "genre")])
    return rank([p for p in CATALOG["playlists"] if not platform or p["platform"] == platform], text_of, query)


def lrclib(s):
    synced = s["lyrics"]
    plain = "\n".join(re.sub(r"^\[[^\]]*\]\s*", "", line) for line in synced.splitlines())
    return {"id": zlib.crc32(s["videoId"].encode()), "trackName": s["title"], "artistName": s["artist"],
            "albumName": s["album"], "duration": s["duration"], "instrumental": False,
            "plainLyrics": plain, "syncedLyrics": synced}


def tone_wav(video_id, seconds=2, rate=8000):
    """A mono 16-bit WAV of a sine tone whose pitch comes from the video id."""
    freq = 220 + zlib.crc32(video_id.encode()) % 440
    n = seconds * rate
    data = b"".join(struct.pack("<h", int(12000 * math.sin(2 * math.pi * freq * i / rate))) for i in range(n))
    header = struct.pack("<4sI4s4sIHHIIHH4sI", b"RIFF", 36 + len(data), b"WAVE", b"fmt ", 16, 1, 1, rate,
                         rate * 2, 2, 16, b"data", len(data))
    return header + data


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, *args):
        pass

    def send(self, code, body, ctype="application/json", head=False):
        if not isinstance(body, bytes):
            body = (json.dumps(body) if ctype == "application/json" else body).encode()
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        if not head:
            self.wfile.write(body)

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        if urlparse(self.path).path != "/youtubei/v1/search":
            return self.send(404, {"error": "not found"})
        try:
            query = json.loads(body or b"{}").get("query", "")
        except ValueError:
            return self.send(400, {"error": "bad json"})
        self.send(200, {"videos": [video(s) for s in search(query)]})

    def do_HEAD(self):
        self.do_GET(head=True)

    def do_GET(self, head=False):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        path = url.path
        if path == "/results":
            data = json.dumps({"videos": [video(s) for s in search(q.get("search_query", ""))]})
            page = "<!DOCTYPE html><html><head><title>Results</title></head><body>" \
                   "<script>var ytInitialData = %s;</script></body></html>" % data
            return self.send(200, page, "text/html; charset=utf-8", head)
        if path == "/oembed":
            vid = parse_qs(urlparse(q.get("url", "")).query).get("v", [""])[0]
            s = BY_ID.get(vid)
            if not s:
                return self.send(404, "Not Found", "text/plain", head)
            return self.send(200, {"title": s["title"], "author_name": s["artist"], "type": "video",
                                   "provider_name": "YouTube", "version": "1.0",
                                   "thumbnail_url": "https://img.youtube.com/vi/%s/hqdefault.jpg" % vid}, head=head)
        if path.startswith("/stream/"):
            vid = path[len("/stream/"):]
            if not re.fullmatch(r"[A-Za-z0-9_-]{11}", vid):
                return self.send(404, {"error": "not a video id"}, head=head)
            return self.send(200, tone_wav(vid), "audio/wav", head)
        if path == "/api/get":
            artist, title = q.get("artist_name", "").lower(), q.get("track_name", "").lower()
            for s in SONGS:
                if s.get("lyrics") and s["artist"].lower() == artist and s["title"].lower() == title and \
                        ("duration" not in q or abs(float(q["duration"]) - s["duration"]) <= 2):
                    return self.send(200, lrclib(s), head=head)
            return self.send(404, {"code": 404, "name": "TrackNotFound", "message": "Failed to find specified track"},
                             head=head)
        if path == "/api/search":
            text = q.get("q") or " ".join([q.get("track_name", ""), q.get("artist_name", "")])
            return self.send(200, [lrclib(s) for s in search(text) if s.get("lyrics")], head=head)
        if path == "/account/tastes":
            email = q.get("email", "").strip().lower()
            for a in CATALOG["accounts"]:
                if a["email"] == email:
                    return self.send(200, a, head=head)
            return self.send(404, {"error": "unknown account"}, head=head)
        if path.startswith("/playlist/"):
            for p in CATALOG["playlists"]:
                if p["id"] == path[len("/playlist/"):]:
                    return self.send(200, playlist(p), head=head)
            return self.send(404, {"error": "unknown playlist"}, head=head)
        if path == "/playlists/search":
            found = search_playlists(q.get("platform", ""), q.get("q", ""))
            return self.send(200, {"playlists": [playlist(p) for p in found]}, head=head)
        self.send(404, {"error": "not found"}, head=head)


if __name__ == "__main__":
    ap = argparse.ArgumentParser(description="Stand-in for Gamma's YouTube, lyrics and account hosts")
    ap.add_argument("--port", type=int, default=8765)
    ap.add_argument("--host", default="127.0.0.1")
    args = ap.parse_args()
    server = ThreadingHTTPServer((args.host, args.port), Handler)
    print("stand-in listening on http://%s:%d" % (args.host, args.port), flush=True)
    server.serve_forever()
