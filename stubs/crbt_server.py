#!/usr/bin/env python3
"""Stand-in for the CRBT server (not to be had): serves the app's calls on this machine.

Usage: python3 stubs/crbt_server.py PORT DATA_FOLDER
GET /winners and GET /ads answer {"success": ..., "data": ...} with winners.json or ads.json of
the folder; GET /files/NAME sends the folder's file NAME (an ad's song, picture or video).
POST /profile (JSON) and POST /activation (form) are printed, appended to profiles.log or
activations.log in the folder, and answered with success.
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl

PORT, DATA = int(sys.argv[1]), sys.argv[2]


class Handler(BaseHTTPRequestHandler):
    def reply(self, code, body, kind="application/json"):
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def answer(self, success, data=None):
        self.reply(200, json.dumps({"success": success, "data": data}).encode())

    def do_GET(self):
        if self.path in ("/winners", "/ads"):
            try:
                with open(os.path.join(DATA, self.path[1:] + ".json")) as f:
                    self.answer(True, json.load(f))
            except (OSError, ValueError) as e:
                print("cannot serve", self.path, e, flush=True)
                self.answer(False)
        elif self.path.startswith("/files/"):
            path = os.path.join(DATA, os.path.basename(self.path[len("/files/"):]))
            if os.path.isfile(path):
                with open(path, "rb") as f:
                    self.reply(200, f.read(), "application/octet-stream")
            else:
                self.reply(404, b"")
        else:
            self.reply(404, b"")

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode()
        if self.path == "/profile":
            record = json.loads(body)
        elif self.path == "/activation":
            record = dict(parse_qsl(body))
        else:
            return self.reply(404, b"")
        kind = self.path[1:]
        print(kind, record, flush=True)
        with open(os.path.join(DATA, kind + "s.log"), "a") as f:
            f.write(json.dumps(record) + "\n")
        self.answer(True, record)


if __name__ == "__main__":
    print("CRBT server on http://127.0.0.1:%d/ serving %s" % (PORT, DATA), flush=True)
    ThreadingHTTPServer(("127.0.0.1", PORT), Handler).serve_forever()
