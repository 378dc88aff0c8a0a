// Stand-in for the app's hosted Parse backend: parse-server on local PostgreSQL/PostGIS, loopback only.
const fs = require('fs');
const path = require('path');
const express = require('express');
const { ParseServer, FileSystemAdapter } = require('parse-server');

const PORT = 1337;
const HOST = '127.0.0.1';
const APP_ID = 'YOUR_PARSE_APPLICATION_ID';
const CLIENT_KEY = 'YOUR_PARSE_CLIENT_KEY';
// The stand-in's own master key; tests use it (X-Parse-Master-Key) to set what a real payment,
// SMS or identity provider would set.
const MASTER_KEY = process.env.PARSE_STAND_IN_MASTER_KEY || 'local-stand-in-master-key';
const DATABASE_URI = process.env.PARSE_STAND_IN_DATABASE_URI || 'postgres://postgres@127.0.0.1:5433/parse';

let seeded = false;

async function main() {
  const server = new ParseServer({
    databaseURI: DATABASE_URI,
    appId: APP_ID,
    clientKey: CLIENT_KEY,
    masterKey: MASTER_KEY,
    serverURL: `http://${HOST}:${PORT}/parse`,
    cloud: path.join(__dirname, 'cloud', 'main.js'),
    // Files go to ./files under the working directory that start.sh gives (its state dir).
    filesAdapter: new FileSystemAdapter(),
    allowClientClassCreation: true,
    liveQuery: { classNames: ['Request', 'Bet', 'RequestPhoto'] },
  });
  await server.start();

  const app = express();
  // Health answers only once the seed is in, so whoever waits on it gets a complete backend.
  app.get('/parse/health', (req, res, next) => (seeded ? next() : res.status(503).json({ status: 'seeding' })));
  app.use('/parse', server.app);
  // The "help" config value points here (the FAQ page the app opens in the browser).
  app.get('/help', (req, res) => res.type('text').send('Help (local stand-in): no FAQ is served here.'));
  // Guide tasks' "articleUrl" values point here (the article the app shows in a web view).
  app.get('/articles/:name', (req, res) => res.type('text').send(`Article ${req.params.name} (local stand-in): no article text is served here.`));
  const http = app.listen(PORT, HOST);
  await ParseServer.createLiveQueryServer(http);
  if (!http.listening) await new Promise((resolve) => http.once('listening', resolve));
  await loadSeed(require(path.join(__dirname, 'seed.json')));
  seeded = true;
  console.log(`parse stand-in ready on http://${HOST}:${PORT}/parse`);
}

// Seed rows carry a "seedKey"; a row whose seedKey exists is updated, so loading twice adds nothing.
// {"__seed": "Class:key"} points at another seed row, {"__date": "..."} is a Date,
// {"__file": "name.png", "base64": "..."} is a file uploaded once per row ({"__file", "path"}: its bytes are
// the file at that path under this folder).
async function loadSeed(seed) {
  await Parse.Config.save(seed.config);
  const saved = {};
  for (const [className, rows] of Object.entries(seed.classes)) {
    for (const row of rows) {
      const existing = await new Parse.Query(className).equalTo('seedKey', row.seedKey).first({ useMasterKey: true });
      const object = existing || new Parse.Object(className);
      for (const [key, value] of Object.entries(row)) {
        if (value && value.__file) {
          if (!existing || !existing.get(key)) {
            const base64 = value.path ? fs.readFileSync(path.join(__dirname, value.path)).toString('base64') : value.base64;
            object.set(key, await new Parse.File(value.__file, { base64 }).save({ useMasterKey: true }));
          }
        } else {
          object.set(key, seedValue(value, saved));
        }
      }
      const acl = new Parse.ACL();
      acl.setPublicReadAccess(true);
      object.setACL(acl);
      saved[`${className}:${row.seedKey}`] = await object.save(null, { useMasterKey: true });
    }
  }
  console.log(`seed loaded: ${Object.keys(saved).length} rows`);
}

function seedValue(value, saved) {
  if (value && value.__seed) {
    if (!saved[value.__seed]) throw new Error(`seed row ${value.__seed} must come before its users`);
    return saved[value.__seed];
  }
  if (value && value.__date) return new Date(value.__date);
  return value;
}

main().catch((error) => {
  console.error(error);
  process.exit(1);
});
