#!/usr/bin/env python3
"""Stand-in for the servers the app talks to, served on this machine: the app's own web services
(/Marketing/...), the coupon service (/totem/...), the coupon images (/totem_vendix/...) and the
directions and geocoding web APIs (/maps/api/...). Every answer is computed from the data files in
data/ and the request; files/ holds the flyer PDFs and the images. Saved shopping lists are kept in
memory while the server runs.

Usage: python3 stubs/server/server.py [port]    (default 8089, the port of res/values/strings.xml)
"""
import hashlib
import json
import os
import sys
import threading
from datetime import date
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = os.path.join(HERE, "data")
FILES = os.path.join(HERE, "files")
# The coupon list's key is md5 of the day (yyyyMMdd) and this salt, as the app builds it.
KEY_SALT = "YOUR_KEY_SALT"

saved_lists = {}
saved_lists_lock = threading.Lock()


def load(name):
    with open(os.path.join(DATA, name + ".json"), encoding="utf-8") as f:
        return json.load(f)


def stores_of(query):
    brand = query.get("insegna", "")
    return [s for s in load("stores") if s["insegna"].lower() == brand.lower()]


def store_rows(query):
    return {"esito": "OK", "r": [{
        "ct": s["citta"], "i": s["indirizzo"], "d": s["descrizione"], "ge": s["genius"],
        "ln": str(s["lng"]), "lt": str(s["lat"]), "lv": s["volantino"], "no": s["note"],
        "ip": "S" if s["iper"] else "N", "pe": ", ".join(s["reparti"]), "np": ", ".join(s["servizi"]),
        "pv": s["pv"], "nm": s["messaggi"]} for s in stores_of(query)]}


def store_hours(query):
    rows = []
    for s in stores_of(query):
        for day, (name, hours) in enumerate(s["orari"], start=1):
            rows.append({"ig": day, "or": hours, "gg": name, "pv": s["pv"]})
    return {"esito": "OK", "r": rows}


def store_services(query):
    return {"esito": "OK", "r": [{"se": x, "pv": s["pv"]} for s in stores_of(query) for x in s["servizi"]]}


def store_departments(query):
    return {"esito": "OK", "r": [{"rp": x, "pv": s["pv"]} for s in stores_of(query) for x in s["reparti"]]}


def update_date(query, base):
    dates = load("updates")
    key = query.get("chiave", "")
    if key not in dates:
        return {"esito": "KO", "valore": ""}
    return {"esito": "OK", "valore": dates[key]}


def flyers(query, base):
    pv = query.get("pv", "")
    return {"esito": "OK", "r": [{"di": f["inizio"], "df": f["fine"], "pa": base + "/" + f["pdf"], "ti": f["titolo"],
                                  "pv": f["pv"]} for f in load("flyers") if str(f["pv"]) == pv]}


def hierarchy(query, base):
    return {"esito": "OK", "r": [{"f": p["codice"], "p": p["padre"], "d": p["descrizione"], "cp": p["cp"], "sp": 0,
                                  "i": base + "/" + p["immagine"] if p.get("immagine") else "noimmagine.png",
                                  "cb": "|".join(p.get("ean", []))} for p in load("hierarchy")]}


def alternatives(query, base):
    return {"esito": "OK", "alternative": [{"cp": a[0], "cp_a": a[1]} for a in load("alternatives")]}


def save_list(query, base):
    data = json.loads(query.get("input", "{}"))
    key = (data.get("codice_carta", ""), data.get("id_telefono", ""))
    rows = [{"id": int(r["id_gerarchia"]), "q": int(r["quantita"])} for r in data.get("righe", [])]
    with saved_lists_lock:
        saved_lists[key] = rows
    return {"esito": "OK"}


def read_list(query, base):
    key = (query.get("codice_carta", ""), query.get("id_telefono", ""))
    with saved_lists_lock:
        rows = saved_lists.get(key)
    if rows is None:
        return {"esito": "KO", "lista_spesa": {"righe": []}}
    return {"esito": "OK", "lista_spesa": {"righe": rows}}


def card(query, base):
    for c in load("cards"):
        if c["codice"] == query.get("codice_carta"):
            return {"esito": "OK", "nome": c["nome"], "cognome": c["cognome"], "punti": str(c["punti"]),
                    "saldo": str(c["saldo"])}
    return {"esito": "KO"}


def beacon(query, base):
    # The store's beacons: all those with the asked uuid and major (the store's id), whatever the minor.
    rows = [b for b in load("beacons") if b["uuid"].lower() == query.get("uuid", "").lower()
            and str(b["major"]) == query.get("major")]
    return {"esito": "OK" if rows else "KO", "r": rows}


def card_coupons(query, base):
    code, pv = query.get("cod_carta", ""), query.get("id_pv", "")
    stores = [s for s in load("stores") if str(s["pv"]) == pv]
    if not stores or code not in [c["codice"] for c in load("cards")]:
        return {"statusCode": "404", "set": {}}
    coupons = [{k: c[k] for k in ("id_coupon", "desc_coupon", "importo", "sconto_perc", "data_validita", "tipo_offerta")}
               for c in load("coupons")["carta"] if c["carta"] == code and str(c["pv"]) == pv]
    return {"statusCode": "200", "set": {"desc_pdv": stores[0]["descrizione"], "trx": {"coupons": {"coupon": coupons}}}}


def coupon_list(query, base):
    expected = hashlib.md5((date.today().strftime("%Y%m%d") + KEY_SALT).encode()).hexdigest()
    if query.get("key") != expected:
        return {"status": "403", "coupons": []}
    pv = query.get("id_pdv", "")
    return {"status": "200", "coupons": [{k: c[k] for k in ("id", "description", "data_validita")}
                                          for c in load("coupons")["lista"] if str(c["pv"]) == pv]}


def encode_polyline(points):
    out = []
    last = (0, 0)
    for lat, lng in points:
        cur = (int(round(lat * 1e5)), int(round(lng * 1e5)))
        for value in (cur[0] - last[0], cur[1] - last[1]):
            value = ~(value << 1) if value < 0 else value << 1
            while value >= 0x20:
                out.append(chr((0x20 | (value & 0x1f)) + 63))
                value >>= 5
            out.append(chr(value + 63))
        last = cur
    return "".join(out)


def directions(query, base):
    """Routing is not rebuilt: the route is the straight way between the two points."""
    try:
        origin = [float(x) for x in query["origin"].split(",")]
        dest = [float(x) for x in query["destination"].split(",")]
    except (KeyError, ValueError):
        return {"status": "INVALID_REQUEST", "routes": []}
    steps = [{"polyline": {"points": encode_polyline([origin, dest])}}]
    return {"status": "OK", "routes": [{"legs": [{"steps": steps}]}]}


def geocode(query, base):
    wanted = query.get("address", "").strip().lower()
    found = [a for a in load("addresses") if wanted and (wanted in a["indirizzo"].lower() or a["indirizzo"].lower() in wanted)]
    return {"status": "OK" if found else "ZERO_RESULTS", "results": [
        {"formatted_address": a["indirizzo"], "geometry": {"location": {"lat": a["lat"], "lng": a["lng"]}}} for a in found]}


SERVICES = "/Marketing/ws/services/"
ROUTES = {
    SERVICES + "leggi_data_aggiornamento": update_date,
    SERVICES + "tabella_ana_punto_vendita": lambda q, b: store_rows(q),
    SERVICES + "tabella_ana_punto_vendita_orari": lambda q, b: store_hours(q),
    SERVICES + "tabella_ana_punto_vendita_servizi": lambda q, b: store_services(q),
    SERVICES + "tabella_ana_punto_vendita_reparti": lambda q, b: store_departments(q),
    SERVICES + "tabella_volantini": flyers,
    SERVICES + "tabella_gerarchia": hierarchy,
    SERVICES + "alternative": alternatives,
    SERVICES + "lista_spesa_salva": save_list,
    SERVICES + "lista_spesa_leggi": read_list,
    SERVICES + "dati_carta": card,
    SERVICES + "tabella_ibeacon": beacon,
    "/totem/rest.php": card_coupons,
    "/totem/coupons_list.php": coupon_list,
    "/maps/api/directions/json": directions,
    "/maps/api/geocode/json": geocode,
}
# Files: path prefix -> folder under files/.
FILE_ROUTES = {"/Marketing/volantinipdf/": "volantinipdf", "/files/img/": "img", "/totem_vendix/img_repository/": "coupons"}
TYPES = {".pdf": "application/pdf", ".png": "image/png", ".jpg": "image/jpeg"}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        base = "http://" + self.headers.get("Host", "127.0.0.1")
        if url.path in ROUTES:
            self.answer(200, "application/json", json.dumps(ROUTES[url.path](query, base)).encode())
            return
        for prefix, folder in FILE_ROUTES.items():
            name = url.path[len(prefix):]
            path = os.path.join(FILES, folder, name)
            if url.path.startswith(prefix) and "/" not in name and os.path.isfile(path):
                with open(path, "rb") as f:
                    self.answer(200, TYPES.get(os.path.splitext(name)[1], "application/octet-stream"), f.read())
                return
        self.answer(404, "text/plain", b"not found")

    def answer(self, status, content_type, body):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, fmt, *args):
        sys.stderr.write("server: " + fmt % args + "\n")


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("serving on http://127.0.0.1:%d" % port, flush=True)
    server.serve_forever()
