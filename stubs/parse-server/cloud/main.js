// Stand-in for the app's hosted Parse backend: the cloud functions the Android app calls, written from its callers.
// Errors carry names that the app looks up as Android string resources (BaseActivity.handleError);
// README.md lists every function with its params, result and errors.
const crypto = require('crypto');

const MASTER = { useMasterKey: true };
const TAX_RATE = 0.14975; // Quebec: GST 5 % + QST 9.975 %
const CANCELLATION_FEE_PERCENT = 20; // kept when a customer cancels a request a worker has accepted
const SMS_CODE_TTL_MS = 10 * 60 * 1000;
const AREA_KEYS = ['mowing2', 'snowing', 'iceMeltSalt', 'leafPicking', 'aeration', 'dethatching', 'gutterCleaning'];
const PUBLIC_USER_KEYS = ['firstName', 'lastName', 'profilePicture', 'rateWorker', 'rateCustomer', 'reviewsWorkerNumber', 'reviewsCustomerNumber'];

function fail(message, code = Parse.Error.SCRIPT_FAILED) {
  throw new Parse.Error(code, message);
}

function round2(value) {
  return Math.round(value * 100) / 100;
}

function randomId(prefix) {
  return prefix + crypto.randomBytes(12).toString('hex');
}

function escapeRegex(text) {
  return text.replace(/[.*+?^${}()|[\]\\]/g, '\\$&');
}

// A map without its null entries: the app reads a missing key as null.
function compact(map) {
  return Object.fromEntries(Object.entries(map).filter(([, value]) => value !== null && value !== undefined));
}

// A date parameter (ISO text or a Parse Date); a missing or unreadable one fails with `error`.
function dateParam(value, error) {
  const date = new Date(value);
  if (!value || isNaN(date)) fail(error);
  return date;
}

function userOf(req) {
  if (!req.user) fail('user_not_logged_in');
  return req.user;
}

// The app sends its own objectId as userId/workerId/customerId; it must be the session's user.
function sameUser(req, id) {
  const user = userOf(req);
  if (id && id !== user.id) fail('user_not_allowed');
  return user;
}

function ownerAcl(user, publicRead) {
  const acl = new Parse.ACL(user);
  acl.setPublicReadAccess(publicRead);
  return acl;
}

function hasUser(object, key, user) {
  const value = object.get(key);
  return !!value && value.id === user.id;
}

// Reads as the caller, so the request's ACL decides what the caller may see.
async function findRequest(req, requestId, includes = ['service']) {
  const user = userOf(req);
  const request = requestId
    ? await new Parse.Query('Request').include(includes).get(requestId, { sessionToken: user.getSessionToken() }).catch(() => null)
    : null;
  if (!request) fail('request_not_found');
  return request;
}

async function customerRequest(req, requestId) {
  const request = await findRequest(req, requestId);
  if (!hasUser(request, 'customer', req.user)) fail('request_not_customer');
  return request;
}

async function workerRequest(req, requestId) {
  const request = await findRequest(req, requestId);
  if (!hasUser(request, 'worker', req.user)) fail('request_not_worker');
  return request;
}

// ---------------------------------------------------------------------------------------------
// PublicUser mirrors the public fields of each _User (Request.customer2/worker2, Bet.publicWorker).

// A file written as {__type: File, name} (no url) reaches the triggers without its url, and the
// object cannot be encoded again after a trigger changes it: such files get their url back here.
function fileWithUrl(value) {
  if (!(value instanceof Parse.File) || value.url()) return value;
  return Parse.File.fromJSON({ __type: 'File', name: value.name(), url: `${Parse.serverURL}/files/${Parse.applicationId}/${value.name()}` });
}

function withFileUrls(object) {
  for (const key of object.dirtyKeys()) {
    if (fileWithUrl(object.get(key)) !== object.get(key)) object.set(key, fileWithUrl(object.get(key)));
  }
}

function findPublicUser(user) {
  return new Parse.Query('PublicUser').equalTo('user', user).first(MASTER);
}

async function syncPublicUser(user) {
  const publicUser = (await findPublicUser(user)) || new Parse.Object('PublicUser');
  publicUser.set('user', user);
  for (const key of PUBLIC_USER_KEYS) {
    if (user.get(key) !== undefined) publicUser.set(key, fileWithUrl(user.get(key)));
    else if (publicUser.has(key)) publicUser.unset(key);
  }
  const acl = new Parse.ACL();
  acl.setPublicReadAccess(true);
  publicUser.setACL(acl);
  return publicUser.save(null, MASTER);
}

// The assigned worker may read and write the request (the review they leave), until they leave it.
function setWorkerAccess(request, worker, allowed) {
  // A request without an ACL is open to everyone; it stays so.
  if (!request.getACL()) return;
  const acl = request.getACL();
  acl.setReadAccess(worker.id, allowed);
  acl.setWriteAccess(worker.id, allowed);
  request.setACL(acl);
}

async function publicUserOf(user) {
  return (await findPublicUser(user)) || syncPublicUser(await user.fetch(MASTER));
}

Parse.Cloud.beforeSave(Parse.User, ({ object }) => withFileUrls(object));

Parse.Cloud.afterSave(Parse.User, async ({ object }) => {
  await syncPublicUser(object);
});

Parse.Cloud.beforeSave('Request', async ({ object }) => {
  withFileUrls(object);
  const customer = object.get('customer');
  if (customer && !object.get('customer2')) {
    const publicUser = await findPublicUser(customer);
    if (publicUser) object.set('customer2', publicUser);
  }
  // The map screens write an area or a line with its [lat, lng] center; explore searches Request.center.
  for (const key of object.dirtyKeys().filter((dirty) => AREA_KEYS.includes(dirty))) {
    const center = object.get(key) && object.get(key).center;
    if (Array.isArray(center) && center.length === 2) object.set('center', new Parse.GeoPoint(center[0], center[1]));
  }
  if (!object.get('center') && object.get('address2')) {
    const address = await object.get('address2').fetch(MASTER).catch(() => null);
    if (address && address.get('center')) object.set('center', address.get('center'));
  }
});

// A review rates the other side of the job: the reviewed user's average (rateWorker / rateCustomer)
// and count (reviewsWorkerNumber / reviewsCustomerNumber) follow each review saved.
Parse.Cloud.afterSave('Review', async ({ object }) => {
  const aboutWorker = object.get('from') === 'customer';
  const user = object.get(aboutWorker ? 'worker' : 'customer');
  if (!user) return;
  const reviews = await new Parse.Query('Review').equalTo(aboutWorker ? 'worker' : 'customer', user)
    .equalTo('from', object.get('from')).limit(10000).find(MASTER);
  const rates = reviews.map((review) => Number(review.get('rate')) || 0);
  const reviewed = await user.fetch(MASTER);
  reviewed.set(aboutWorker ? 'rateWorker' : 'rateCustomer', round2(rates.reduce((sum, rate) => sum + rate, 0) / rates.length));
  reviewed.set(aboutWorker ? 'reviewsWorkerNumber' : 'reviewsCustomerNumber', rates.length);
  await reviewed.save(null, MASTER);
});

// Only a master-key write (a test) may say that charges on a payment method succeed.
Parse.Cloud.beforeSave('PaymentMethod', ({ object, master, user }) => {
  if (!master && object.dirtyKeys().includes('testChargeSucceeds')) fail('payment_method_field_not_allowed');
  if (!object.get('user') && user) object.set('user', user);
});

// ---------------------------------------------------------------------------------------------
// Prices

// Price of one visit, from the service's "pricing" {unit, base, rate} and the request's measures.
async function unitPrice(request, service) {
  const pricing = service.get('pricing');
  if (service.get('flow') === 'bet' || !pricing) fail('service_priced_by_bet');
  const quantities = {
    surface: () => request.get('surface'),
    lineLength: () => request.get('lineLength'),
    windowCount: () => request.get('windowCount'),
    poolSurface: () => (request.get('poolWidth') || 0) * (request.get('poolLength') || 0),
    rooms: () => new Parse.Query('RequestRoom').equalTo('request', request).count(MASTER),
    flat: () => 0,
  };
  if (!quantities[pricing.unit]) fail('service_price_unknown');
  const quantity = Number(await quantities[pricing.unit]()) || 0;
  return round2((pricing.base || 0) + (pricing.rate || 0) * quantity);
}

// The worker gets the price less his half of the service fee (the customer pays the other half).
function workerShare(price, service) {
  return round2(price * (1 - (service.get('fee') || 0) / 200));
}

function priceSummary(servicePrice, promotion, service) {
  const feePercent = service.get('fee') || 0;
  let reductionPrice = null;
  if (promotion) {
    reductionPrice = promotion.get('percent')
      ? round2((servicePrice * promotion.get('percent')) / 100)
      : round2(Math.min(promotion.get('amount') || 0, servicePrice));
  }
  const afterReduction = round2(servicePrice - (reductionPrice || 0));
  const feePrice = feePercent > 0 ? round2((afterReduction * feePercent) / 200) : null;
  const taxable = round2(afterReduction + (feePrice || 0));
  const taxePrice = round2(taxable * TAX_RATE);
  return compact({ servicePrice, reductionPrice, feePrice, taxePrice, totalPrice: round2(taxable + taxePrice) });
}

// The price of `visits` visits at `unit` each, less the pack's percent.
function packPrice(unit, pack, visits) {
  return round2(unit * visits * (1 - (pack.get('percent') || 0) / 100));
}

// Packs of the request's service, else the packs of every service.
async function packsFor(service) {
  const own = await new Parse.Query('ServicePack').equalTo('service', service).ascending('order').find(MASTER);
  return own.length ? own : new Parse.Query('ServicePack').doesNotExist('service').ascending('order').find(MASTER);
}

async function findPack(service, servicePackId) {
  const pack = servicePackId ? await new Parse.Query('ServicePack').get(servicePackId, MASTER).catch(() => null) : null;
  if (!pack || (pack.get('service') && pack.get('service').id !== service.id)) fail('service_pack_not_found');
  return pack;
}

async function checkPromotion(user, { code, id }) {
  const query = new Parse.Query('PromotionCode');
  const text = String(code || '').trim();
  if (id) query.equalTo('objectId', id);
  else query.matches('code', `^${escapeRegex(text)}$`, 'i');
  const promotion = id || text ? await query.first(MASTER) : null;
  if (!promotion) fail('promotionCodeDoesNotExist');
  if (promotion.get('expiresAt') && promotion.get('expiresAt') < new Date()) fail('promotionCodeIsExpired');
  if ((promotion.get('usedBy') || []).includes(user.id)) fail('promotionCodeAlreadyUsed');
  return promotion;
}

async function packQuote(request, pack, promotion) {
  const service = request.get('service');
  const unit = await unitPrice(request, service);
  const number = pack.get('number') || 1;
  const servicePrice = packPrice(unit, pack, number);
  return { number, ...priceSummary(servicePrice, promotion, service) };
}

// No card processor here: a charge is paid only when the payment method carries
// testChargeSucceeds = true, which only a master-key write can set. Otherwise it answers unpaid.
async function charge(order, customer, paymentMethodId) {
  const query = new Parse.Query('PaymentMethod').equalTo('user', customer);
  if (paymentMethodId) query.equalTo('objectId', paymentMethodId);
  else query.equalTo('isDefault', true);
  const paymentMethod = await query.first(MASTER);
  const paid = !!paymentMethod && paymentMethod.get('testChargeSucceeds') === true;
  if (paymentMethod) order.set('paymentMethod', paymentMethod);
  order.set('paid', paid);
  order.set('chargeStatus', paid ? 'paid' : 'unpaid');
  return paid;
}

// The request's order, read with the master key (its ACL lets only the customer read it).
async function orderOf(request) {
  return request.get('order') && request.get('order').fetch(MASTER);
}

async function newOrder(customer, fields, paymentMethodId) {
  const order = new Parse.Object('Order');
  order.set({ customer, ...fields });
  await charge(order, customer, paymentMethodId);
  order.setACL(ownerAcl(customer, false));
  return order.save(null, MASTER);
}

Parse.Cloud.define('GetPackPriceList', async (req) => {
  const request = await customerRequest(req, req.params.requestId);
  const service = request.get('service');
  const unit = await unitPrice(request, service);
  const packs = await packsFor(service);
  return packs.map((pack, position) => ({
    position,
    number: pack.get('number'),
    orderPrice: packPrice(unit, pack, 1),
    originalOrderPrice: unit,
    percent: pack.get('percent') || 0,
    servicePackId: pack.id,
  }));
});

Parse.Cloud.define('CheckPromotionCode', async (req) => {
  const promotion = await checkPromotion(userOf(req), { code: req.params.code });
  return promotion.id;
});

Parse.Cloud.define('GetOrderPrice', async (req) => {
  const { requestId, servicePackId, promotionCodeId } = req.params;
  const request = await customerRequest(req, requestId);
  const pack = await findPack(request.get('service'), servicePackId);
  const promotion = promotionCodeId ? await checkPromotion(req.user, { id: promotionCodeId }) : null;
  const { number, ...prices } = await packQuote(request, pack, promotion);
  return prices;
});

// The offer `worker` sent for `request`, if any.
function workerBet(request, worker) {
  return new Parse.Query('Bet').equalTo('request', request).equalTo('worker', worker).first(MASTER);
}

async function betOfRequest(req, betId, requestId) {
  const bet = betId
    ? await new Parse.Query('Bet').include(['request', 'request.service']).get(betId, { sessionToken: userOf(req).getSessionToken() }).catch(() => null)
    : null;
  if (!bet || (requestId && bet.get('request').id !== requestId)) fail('bet_not_found');
  return bet;
}

Parse.Cloud.define('GetOrderPriceForBet', async (req) => {
  const bet = await betOfRequest(req, req.params.betId, req.params.requestId);
  return priceSummary(bet.get('price'), null, bet.get('request').get('service'));
});

// ---------------------------------------------------------------------------------------------
// Orders and request states: draft -> pending (-> booked for the other visits of a pack) -> accepted
// -> started -> ended; canceled from pending/booked/accepted.

Parse.Cloud.define('CreateOrderForRequest', async (req) => {
  const { requestId, servicePackId, promotionCodeId, paymentMethodId } = req.params;
  const user = userOf(req);
  const request = await customerRequest(req, requestId);
  if (request.get('state') !== 'draft') fail('order_request_not_draft');
  const service = request.get('service');
  const pack = await findPack(service, servicePackId);
  const promotion = promotionCodeId ? await checkPromotion(user, { id: promotionCodeId }) : null;
  const { number, ...prices } = await packQuote(request, pack, promotion);
  const order = await newOrder(user, { request, service, servicePack: pack, number, promotionCode: promotion, ...prices }, paymentMethodId);
  if (promotion) {
    promotion.addUnique('usedBy', user.id);
    await promotion.save(null, MASTER);
  }
  request.set('order', order);
  request.set('priceWorker', workerShare(prices.servicePrice / number, service));
  if (service.get('estimatedJobDurationInMinutes')) request.set('estimatedJobDurationInMinutes', service.get('estimatedJobDurationInMinutes'));
  request.setACL(ownerAcl(user, true));
  // Each further visit of the pack is a "booked" copy the customer launches when he wants it.
  const booked = [];
  for (let visit = 1; visit < number; visit++) {
    const copy = new Parse.Object('Request');
    for (const [key, value] of Object.entries(request.attributes)) {
      if (!['ACL', 'state', 'objectId', 'createdAt', 'updatedAt'].includes(key)) copy.set(key, value);
    }
    copy.set('state', 'booked');
    copy.setACL(ownerAcl(user, true));
    booked.push(copy);
  }
  request.set('state', 'pending');
  await Parse.Object.saveAll([request, ...booked], MASTER);
  return { orderId: order.id, paid: order.get('paid'), requestIds: [request.id, ...booked.map((copy) => copy.id)] };
});

Parse.Cloud.define('CreateCustomRequest', async (req) => {
  const request = await customerRequest(req, req.params.requestId);
  if (request.get('service').get('flow') !== 'bet') fail('request_not_bet_flow');
  if (request.get('state') !== 'draft') fail('order_request_not_draft');
  if (req.params.numberOfIntervention) request.set('numberOfIntervention', Number(req.params.numberOfIntervention));
  request.set('state', 'pending');
  request.setACL(ownerAcl(req.user, true));
  await request.save(null, MASTER);
  return request.id;
});

Parse.Cloud.define('SendPriceToCustomer', async (req) => {
  const { requestId, price, date, message } = req.params;
  const user = userOf(req);
  if (user.get('type') !== 'worker') fail('user_not_worker');
  const request = await findRequest(req, requestId);
  if (request.get('service').get('flow') !== 'bet') fail('request_not_bet_flow');
  if (request.get('state') !== 'pending') fail('send_bet_request_not_pending');
  if (!(Number(price) > 0)) fail('send_bet_amount_too_small');
  const when = dateParam(date, 'send_bet_date_invalid');
  // One offer per worker and request: sending again replaces it.
  const bet = (await workerBet(request, user)) || new Parse.Object('Bet');
  bet.set({ request, worker: user, publicWorker: await publicUserOf(user), price: Number(price), date: when });
  if (message) bet.set('message', String(message));
  else bet.unset('message');
  const acl = new Parse.ACL(user);
  acl.setReadAccess(request.get('customer').id, true);
  bet.setACL(acl);
  await bet.save(null, MASTER);
  return bet.id;
});

Parse.Cloud.define('CreateOrderForBet', async (req) => {
  const user = userOf(req);
  const bet = await betOfRequest(req, req.params.betId);
  const request = bet.get('request');
  if (!hasUser(request, 'customer', user)) fail('request_not_customer');
  if (request.get('state') !== 'pending') fail('order_request_not_pending');
  const service = request.get('service');
  const prices = priceSummary(bet.get('price'), null, service);
  const order = await newOrder(user, { request, service, bet, number: 1, ...prices }, req.params.paymentMethodId);
  request.set({
    state: 'accepted',
    order,
    worker: bet.get('worker'),
    worker2: bet.get('publicWorker'),
    workerStartDateEstimation: bet.get('date'),
    priceWorker: workerShare(bet.get('price'), service),
    workerCanTakePhoto: service.get('workerCanTakePhoto') === true,
  });
  setWorkerAccess(request, bet.get('worker'), true);
  await request.save(null, MASTER);
  return { orderId: order.id, paid: order.get('paid') };
});

Parse.Cloud.define('AcceptRequest', async (req) => {
  const { requestId, workerId, workerStartDateEstimation } = req.params;
  const user = sameUser(req, workerId);
  if (user.get('type') !== 'worker') fail('user_not_worker');
  const request = await findRequest(req, requestId);
  if (request.get('state') !== 'pending') fail('accept_request_not_pending');
  const startDate = dateParam(workerStartDateEstimation, 'accept_request_date_invalid');
  const config = await Parse.Config.get(MASTER);
  const simultaneousJobs = user.get('simultaneousJobs') ?? config.get('simultaneousJobs') ?? 1;
  const held = await new Parse.Query('Request').equalTo('worker', user).containedIn('state', ['accepted', 'started']).count(MASTER);
  if (held >= simultaneousJobs) fail('accepted_request_number_exceed_simultaneous_jobs');
  request.set({
    state: 'accepted', worker: user, worker2: await publicUserOf(user), workerStartDateEstimation: startDate,
    workerCanTakePhoto: request.get('service').get('workerCanTakePhoto') === true,
  });
  setWorkerAccess(request, user, true);
  await request.save(null, MASTER);
  // The customer is charged when a worker takes the job (again, if the order was still unpaid).
  let paid = false;
  const order = await orderOf(request);
  if (order) {
    paid = order.get('paid') || (await charge(order, request.get('customer'), null));
    await order.save(null, MASTER);
  }
  return { state: 'accepted', paid };
});

Parse.Cloud.define('StartRequest', async (req) => {
  const request = await workerRequest(req, req.params.requestId);
  if (request.get('state') !== 'accepted') fail('request_not_accepted');
  request.set({ state: 'started', startedAt: new Date() });
  await request.save(null, MASTER);
  return { state: 'started' };
});

Parse.Cloud.define('FinishRequest', async (req) => {
  const request = await workerRequest(req, req.params.requestId);
  if (request.get('state') !== 'started') fail('request_not_started');
  request.set({ state: 'ended', endedAt: new Date() });
  await request.save(null, MASTER);
  // Capture: only what the charge got can be captured.
  const order = await orderOf(request);
  if (order) {
    order.set('captured', order.get('paid') === true);
    await order.save(null, MASTER);
  }
  return { state: 'ended', captured: !!order && order.get('captured') };
});

Parse.Cloud.define('LaunchRequest', async (req) => {
  const request = await customerRequest(req, req.params.requestId);
  if (request.get('state') !== 'booked') fail('request_not_booked');
  request.set('state', 'pending');
  await request.save(null, MASTER);
  return { state: 'pending' };
});

Parse.Cloud.define('CancelRequestWorker', async (req) => {
  const request = await workerRequest(req, req.params.requestId);
  if (request.get('state') !== 'accepted') fail('request_not_accepted');
  // Back to the other workers; this one no longer sees it.
  request.set('state', 'pending');
  request.addUnique('refuseWorker', req.user);
  request.unset('worker');
  request.unset('worker2');
  request.unset('workerStartDateEstimation');
  setWorkerAccess(request, req.user, false);
  await request.save(null, MASTER);
  return { state: 'pending' };
});

// The assigned worker moves the estimated start of an accepted job.
Parse.Cloud.define('UpdateRequestStartDateEstimation', async (req) => {
  const request = await workerRequest(req, req.params.requestId);
  if (request.get('state') !== 'accepted') fail('request_not_accepted');
  const startDate = dateParam(req.params.workerStartDateEstimation, 'accept_request_date_invalid');
  request.set('workerStartDateEstimation', startDate);
  await request.save(null, MASTER);
  return { workerStartDateEstimation: startDate };
});

// Step 1 ({requestId}) tells what cancelling costs; step 2 ({requestId, confirm: true}) cancels.
// cancellationFee is what is kept, percent its share of the visit's total price.
Parse.Cloud.define('CancelRequestCustomer', async (req) => {
  const request = await customerRequest(req, req.params.requestId);
  const state = request.get('state');
  if (!['draft', 'pending', 'booked', 'accepted'].includes(state)) fail('cancel_request_not_allowed');
  const order = await orderOf(request);
  const paid = !!order && order.get('paid') === true;
  const accepted = state === 'accepted';
  const percent = accepted ? CANCELLATION_FEE_PERCENT : 0;
  const visitTotal = order ? order.get('totalPrice') / (order.get('number') || 1) : 0;
  const cancellationFee = round2((visitTotal * percent) / 100);
  const code = paid
    ? accepted ? 'cancel_request_prepaid_accepted_refund' : 'cancel_request_prepaid_refund'
    : accepted ? 'cancel_request_accepted_cancellation_fee' : 'cancel_request_no_cancellation_fee';
  if (req.params.confirm === true) {
    request.set({ state: 'canceled', canceledAt: new Date(), cancellationFee });
    if (paid) request.set('refund', round2(visitTotal - cancellationFee));
    await request.save(null, MASTER);
  }
  return { code, cancellationFee, percent, state: request.get('state') };
});

Parse.Cloud.define('GetWorkerPrice', async (req) => {
  const user = userOf(req);
  const request = await findRequest(req, req.params.requestId);
  if (request.get('priceWorker') !== undefined) return request.get('priceWorker');
  const service = request.get('service');
  if (service.get('flow') === 'bet') {
    const bet = await workerBet(request, user);
    if (!bet) fail('worker_price_no_bet');
    return workerShare(bet.get('price'), service);
  }
  return workerShare(await unitPrice(request, service), service);
});

Parse.Cloud.define('GetRequestUserAvailability', async (req) => {
  const request = await findRequest(req, req.params.requestId);
  const now = new Date();
  return (request.get('userAvailability') || []).filter((date) => date instanceof Date && date > now).sort((a, b) => a - b);
});

function areaKeyOf(code) {
  switch (code) {
    case 'carsnowremoval': case 'housesnowremoval': case 'roofsnowremoval': return 'snowing';
    case 'icemeltsalt': return 'iceMeltSalt';
    case 'autumnpackagebasic': case 'autumnpackageadvanced': case 'autumnpackagecomplete': case 'leafpickups': return 'leafPicking';
    case 'aeration': return 'aeration';
    case 'dethatching': return 'dethatching';
    default: return 'mowing2';
  }
}

// The request's own area, else the area the customer drew last time for this service at this address.
Parse.Cloud.define('GetUserArea', async (req) => {
  const request = await findRequest(req, req.params.requestId);
  const key = areaKeyOf(request.get('service').get('code'));
  let area = request.get(key);
  if (!area) {
    const query = new Parse.Query('Request').equalTo('customer', request.get('customer')).notEqualTo('objectId', request.id).exists(key).descending('updatedAt');
    if (request.get('address2')) query.equalTo('address2', request.get('address2'));
    else if (request.get('address')) query.equalTo('address', request.get('address'));
    const previous = await query.first(MASTER);
    area = previous && previous.get(key);
  }
  if (!area || !area.areaArray) return null;
  return { center: area.center, areaArray: area.areaArray, totalSurface: Math.round(area.totalSurface || 0) };
});

// The caller's addresses (class Address, key "user"): the request's own address first, then the nearest to it.
Parse.Cloud.define('GetAddressOrderForRequest', async (req) => {
  const user = userOf(req);
  const request = await findRequest(req, req.params.requestId);
  const addresses = await new Parse.Query('Address').equalTo('user', user).ascending('createdAt').limit(1000).find(MASTER);
  const own = request.get('address2');
  const center = request.get('center');
  const rank = (address) => {
    if (own && own.id === address.id) return -1;
    return center && address.get('center') ? address.get('center').kilometersTo(center) : Number.MAX_VALUE;
  };
  return addresses
    .map((address) => ({ address, rank: rank(address) }))
    .sort((a, b) => a.rank - b.rank)
    .map(({ address }, position) => ({ addressId: address.id, position }));
});

Parse.Cloud.define('GetRequestRoomServiceList', async (req) => {
  const request = await findRequest(req, req.params.requestId);
  const rows = await new Parse.Query('RequestRoomService').equalTo('request', request).include('roomService').ascending('createdAt').limit(1000).find(MASTER);
  return rows
    .filter((row) => row.get('roomService'))
    // With roomId, only the tasks of that room.
    .filter((row) => !req.params.roomId || (row.get('roomService').get('room') && row.get('roomService').get('room').id === req.params.roomId))
    .map((row) => ({
      requestRoomServiceId: row.id,
      title: row.get('roomService').get('title') || '',
      titleFr: row.get('roomService').get('titleFr') || '',
      isDone: row.get('isDone') === true,
    }));
});

// ---------------------------------------------------------------------------------------------
// Conversations (what the Intercom stand-in shows): one per request and user.

function findConversation(request, user) {
  return new Parse.Query('Conversation').equalTo('request', request).equalTo('user', user).first(MASTER);
}

Parse.Cloud.define('GetConversationForRequest', async (req) => {
  const user = sameUser(req, req.params.userId);
  const request = await findRequest(req, req.params.requestId);
  const conversation = await findConversation(request, user);
  // No conversation: no result at all (a JSON null reaches the Android SDK as JSONObject.NULL, not null).
  return conversation ? conversation.id : undefined;
});

Parse.Cloud.define('CreateConversationForRequest', async (req) => {
  const { requestId, userId, message, language } = req.params;
  const user = sameUser(req, userId);
  if (!message || !String(message).trim()) fail('send_message_pop_up_empty_error');
  const request = await findRequest(req, requestId);
  if (!hasUser(request, 'customer', user) && !hasUser(request, 'worker', user)) fail('conversation_not_allowed');
  const conversation = (await findConversation(request, user)) || new Parse.Object('Conversation');
  conversation.set({ request, user, language: language === 'fr' ? 'fr' : 'en' });
  conversation.add('messages', { from: user.id, body: String(message), at: new Date().toISOString() });
  conversation.setACL(ownerAcl(user, false));
  await conversation.save(null, MASTER);
  return conversation.id;
});

// ---------------------------------------------------------------------------------------------
// Sign-up and account

Parse.Cloud.define('checkEmail', async (req) => {
  const email = String(req.params.email || '').trim();
  if (!/^[^\s@]+@[^\s@]+\.[^\s@]+$/.test(email)) fail('email_invalid');
  const pattern = `^${escapeRegex(email)}$`;
  const taken = await Parse.Query.or(
    new Parse.Query(Parse.User).matches('email', pattern, 'i'),
    new Parse.Query(Parse.User).matches('username', pattern, 'i'),
  ).first(MASTER);
  if (taken && (!req.user || taken.id !== req.user.id)) fail('email_already_used');
  return true;
});

function phoneOf(params) {
  const phone = String(params.phoneNumber || '').replace(/[\s-]/g, '');
  if (!/^\+\d{8,15}$/.test(phone)) fail('phone_number_invalid');
  return phone;
}

Parse.Cloud.define('checkPhoneNumber', async (req) => {
  const phone = phoneOf(req.params);
  const taken = await new Parse.Query(Parse.User).equalTo('phone', phone).first(MASTER);
  if (taken && (!req.user || taken.id !== req.user.id)) fail('phone_number_already_used');
  return undefined; // no "result" in the answer: the app reads these as Void
});

// No SMS gateway: the code is stored (class SmsCode, master key only) and written to the server log.
Parse.Cloud.define('SendSmsCode', async (req) => {
  const user = userOf(req);
  const phone = phoneOf(req.params);
  const old = await new Parse.Query('SmsCode').equalTo('user', user).find(MASTER);
  await Parse.Object.destroyAll(old, MASTER);
  const code = String(crypto.randomInt(0, 1000000)).padStart(6, '0');
  const sms = new Parse.Object('SmsCode');
  sms.set({ user, phoneNumber: phone, code, expiresAt: new Date(Date.now() + SMS_CODE_TTL_MS) });
  sms.setACL(new Parse.ACL());
  await sms.save(null, MASTER);
  console.log(`SMS code for ${phone}: ${code}`);
  return undefined; // no "result" in the answer: the app reads these as Void
});

Parse.Cloud.define('ConfirmSmsCode', async (req) => {
  const user = userOf(req);
  const phone = phoneOf(req.params);
  const sms = await new Parse.Query('SmsCode').equalTo('user', user).equalTo('phoneNumber', phone).first(MASTER);
  if (!sms || sms.get('code') !== String(req.params.code || '').trim()) fail('sms_code_invalid');
  if (sms.get('expiresAt') < new Date()) fail('sms_code_expired');
  const taken = await new Parse.Query(Parse.User).equalTo('phone', phone).notEqualTo('objectId', user.id).first(MASTER);
  if (taken) fail('phone_number_already_used');
  user.set('phone', phone);
  await user.save(null, MASTER);
  await sms.destroy(MASTER);
  return undefined; // no "result" in the answer: the app reads these as Void
});

// Gives the user its (local) payment-provider customer, the _User.stripeCustomer the app checks.
Parse.Cloud.define('FinishSignUp', async (req) => {
  const user = sameUser(req, req.params.userId);
  let stripeCustomer = user.get('stripeCustomer');
  if (!stripeCustomer) {
    stripeCustomer = new Parse.Object('StripeCustomer');
    stripeCustomer.set({ user, customerId: randomId('cus_') });
    stripeCustomer.setACL(ownerAcl(user, false));
    await stripeCustomer.save(null, MASTER);
    user.set('stripeCustomer', stripeCustomer);
    await user.save(null, MASTER);
  }
  return { stripeCustomerId: stripeCustomer.id };
});

Parse.Cloud.define('CanDeleteAccount', async (req) => {
  const user = sameUser(req, req.params.customerId);
  const asCustomer = new Parse.Query('Request').equalTo('customer', user).containedIn('state', ['pending', 'booked', 'accepted', 'started']);
  const asWorker = new Parse.Query('Request').equalTo('worker', user).containedIn('state', ['accepted', 'started']);
  // Two queries: on PostgreSQL an $or fails as a whole when one branch names a column not made yet.
  if ((await asCustomer.first(MASTER)) || (await asWorker.first(MASTER))) fail('delete_account_active_request');
  return true;
});

// Installations sharing a device token with the user's: only the newest one per token stays.
Parse.Cloud.define('RemoveDupplicatedInstallation', async (req) => {
  const user = sameUser(req, req.params.userId);
  const mine = await new Parse.Query(Parse.Installation).equalTo('user', user).exists('deviceToken').find(MASTER);
  let removed = 0;
  for (const token of new Set(mine.map((installation) => installation.get('deviceToken')))) {
    const same = await new Parse.Query(Parse.Installation).equalTo('deviceToken', token).descending('updatedAt').find(MASTER);
    await Parse.Object.destroyAll(same.slice(1), MASTER);
    removed += same.length - 1;
  }
  return removed;
});

Parse.Cloud.define('LaunchWorkerModeration', async (req) => {
  const user = sameUser(req, req.params.workerId);
  if (user.get('type') !== 'worker') fail('user_not_worker');
  user.set({ moderation: 'pending', moderationRequestedAt: new Date() });
  await user.save(null, MASTER);
  return 'pending';
});

Parse.Cloud.define('deleteFile', async (req) => {
  userOf(req);
  const url = String(req.params.fileUrl || '');
  const marker = `/files/${Parse.applicationId}/`;
  const at = url.indexOf(marker);
  if (at < 0) fail('file_not_found');
  const name = decodeURIComponent(url.slice(at + marker.length).split('?')[0]);
  const file = Parse._decode(null, { __type: 'File', name, url });
  await file.destroy(MASTER).catch(() => fail('file_not_found'));
  return true;
});

// ---------------------------------------------------------------------------------------------
// Guide: Task rows (seed) with one UserTask per user and task holding isDone.

async function userTasks(user) {
  const tasks = await new Parse.Query('Task').ascending('order').limit(1000).find(MASTER);
  const rows = await new Parse.Query('UserTask').equalTo('user', user).limit(1000).find(MASTER);
  const missing = tasks.filter((task) => !rows.some((row) => row.get('task').id === task.id)).map((task) => {
    const row = new Parse.Object('UserTask');
    row.set({ user, task, isDone: false });
    row.setACL(ownerAcl(user, false));
    return row;
  });
  await Parse.Object.saveAll(missing, MASTER);
  return { tasks, rows: [...rows, ...missing] };
}

Parse.Cloud.define('GetUserTaskList', async (req) => {
  const { tasks, rows } = await userTasks(userOf(req));
  return tasks.map((task) => {
    const row = rows.find((candidate) => candidate.get('task').id === task.id);
    return compact({
      id: row.id,
      serviceId: task.get('service') ? task.get('service').id : null,
      title: task.get('title') || '',
      titleFr: task.get('titleFr') || '',
      subtitle: task.get('subtitle') || '',
      subtitleFr: task.get('subtitleFr') || '',
      category: task.get('category') || '',
      articleUrl: task.get('articleUrl') || null,
      isDone: row.get('isDone') === true,
      order: task.get('order') || 0,
    });
  });
});

Parse.Cloud.define('UpdateUserTaskIsDone', async (req) => {
  const user = userOf(req);
  const row = req.params.userTaskId ? await new Parse.Query('UserTask').get(req.params.userTaskId, MASTER).catch(() => null) : null;
  if (!row || !hasUser(row, 'user', user)) fail('user_task_not_found');
  row.set('isDone', req.params.isDone === true);
  await row.save(null, MASTER);
  return row.get('isDone');
});

// ---------------------------------------------------------------------------------------------
// Payment side, on local records only (no payment provider is reached).

function paymentMethodMap(method, isDefault) {
  return {
    id: method.id,
    brand: method.get('brand') || '',
    last4: method.get('last4') || '',
    expiredMonth: method.get('expiredMonth') || 0,
    expiredYear: method.get('expiredYear') || 0,
    isDefault,
    walletType: method.get('walletType') || '',
  };
}

async function paymentMethodOf(user, id) {
  const method = id ? await new Parse.Query('PaymentMethod').equalTo('user', user).equalTo('objectId', id).first(MASTER) : null;
  if (!method) fail('payment_method_not_found');
  return method;
}

Parse.Cloud.define('GetPaymentMethodList', async (req) => {
  const methods = await new Parse.Query('PaymentMethod').equalTo('user', userOf(req)).ascending('createdAt').find(MASTER);
  if (!methods.length) fail('no_payment_method', -2);
  const defaultIndex = Math.max(0, methods.findIndex((method) => method.get('isDefault') === true));
  return methods.map((method, index) => paymentMethodMap(method, index === defaultIndex));
});

// A card token of the Stripe stand-in, "tok_<brand code>_<last 4>_<month>_<4-digit year>", becomes the
// customer's new default payment method.
const CARD_BRANDS = { visa: 'Visa', mastercard: 'MasterCard', amex: 'American Express', unknown: 'Unknown' };

Parse.Cloud.define('AddPaymentMethod', async (req) => {
  const user = userOf(req);
  const match = /^tok_([a-z]+)_(\d{4})_(\d{1,2})_(\d{4})$/.exec(String(req.params.tokenCard || ''));
  if (!match || !CARD_BRANDS[match[1]]) fail('card_token_invalid');
  const methods = await new Parse.Query('PaymentMethod').equalTo('user', user).find(MASTER);
  methods.forEach((method) => method.set('isDefault', false));
  const method = new Parse.Object('PaymentMethod');
  method.set({ user, brand: CARD_BRANDS[match[1]], last4: match[2], expiredMonth: Number(match[3]), expiredYear: Number(match[4]), isDefault: true, walletType: '' });
  method.setACL(ownerAcl(user, false));
  await Parse.Object.saveAll([...methods, method], MASTER);
  return paymentMethodMap(method, true);
});

Parse.Cloud.define('SetDefaultPaymentMethod', async (req) => {
  const user = userOf(req);
  const chosen = await paymentMethodOf(user, req.params.paymentMethodId);
  const methods = await new Parse.Query('PaymentMethod').equalTo('user', user).find(MASTER);
  methods.forEach((method) => method.set('isDefault', method.id === chosen.id));
  await Parse.Object.saveAll(methods, MASTER);
  return paymentMethodMap(chosen, true);
});

Parse.Cloud.define('DeletePaymentMethod', async (req) => {
  const user = userOf(req);
  const method = await paymentMethodOf(user, req.params.paymentMethodId);
  await method.destroy(MASTER);
  if (method.get('isDefault')) {
    const next = await new Parse.Query('PaymentMethod').equalTo('user', user).descending('createdAt').first(MASTER);
    if (next) await next.save({ isDefault: true }, MASTER);
  }
  return { id: method.id, deleted: true };
});

async function businessAccountOf(user) {
  const account = await new Parse.Query('StripeBusinessAccount').equalTo('user', user).first(MASTER);
  if (!account) fail('business_account_missing');
  return account;
}

Parse.Cloud.define('CreateStripeBusinessAccount', async (req) => {
  const user = userOf(req);
  const keys = ['email', 'firstname', 'lastname', 'address', 'city', 'postalcode', 'ip', 'dayBirth', 'monthBirth', 'yearBirth'];
  const fields = {};
  for (const key of keys) {
    fields[key] = String(req.params[key] ?? '').trim();
    if (!fields[key] || fields[key] === 'null') fail('business_account_invalid_parameters');
  }
  const birth = new Date(Date.UTC(Number(fields.yearBirth), Number(fields.monthBirth) - 1, Number(fields.dayBirth)));
  if (isNaN(birth) || birth.getUTCDate() !== Number(fields.dayBirth)) fail('business_account_invalid_parameters');
  const account = (await new Parse.Query('StripeBusinessAccount').equalTo('user', user).first(MASTER)) || new Parse.Object('StripeBusinessAccount');
  account.set({ ...fields, postalcode: fields.postalcode.toUpperCase(), user, accountId: account.get('accountId') || randomId('acct_') });
  account.setACL(new Parse.ACL());
  await account.save(null, MASTER);
  return { id: account.get('accountId') };
});

function bankAccountMap(bank) {
  return { id: bank.get('bankAccountId'), bank_name: bank.get('bank_name'), last4: bank.get('last4'), routing_number: bank.get('routing_number') };
}

Parse.Cloud.define('RetreiveAccountBusinessAccount', async (req) => {
  const user = sameUser(req, req.params.userId);
  const account = await businessAccountOf(user);
  const banks = await new Parse.Query('BankAccount').equalTo('account', account).ascending('createdAt').find(MASTER);
  return { id: account.get('accountId'), external_accounts: { total_count: banks.length, data: banks.map(bankAccountMap) } };
});

// Canadian institution numbers (the last 3 digits of a "transit-institution" routing number).
const BANK_INSTITUTIONS = {
  '001': 'Bank of Montreal', '002': 'Scotiabank', '003': 'RBC Royal Bank', '004': 'TD Canada Trust',
  '006': 'National Bank of Canada', '010': 'CIBC', '016': 'HSBC Bank Canada', '039': 'Laurentian Bank',
  '815': 'Desjardins', '837': 'Meridian Credit Union',
};

// tokenCard is a bank-account token as the payment-provider stand-in makes it:
// "btok_<routing number>_<last 4 digits of the account>". The bank name comes from the routing
// number's institution part.
Parse.Cloud.define('AddBankAccountBusinessAccount', async (req) => {
  const user = sameUser(req, req.params.userId);
  const account = await businessAccountOf(user);
  const match = /^btok_([0-9-]+)_([0-9]{4})$/.exec(String(req.params.tokenCard || ''));
  const routingDigits = match ? match[1].replace(/-/g, '') : '';
  if (!match || !routingDigits.length) fail('bank_account_token_invalid');
  const institution = routingDigits.length === 8 ? routingDigits.slice(5) : routingDigits;
  await Parse.Object.destroyAll(await new Parse.Query('BankAccount').equalTo('account', account).find(MASTER), MASTER);
  const bank = new Parse.Object('BankAccount');
  bank.set({
    account,
    user,
    bankAccountId: randomId('ba_'),
    bank_name: BANK_INSTITUTIONS[institution] || `Institution ${institution}`,
    last4: match[2],
    routing_number: match[1],
  });
  bank.setACL(new Parse.ACL());
  await bank.save(null, MASTER);
  return bankAccountMap(bank);
});

// Identity verification sessions: created "requires_input"; only a master-key write changes the status.
async function latestVerification(user) {
  return new Parse.Query('VerificationSession').equalTo('user', user).descending('createdAt').first(MASTER);
}

Parse.Cloud.define('CreateVerificationSession', async (req) => {
  const user = userOf(req);
  const session = new Parse.Object('VerificationSession');
  session.set({ user, sessionId: randomId('vs_'), ephemeralKeySecret: randomId('ek_'), status: 'requires_input' });
  session.setACL(new Parse.ACL());
  await session.save(null, MASTER);
  return { verification_session_id: session.get('sessionId'), ephemeral_key_secret: session.get('ephemeralKeySecret') };
});

Parse.Cloud.define('GetVerificationSessionStatus', async (req) => {
  const session = await latestVerification(userOf(req));
  return session ? session.get('status') : 'requires_input';
});

Parse.Cloud.define('FinishVerification', async (req) => {
  const user = userOf(req);
  const session = await latestVerification(user);
  if (!session || session.get('status') !== 'verified') fail('verification_not_verified');
  user.set('identityVerified', true);
  await user.save(null, MASTER);
  return true;
});
