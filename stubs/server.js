// Stand-in for the outside services the app talks to, none of which can be reached here: its own
// backend (the paths ApiClient calls), Qiniu's file storage (the form and resumable uploads that
// qiniu-android-sdk 7.3.15 sends, files served back under /files/) and Tencent's card recognition
// (/ocr/idcard and /ocr/drivinglicence as OcrRecognizer builds them).
// Start: `node stubs/server.js` (Node's own modules only), on 127.0.0.1, port 8080 unless PORT says
// otherwise. Records live in memory, seeded from stubs/data.json; nothing is written back to disk.
// Card recognition is a plain stand-in: no OCR runs. It checks the sign handed out by
// ocr/sign/getSignStr and that the image was stored here, then answers data.json's card fields.
'use strict';
const http = require('http');
const fs = require('fs');
const path = require('path');
const crypto = require('crypto');

const PORT = Number(process.env.PORT) || 8080;
const pad = n => String(n).padStart(2, '0');
const day = d => `${d.getFullYear()}-${pad(d.getMonth() + 1)}-${pad(d.getDate())}`;
const addDays = n => { const d = new Date(); d.setDate(d.getDate() + n); return day(d); };
const now = () => { const d = new Date(); return `${day(d)} ${pad(d.getHours())}:${pad(d.getMinutes())}:${pad(d.getSeconds())}`; };
// "@+20d" and "@-3d 08:30:00" in data.json are days from today.
const db = JSON.parse(fs.readFileSync(path.join(__dirname, 'data.json'), 'utf8'),
  (k, v) => typeof v === 'string' ? v.replace(/^@([+-]\d+)d/, (m, n) => addDays(Number(n))) : v);

const sessions = new Map(); // login token -> user id
const upTokens = new Map(); // Qiniu upload token -> expiry (ms)
const signs = new Map(); // recognition sign -> expiry (ms)
const files = new Map(); // stored key -> { type, data }
const blocks = new Map(); // resumable upload ctx -> bytes so far
const secret = crypto.randomBytes(16);
let seq = 100;
const rand = (n = 16) => crypto.randomBytes(n).toString('hex');
const b64u = b => Buffer.from(b).toString('base64').replace(/\+/g, '-').replace(/\//g, '_');
const issue = (map, token) => { map.set(token, Date.now() + 3600 * 1000); return token; };
const valid = (map, token) => map.get(token) > Date.now();

// ---- the envelope ApiClient parses, and small helpers over the records ----
const ok = (data = null, message = '操作成功') => ({ success: true, code: 200, message, data });
const fail = (message, code = 500) => ({ success: false, code, message, data: null });
const blank = v => v === undefined || v === null || v === '';
const byId = (list, id) => list.find(r => r.id === id);
const dictName = (code, id) => (byId(db.dicts[code] || [], id) || {}).name || '';
const user = id => byId(db.users, id) || {};
const pub = u => { const { password, ...rest } = u; return rest; };
const carByNo = no => db.cars.find(c => c.vehicleNo === no);
const money = n => (Math.round(n * 100) / 100).toFixed(2);
const soon = d => !blank(d) && d.slice(0, 10) <= addDays(db.remindDays);
// Copies the request's plain values onto a record, except the keys given.
const fill = (r, q, keep = []) => {
  for (const [k, v] of Object.entries(q)) if (!blank(v) && typeof v !== 'object' && !keep.includes(k)) r[k] = String(v);
  return r;
};

// A request field filters the list when the record (or one of its nested objects) has that field:
// ids, codes, states and types match exactly, text matches in part, xxxStart/xxxEnd bound field xxx.
const field = (r, k) => k in r ? r[k]
  : Object.values(r).filter(v => v && typeof v === 'object' && !Array.isArray(v)).map(v => v[k]).find(v => v !== undefined);
const digits = s => String(s || '').replace(/\D/g, '');
const matches = (r, q) => Object.entries(q).every(([k, v]) => {
  if (blank(v) || ['current', 'size', 'bizType'].includes(k)) return true;
  const range = /^(.+)(Start|End)$/.exec(k);
  if (range && field(r, range[1]) !== undefined) {
    const a = digits(field(r, range[1])), b = digits(v), n = Math.min(a.length, b.length);
    return a !== '' && (range[2] === 'Start' ? a.slice(0, n) >= b.slice(0, n) : a.slice(0, n) <= b.slice(0, n));
  }
  const f = field(r, k);
  if (f === undefined) return true;
  return /(Id|Code|state|State|Type|type|principal)$/.test(k) ? String(f) === String(v)
    : String(f === null ? '' : f).toLowerCase().includes(String(v).toLowerCase());
});
const page = (list, q, extra) => {
  const size = parseInt(q.size, 10) || list.length || 1, current = parseInt(q.current, 10) || 1;
  return { records: list.slice((current - 1) * size, current * size), total: list.length, size, current,
    pages: Math.ceil(list.length / size), ...extra };
};
const noItem = r => ({ ...r, item: undefined });

// ---- records as the app reads them: names filled in from ids ----
const CAR_DICTS = { vehicleColorId: ['VEHICLECOLOR', 'vehicleColorName'], vehicleNoColorId: ['PLATECOLOR', 'vehicleNoColorName'],
  useNatureId: ['USENATURE', 'useNatureName'], skylightFlagId: ['WITHFLAG', 'skylightFlagName'], fixState: ['FIXSTATE', 'fixStateName'],
  businessTypeId: ['BUSINESSTYPE', 'businessTypeName'], channelSourceId: ['CHANNELSOURCE', 'channelSourceName'],
  vehicleState: ['VEHICLESTATE', 'vehicleStateName'] };
function completeCar(c) {
  for (const [k, [code, name]] of Object.entries(CAR_DICTS)) c[name] = dictName(code, c[k]);
  c.cityName = (byId(db.cities, c.cityCode) || {}).name || '';
  c.parkingName = (byId(db.parkings, c.parkingId) || {}).name || '';
  c.supplierName = (byId(db.base.supplier, c.supplierId) || {}).name || '';
  c.companyName = (byId(db.companies, c.companyId) || {}).companyName || '';
  const style = byId(db.base.style, c.vehicleStyleId) || {}, model = byId(db.base.model, style.parentId || c.vehicleTypeId) || {};
  const brand = byId(db.base.brand, model.parentId) || {}, factory = byId(db.base.factory, brand.parentId) || {};
  Object.assign(c, { vehicleTypeId: model.id || '', vehicleTypeName: model.name || '', vehicleStyleName: style.name || '',
    vehicleBrandName: brand.name || '', brandTypeStyleName: [brand.name, model.name, style.name].filter(Boolean).join(' ') });
  c.cmBaseStyleCompanyVo = { id: style.id, styleId: style.id, styleName: style.name, modelId: model.id, modelName: model.name,
    brandId: brand.id, brandName: brand.name, factoryId: factory.id, factoryName: factory.name,
    carCategory: style.carCategory, carCategoryName: dictName('CARCATEGORY', style.carCategory) };
  c.vehicleInfo = { vin: c.vin, engineid: c.engineid, vehicleColor: c.vehicleColorName, skylightFlagName: c.skylightFlagName };
  delete c.factoryId; delete c.brandId; // the chain above the style lives in cmBaseStyleCompanyVo
  return c;
}
function completeCert(l) {
  const c = byId(db.cars, l.vehicleId) || {};
  return Object.assign(l, { vehicleNo: c.vehicleNo, licenseTypeName: dictName('LICENSETYPE', l.licenseTypeId),
    sourceName: l.source === '2' ? '证照识别' : '手工录入' });
}
function completeInsurance(i) {
  const c = byId(db.cars, i.vehicleId) || {}, agent = byId(db.drivers, i.agentId) || {};
  for (const d of i.details) Object.assign(d, { insureMainId: i.id, insureType: i.insureType, insureTypeName: dictName('INSURETYPE', i.insureType),
    payableAmount: money(d.insureAmount - d.preferenceAmount), preferenceRate: money(d.preferenceAmount / d.insureAmount * 100) });
  const sum = k => money(i.details.reduce((s, d) => s + Number(d[k]), 0));
  return Object.assign(i, { vehicleNumber: c.vehicleNo, vehicleVin: c.vin, vehicleEngineNumber: c.engineid, vehicleInformation: c.brandTypeStyleName,
    vehicleRecordDate: c.createTime, agentName: agent.name, agentTel: agent.phone, insureTypeName: dictName('INSURETYPE', i.insureType),
    expiredState: i.insNextDate < addDays(0) ? '1' : '0', insureSum: sum('insureAmount'), preferentialSum: sum('preferenceAmount'), payableSum: sum('payableAmount') });
}
function completeOrder(o) {
  const c = carByNo(o.licensePlateNo) || {};
  return Object.assign(o, { stateText: dictName('ORDERSTATE', o.state), principalText: user(o.principal).userName || '', vehicle: c.brandTypeStyleName,
    checkCarTypeText: o.checkCarType ? dictName('CHECKCARTYPE', o.checkCarType) : undefined,
    inStockParkingName: o.inStockParkingId ? (byId(db.parkings, o.inStockParkingId) || {}).name : undefined,
    inStockParkingReasonName: o.inStockParkingReasonId ? dictName('INSTOCKTYPE', o.inStockParkingReasonId) : undefined,
    inStockBusinessTypeName: o.inStockBusinessType ? dictName('BUSINESSTYPE', o.inStockBusinessType) : undefined });
}
const device = d => { const c = byId(db.cars, d.vehicleId) || {}; return { ...d, vehicleNo: c.vehicleNo, onlineStateName: dictName('ONLINESTATE', d.onlineState) }; };
const peccancy = p => {
  const c = byId(db.cars, p.vehicleId) || {}, d = byId(db.drivers, p.driverId) || {};
  return { ...p, vehicleNo: c.vehicleNo, brandTypeStyleName: c.brandTypeStyleName, driverName: d.name, driverPhone: d.phone,
    processStateDesc: dictName('PECCANCYSTATE', p.state) };
};
const upkeeps = () => db.upkeeps.map(k => {
  const c = byId(db.cars, k.carId) || {}, suggest = Number(k.lastKilometers) + Number(k.intervalKilometers);
  return { id: k.id, carId: c.id, vin: c.vin, engineId: c.engineid, color: c.vehicleColorName, styleId: c.vehicleStyleId, companyId: c.companyId,
    currentKilometers: c.totalMile, suggestKilometers: String(suggest), lastKilometers: k.lastKilometers, vehicleNo: c.vehicleNo,
    carModelDesc: c.brandTypeStyleName, lastTime: k.lastTime, due: c.vehicleState !== '3' && Number(c.totalMile) >= suggest - db.upkeepAheadKm };
}).filter(k => k.due);

// Reminder kinds (data.json's reminds give each its bizType): what counts, and what a list with that bizType shows.
const REMINDS = { certificate: [() => db.certificates, l => soon(l.licenseEndDate)], insurance: [() => db.insurances, i => soon(i.insNextDate)],
  peccancy: [() => db.peccancies, p => p.state === '1'], upkeep: [upkeeps, () => true],
  checkCar: [() => db.checkCars, o => o.state === '1'], payCar: [() => db.payCars, o => o.state === '1'] };
const remindRule = (kind, q) => {
  const r = db.reminds.find(x => String(x.bizType) === String(q.bizType));
  return r && r.kind === kind ? REMINDS[kind][1] : () => true;
};

db.users.forEach(u => { u.companyName = (byId(db.companies, u.companyId) || {}).companyName; });
db.cars.forEach(completeCar);

// ---- state changes on a car ----
function carState(q, from, message, change) {
  const c = byId(db.cars, q.vehicleId);
  if (!c) return fail(blank(q.vehicleId) ? '车辆ID不能为空' : '车辆不存在');
  if (!from.includes(c.vehicleState)) return fail(`车辆当前状态为“${c.vehicleStateName}”，不能${message}`);
  const error = change(c);
  if (error) return fail(error);
  completeCar(c);
  c.modifiedTime = now();
  return ok(null, message + '成功');
}
function saveCar(c, q, u) {
  if (blank(q.vehicleNo) && blank(c.vehicleNo)) return fail('车牌号不能为空');
  if (db.cars.some(x => x !== c && x.vehicleNo === q.vehicleNo)) return fail('车牌号已存在');
  const isNew = !db.cars.includes(c);
  completeCar(fill(c, q, ['id', 'vehicleState', 'companyId']));
  Object.assign(c, { modifiedTime: now(), modifiedUserName: u.userName });
  if (isNew) db.cars.unshift(Object.assign(c, { id: 'V' + (++seq) }));
  return ok(c, isNew ? '车辆新增成功' : '车辆修改成功');
}
// Check-car and hand-over submissions: the order is done, and the car goes back in stock or out.
function finishOrder(list, noKey, q, label, car) {
  const o = list.find(x => x[noKey] === q[noKey]);
  if (!o) return fail(blank(q[noKey]) ? `${label}单号不能为空` : `${label}单不存在`);
  if (o.state === '2') return fail(`该${label}单已完成`);
  if (blank(q.signPic)) return fail('签名不能为空');
  let items;
  try { items = blank(q.item) ? [] : JSON.parse(q.item) || []; } catch (e) { return fail('item 不是 JSON 数组'); }
  completeOrder(Object.assign(fill(o, q, [noKey, 'licensePlateNo', 'checkCarType', 'item', 'state']), { item: items, state: '2' }));
  const c = carByNo(o.licensePlateNo);
  if (c) {
    if (Number(q.mileage) > Number(c.totalMile)) c.totalMile = String(q.mileage);
    car(c);
    completeCar(c);
  }
  return ok(null, `${label}成功`);
}

// ---- the backend's paths (relative to the base URL); "open" ones need no login ----
const OPEN = ['sys/auth/appLogin', 'dm/dri/auth/logout', 'con/dri/v1.0/upgrade/forApp'];
const api = {
  'sys/auth/appLogin': q => {
    if (blank(q.username) || blank(q.password)) return fail('用户名和密码不能为空');
    const u = db.users.find(x => x.loginName === q.username);
    if (!u || u.password !== q.password) return fail('用户名或密码错误');
    const token = rand();
    sessions.set(token, u.id);
    return ok({ token, userInfo: pub(u), companyInfo: byId(db.companies, u.companyId) }, '登录成功');
  },
  'dm/dri/auth/logout': (q, u, ctx) => { sessions.delete(q.token); sessions.delete(ctx.token); return ok(null, '退出成功'); },
  'sys/base/user/changePwd': (q, u) => {
    if (blank(q.oldPassword) || blank(q.password)) return fail('密码不能为空');
    if (!blank(q.id) && q.id !== u.id) return fail('只能修改自己的密码');
    if (u.password !== q.oldPassword) return fail('原密码错误');
    u.password = q.password;
    return ok(null, '密码修改成功，请重新登录');
  },
  'sys/base/user/v1.6/appUpdate': (q, u) => {
    if (!blank(q.id) && q.id !== u.id) return fail('只能修改自己的信息');
    if (blank(q.userName) || blank(q.phone)) return fail('用户名和手机号不能为空');
    Object.assign(u, { userName: q.userName, phone: q.phone, email: q.email || '', birthday: (q.birthday || '').slice(0, 10) });
    return ok(pub(u), '修改成功');
  },
  'sys/base/user/commonList': q => ok(db.users.filter(x => matches(x, { companyId: q.companyId, userName: q.userName })).map(pub)),
  'con/dri/v1.0/upgrade/forApp': (q, u, ctx) => {
    const v = parseInt(q.versionCode, 10), a = db.app;
    if (isNaN(v)) return fail('versionCode不能为空');
    return ok(v < a.versionCode ? { isUpgrade: 1, isForce: a.isForce, versionCode: a.versionCode, versionName: a.versionName,
      description: a.description, apkUrl: /^https?:/.test(a.apkUrl) ? a.apkUrl : ctx.base + a.apkUrl } : { isUpgrade: 0 });
  },
  'sys/base/dict/valueByCode/{code}': (q, u, ctx, code) => db.dicts[code] ? ok(db.dicts[code]) : fail('字典不存在：' + code),
  'sys/base/bizCity/all': () => ok(db.cities.map(c => ({ ...c, cityCode: c.id, cityName: c.name }))),
  'cm/base/{type}/unStopList': (q, u, ctx, type) => db.base[type]
    ? ok(db.base[type].filter(x => x.stopFlag !== '1' && (!x.parentId || x.parentId === q.id))) : fail('未知的基础数据：' + type),
  'cm/parking/list': q => ok(page(db.parkings.filter(p => matches(p, q)).map(p => ({ ...p, parkingName: p.name })), q)),
  'cm/parking/listAll': () => ok(db.parkings.map(p => ({ ...p, parkingName: p.name }))),
  'dm/base/driver/withUser': q => ok(db.drivers.filter(d => blank(q.name) || d.name.includes(q.name))),
  'cm/qs/holdings/vehicleType': () => {
    const held = db.cars.filter(c => c.vehicleState !== '3');
    return ok([{ type: '', name: '车辆总数', num: held.length }, ...db.dicts.CARCATEGORY.map(k =>
      ({ type: k.id, name: k.name, num: held.filter(c => c.cmBaseStyleCompanyVo.carCategory === k.id).length }))]);
  },
  'cm/homePage/remind/statistics': (q, u) => ok(db.reminds.map(r => ({ bizType: r.bizType, bizTypeDesc: r.bizTypeDesc, linkMenu: r.linkMenu,
    companyId: u.companyId, total: REMINDS[r.kind][0]().filter(REMINDS[r.kind][1]).length }))),
  'ftp/file/getUploadToken': (q, u, ctx) => {
    const policy = b64u(JSON.stringify({ scope: 'fleet', deadline: Math.floor(Date.now() / 1000) + 3600 }));
    const token = `stub-ak:${b64u(crypto.createHmac('sha1', secret).update(policy).digest())}:${policy}`;
    return ok({ token: issue(upTokens, token), domain: ctx.base + 'files/' });
  },
  'ocr/sign/getSignStr': () => ok(issue(signs, b64u(crypto.randomBytes(30)))),
  // cars
  'cm/stock/vehicle/selectVehiclePage': q => { const list = db.cars.filter(c => matches(c, q)); return ok(page(list, q, { allCount: list.length })); },
  'cm/stock/vehicle/detailDto/{id}': (q, u, ctx, id) => byId(db.cars, id) ? ok(byId(db.cars, id)) : fail('车辆不存在'),
  'cm/stock/vehicle/add': (q, u) => saveCar({ vehicleState: '0', companyId: u.companyId, createTime: now(), createUserName: u.userName }, q, u),
  'cm/stock/vehicle/updateVehicle': (q, u) => byId(db.cars, q.id) ? saveCar(byId(db.cars, q.id), q, u) : fail('车辆不存在'),
  'cm/stock/vehicle/inStock': q => carState(q, ['0', '2'], '入库', c => {
    if (!byId(db.parkings, q.parkingId)) return '请选择停车场';
    fill(c, { parkingId: q.parkingId, inStockTime: q.opertateTime || now(), inStockReasonId: q.parkingReasonId, stockPersonName: q.personName, stockRemarks: q.remarks });
    c.vehicleState = '1';
  }),
  'cm/stock/vehicle/outStock': q => carState(q, ['1'], '出库', c => {
    fill(c, { businessTypeId: q.businessType, outStockTime: q.opertateTime || now(), stockPersonName: q.personName, stockRemarks: q.remarks });
    Object.assign(c, { vehicleState: '2', parkingId: '' });
  }),
  'cm/stock/vehicle/vehicleStop': q => carState(q, ['0', '1', '2'], '停用', c => {
    if (blank(q.stopReason)) return '停用原因不能为空';
    Object.assign(c, { vehicleState: '3', stopReason: q.stopReason, stopTime: now() });
  }),
  'cm/car/deviceInfo/list': q => ok(page(db.devices.map(device).filter(d => matches(d, q)), q)),
  // certificates and insurance
  'cm/licenseManage/list': q => { const rule = remindRule('certificate', q); return ok(page(db.certificates.map(completeCert).filter(l => rule(l) && matches(l, q)), q)); },
  'cm/licenseManage/add': q => {
    if (blank(q.vehicleNo)) return fail('车牌号码不能为空');
    const c = carByNo(q.vehicleNo);
    if (!c) return fail('车辆不存在：' + q.vehicleNo);
    const l = fill({ id: 'LC' + (++seq), licenseTypeId: 'LT01', createTime: now() }, q, ['id', 'vehicleNo']);
    db.certificates.unshift(completeCert(Object.assign(l, { vehicleId: c.id })));
    return ok(l, '证照已保存');
  },
  'cm/ops/ins/listMain': q => {
    const rule = remindRule('insurance', q);
    return ok(page(db.insurances.map(completeInsurance).filter(i => rule(i) && matches(i, q)).map(i => ({ ...i, details: undefined })), q));
  },
  'cm/ops/ins/detailMain/{id}': (q, u, ctx, id) => byId(db.insurances, id) ? ok(completeInsurance(byId(db.insurances, id))) : fail('保单不存在'),
  // violations and upkeep
  'cm/ops/peccancy/todo/list': q => ok(page(db.peccancies.map(peccancy).filter(p => matches(p, q)), q)),
  'cm/ops/peccancy/detail/{id}': (q, u, ctx, id) => {
    const p = byId(db.peccancies, id);
    if (!p) return fail('违章记录不存在');
    const c = byId(db.cars, p.vehicleId) || {}, today = addDays(0);
    const lic = db.certificates.find(l => l.vehicleId === c.id && l.licenseTypeId === 'LT01') || {};
    const insured = type => db.insurances.some(i => i.vehicleId === c.id && i.insureType === type && i.insNextDate >= today) ? '是' : '否';
    return ok({ info: peccancy(p), driver: byId(db.drivers, p.driverId) || {}, car: { vin: c.vin, brandTypeStyleName: c.brandTypeStyleName,
      licenseNumber: c.vehicleNo, engineid: c.engineid, useNatureDesc: c.useNatureName, licensingDate: lic.certifyDateB, productDate: c.productDate,
      licenseEndDate: lic.licenseEndDate, licensePhotoFront: lic.licensePhotoFront, licensePhotoBack: lic.licensePhotoBack,
      vehicleState: c.vehicleState, vehicleStateName: c.vehicleStateName, channelSourceName: c.channelSourceName, buyOrLeaseDate: c.buyDate || c.leaseDate,
      hasLicense: lic.id ? '是' : '否', effectTci: insured('1'), effectVci: insured('2'),
      hasPeccancy: db.peccancies.some(x => x.vehicleId === c.id && x.state !== '3') ? '是' : '否', vehicleColorDesc: c.vehicleColorName } });
  },
  'cm/ops/maintain/todo/search': q => ok(page(upkeeps().filter(k => matches(k, q)), q)),
  // check-car and hand-over orders
  'cm/stock/vehicle/checkCar/list': q => ok(page(db.checkCars.map(completeOrder).filter(o => matches(o, q)).map(noItem), q)),
  'cm/stock/vehicle/checkCar/detail': q => {
    const o = db.checkCars.find(x => x.checkCarNo === q.checkCarNo);
    return o ? ok(completeOrder(o)) : fail(blank(q.checkCarNo) ? '验车单号不能为空' : '验车单不存在');
  },
  'cm/stock/vehicle/checkCar/check': q => finishOrder(db.checkCars, 'checkCarNo', q, '验车', c => {
    fill(c, { parkingId: q.inStockParkingId, inStockTime: q.inStockOperateTime, inStockReasonId: q.inStockParkingReasonId, stockPersonName: q.inStockPersonName });
    c.vehicleState = '1';
  }),
  'cm/stock/vehicle/payCar/list': q => ok(page(db.payCars.map(completeOrder).filter(o => matches(o, q)).map(noItem), q)),
  'cm/stock/vehicle/payCar/detail': q => {
    const o = db.payCars.find(x => x.payCarNo === q.payCarNo);
    return o ? ok(completeOrder(o)) : fail(blank(q.payCarNo) ? '交车单号不能为空' : '交车单不存在');
  },
  'cm/stock/vehicle/payCar/pay': q => finishOrder(db.payCars, 'payCarNo', q, '交车', c => {
    fill(c, { businessTypeId: q.inStockBusinessType, outStockTime: q.payCarTime });
    Object.assign(c, { vehicleState: '2', parkingId: '' });
  }),
};
const routes = Object.keys(api).map(p => [new RegExp('^/' + p.replace(/\{\w+\}/g, '([^/]+)') + '$'), api[p], OPEN.includes(p)]);

// ---- Qiniu storage: form upload at /, resumable mkblk/bput/mkfile, files served under /files/ ----
const MIME = { '.jpg': 'image/jpeg', '.jpeg': 'image/jpeg', '.png': 'image/png', '.gif': 'image/gif', '.webp': 'image/webp', '.apk': 'application/vnd.android.package-archive' };
const CRC = Array.from({ length: 256 }, (x, n) => { for (let k = 0; k < 8; k++) n = n & 1 ? 0xEDB88320 ^ (n >>> 1) : n >>> 1; return n >>> 0; });
const crc32 = b => { let c = ~0; for (const x of b) c = CRC[(c ^ x) & 255] ^ (c >>> 8); return (~c) >>> 0; };
function etag(data) { // Qiniu's hash: SHA-1 of the file, or of the SHA-1s of its 4 MB blocks
  const sha1 = b => crypto.createHash('sha1').update(b).digest(), hashes = [];
  for (let o = 0; o === 0 || o < data.length; o += 4 << 20) hashes.push(sha1(data.subarray(o, o + (4 << 20))));
  return b64u(hashes.length === 1 ? Buffer.concat([Buffer.from([0x16]), hashes[0]]) : Buffer.concat([Buffer.from([0x96]), sha1(Buffer.concat(hashes))]));
}
function store(data, key, filename, type) {
  const ext = path.extname(filename || key || '').toLowerCase() || '.jpg';
  key = key || `${Date.now().toString(36)}${rand(4)}${ext}`;
  files.set(key, { data, type: type && type !== 'application/octet-stream' ? type : MIME[ext] || 'application/octet-stream' });
  return { key, hash: etag(data), fsize: data.length };
}
// The update package data.json advertises is served as a placeholder: an empty zip archive, kept in memory.
if (!/^https?:/.test(db.app.apkUrl)) store(Buffer.from('504b0506' + '00'.repeat(18), 'hex'), db.app.apkUrl.replace(/^files\//, ''));
function multipart(req, body) {
  const b = /boundary=(?:"([^"]+)"|([^;]+))/.exec(req.headers['content-type'] || ''), parts = {};
  if (!b) return parts;
  const sep = Buffer.from('--' + (b[1] || b[2]));
  for (let i = body.indexOf(sep), next; i >= 0 && (next = body.indexOf(sep, i + sep.length)) >= 0; i = next) {
    const part = body.subarray(i + sep.length + 2, next - 2), h = part.indexOf('\r\n\r\n'), head = part.subarray(0, h).toString();
    const name = /name="([^"]*)"/.exec(head), filename = /filename="([^"]*)"/.exec(head), type = /content-type:\s*([^\s;]+)/i.exec(head);
    if (name) parts[name[1]] = filename ? { filename: filename[1], type: type && type[1], data: part.subarray(h + 4) } : part.subarray(h + 4).toString();
  }
  return parts;
}
function upload(req, p, body) {
  if (p === '/') {
    const f = multipart(req, body);
    if (!valid(upTokens, f.token)) return [401, { error: 'bad token' }];
    if (!f.file || typeof f.file === 'string') return [400, { error: 'file is empty' }];
    if (f.crc32 && Number(f.crc32) !== crc32(f.file.data)) return [406, { error: 'crc32 not match' }];
    return [200, store(f.file.data, f.key, f.file.filename, f.file.type)];
  }
  const t = /^UpToken (.+)$/.exec(req.headers.authorization || '');
  if (!t || !valid(upTokens, t[1])) return [401, { error: 'bad token' }];
  const m = /^\/(mkblk\/\d+|bput\/([^/]+)\/\d+)$/.exec(p);
  if (m) {
    if (m[2] && !blocks.has(m[2])) return [701, { error: 'invalid ctx' }];
    const data = m[2] ? Buffer.concat([blocks.get(m[2]), body]) : body, ctx = rand();
    blocks.delete(m[2]);
    blocks.set(ctx, data);
    return [200, { ctx, checksum: '', crc32: crc32(body), offset: data.length, host: `http://${req.headers.host}`, expired_at: Math.floor(Date.now() / 1000) + 86400 }];
  }
  const opts = {}, segs = p.split('/').slice(3); // /mkfile/<size>/key/<b64>/mimeType/<b64>/fname/<b64>...
  for (let i = 0; i + 1 < segs.length; i += 2) opts[segs[i]] = Buffer.from(segs[i + 1], 'base64').toString();
  const ctxs = body.toString().split(',');
  if (!p.startsWith('/mkfile/') || ctxs.some(c => !blocks.has(c))) return [701, { error: 'invalid ctx' }];
  const data = Buffer.concat(ctxs.map(c => blocks.get(c)));
  ctxs.forEach(c => blocks.delete(c));
  return [200, store(data, opts.key, opts.fname, opts.mimeType)];
}

// ---- card recognition, in the format OcrRecognizer builds and parses ----
function recognize(req, p, body) {
  if (!valid(signs, req.headers.authorization)) return [403, { code: -1, message: '签名无效' }];
  let q;
  try { q = JSON.parse(body.toString()); } catch (e) { return [400, { code: -1, message: '请求不是 JSON' }]; }
  const idcard = p === '/ocr/idcard', url = String((idcard ? (q.texts || [])[0] : q.code) || '');
  const card = idcard ? db.ocr[q.hint === '1' ? 'idBack' : 'idFront'] : db.ocr[['carFront', 'driverFront', 'carBack'][q.version]];
  const found = card && files.has(decodeURIComponent(url.split('/files/')[1] || ''));
  if (idcard) return [200, { result_list: [found ? { code: 0, message: 'OK', url, data: card } : { code: -1300, message: '图片不存在', url, data: {} }] }];
  return [200, found ? { code: 0, message: 'OK', data: { items: Object.entries(card).map(([key, value]) => ({ key, value })) } }
    : { code: -1300, message: '图片不存在', data: null }];
}

function handle(req, body) {
  const url = new URL(req.url, 'http://localhost'), p = url.pathname.replace(/\/{2,}/g, '/');
  if (req.method === 'GET' && p.startsWith('/files/')) {
    const f = files.get(decodeURIComponent(p.slice(7)));
    return f ? [200, f.data, f.type] : [404, { error: 'file not found' }];
  }
  if (req.method === 'POST' && (p === '/' || /^\/(mkblk|bput|mkfile)\//.test(p))) return upload(req, p, body);
  if (req.method === 'POST' && (p === '/ocr/idcard' || p === '/ocr/drivinglicence')) return recognize(req, p, body);
  for (const [re, fn, open] of routes) {
    const m = re.exec(p);
    if (!m) continue;
    const q = Object.fromEntries(url.searchParams);
    try { if (body.length) Object.assign(q, JSON.parse(body.toString())); } catch (e) { return [200, fail('请求不是 JSON')]; }
    const auth = /^Bearer (.+)$/.exec(req.headers.authorization || ''), token = auth && auth[1];
    const u = sessions.has(token) ? user(sessions.get(token)) : null;
    if (!open && !u) return [200, fail('登录已失效，请重新登录', 22101)];
    return [200, fn(q, u, { base: `http://${req.headers.host}/`, token }, ...m.slice(1).map(decodeURIComponent))];
  }
  return [404, fail('接口不存在：' + p, 404)];
}

http.createServer((req, res) => {
  const chunks = [];
  req.on('data', c => chunks.push(c));
  req.on('end', () => {
    let status, out, type;
    try { [status, out, type] = handle(req, Buffer.concat(chunks)); } catch (e) { console.error(e); [status, out] = [500, fail('服务器错误：' + e.message)]; }
    const isJson = !Buffer.isBuffer(out), data = isJson ? Buffer.from(JSON.stringify(out)) : out;
    res.writeHead(status, { 'Content-Type': isJson ? 'application/json; charset=utf-8' : type, 'Content-Length': data.length, 'X-Reqid': rand(8) });
    res.end(data);
    console.log(`${req.method} ${req.url} -> ${status}${isJson && out.message ? ' ' + out.message : ''}`);
  });
}).listen(PORT, '127.0.0.1', () => console.log(`stand-in server on http://127.0.0.1:${PORT}/`));
