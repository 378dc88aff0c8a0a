#!/usr/bin/env bash
# Stand-in for the app's hosted Parse backend: starts (or with "stop", stops) local PostgreSQL + parse-server.
# Usage: stubs/parse-server/start.sh [stop]
# State (database, uploaded files, logs) lives in $PARSE_STAND_IN_STATE (default /tmp/teldemex-parse-stand-in);
# the database is kept between runs and the seed is upserted at each start (no duplicate rows).
set -euo pipefail

HERE="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
STATE="${PARSE_STAND_IN_STATE:-/tmp/teldemex-parse-stand-in}"
PGDATA="$STATE/pgdata"
PGPORT=5433
HEALTH=http://127.0.0.1:1337/parse/health
PG_BIN="$(ls -d /usr/lib/postgresql/*/bin 2>/dev/null | sort -V | tail -n 1)"
PG_BIN="${PG_BIN:-$(dirname "$(command -v pg_ctl)")}"

# PostgreSQL refuses to run as root: as root, its commands run as user postgres.
as_pg() {
  if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi
}

stop() {
  if [ -f "$STATE/server.pid" ]; then
    kill "$(cat "$STATE/server.pid")" 2>/dev/null || true
    rm -f "$STATE/server.pid"
  fi
  if [ -f "$PGDATA/postmaster.pid" ]; then
    as_pg "$PG_BIN/pg_ctl" -D "$PGDATA" -m fast -w -s stop || true
  fi
}

if [ "${1:-}" = stop ]; then
  stop
  exit 0
fi

mkdir -p "$STATE"
if [ ! -f "$PGDATA/PG_VERSION" ]; then
  mkdir -p "$PGDATA"
  [ "$(id -u)" = 0 ] && chown postgres:postgres "$PGDATA"
  as_pg "$PG_BIN/initdb" -D "$PGDATA" -A trust -U postgres >"$STATE/initdb.log"
fi
if ! as_pg "$PG_BIN/pg_ctl" -D "$PGDATA" status >/dev/null 2>&1; then
  as_pg "$PG_BIN/pg_ctl" -D "$PGDATA" -w -l "$PGDATA/pg.log" \
    -o "-k /tmp -p $PGPORT -c listen_addresses=127.0.0.1" start >/dev/null
fi
PSQL=(psql -h 127.0.0.1 -p "$PGPORT" -U postgres -v ON_ERROR_STOP=1 -qtA)
if [ "$("${PSQL[@]}" -d postgres -c "select 1 from pg_database where datname = 'parse'")" != 1 ]; then
  "${PSQL[@]}" -d postgres -c 'create database parse'
fi
"${PSQL[@]}" -d parse -c 'set client_min_messages to warning' -c 'create extension if not exists postgis'

if [ ! -d "$HERE/node_modules" ]; then
  (cd "$HERE" && npm ci --no-audit --no-fund >"$STATE/npm.log" 2>&1)
fi

if [ -f "$STATE/server.pid" ] && kill -0 "$(cat "$STATE/server.pid")" 2>/dev/null; then
  echo "parse stand-in already running (pid $(cat "$STATE/server.pid"))"
else
  # Run from the state dir: uploaded files land in $STATE/files.
  cd "$STATE"
  nohup node "$HERE/index.js" >>"$STATE/server.log" 2>&1 &
  echo $! >"$STATE/server.pid"
fi

for _ in $(seq 1 120); do
  if curl -sf "$HEALTH" >/dev/null; then
    echo "parse stand-in up at http://127.0.0.1:1337/parse/ (log: $STATE/server.log)"
    exit 0
  fi
  if ! kill -0 "$(cat "$STATE/server.pid")" 2>/dev/null; then
    echo "parse stand-in exited; see $STATE/server.log" >&2
    tail -n 30 "$STATE/server.log" >&2
    exit 1
  fi
  sleep 1
done
echo "parse stand-in did not answer $HEALTH in 120 s; see $STATE/server.log" >&2
exit 1
