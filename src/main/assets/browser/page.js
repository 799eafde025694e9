/*
 * Page script of the in-app browser. The app adds it at document start to every frame, with
 * БЛОК_РЕКЛАМЫ_ЮТУБА switched on when YouTube ads are to be skipped, and talks to it through the
 * nmnBrowser listener: this script posts JSON strings with a "t" key to nmnBrowser.postMessage and
 * gets the app's answers as message events on nmnBrowser.
 *
 * In the top frame it asks for its modules ("модули"); once the app has run tokenizer.js,
 * deinflect.js and sense-format.js (and yt-json3.js and yt-page.js on YouTube) it reads the page:
 * dictionary windows go out as "окна", known/new status as "статусы", and the result is painted
 * (CSS highlights) and counted ("счёт", then "готов"). A tap the app passes on as "точка" becomes
 * "тап" on Japanese text or "мимо" elsewhere; a selection becomes "выделение"; scrolling gives
 * "уехало". The largest video is reported every half second ("время") and its position is saved on
 * YouTube ("место"); "кадр" and "звук" requests capture a frame or a short clip of it. In a
 * sub-frame the script only reports its video ("видеоКадра") and obeys the app's "агент" commands.
 */
var БЛОК_РЕКЛАМЫ_ЮТУБА = false;
(function () {
  'use strict';
  if (self.__garveviaPage) return;
  self.__garveviaPage = true;
  var bridge = self.nmnBrowser;
  if (!bridge) return;
  var isTop = window.top === window;

  function post(m) {
    try {
      bridge.postMessage(JSON.stringify(m));
    } catch (e) {}
  }

  var handlers = {};
  bridge.addEventListener('message', function (ev) {
    var m;
    try { m = JSON.parse(ev.data); } catch (e) { return; }
    if (!m) return;
    var h = m.t ? handlers[m.t] : handlers['#' + m.id];
    if (h) h(m);
  });

  // ── video

  function mainVideo() {
    var best = null;
    var area = 0;
    document.querySelectorAll('video').forEach(function (v) {
      var r = v.getBoundingClientRect();
      var a = r.width * r.height;
      if (a > area) { area = a; best = v; }
    });
    return best;
  }

  function isYoutube() {
    return /(^|\.)youtube\.com$/.test(location.hostname);
  }

  function youtubeId() {
    var m = /[?&]v=([\w-]{6,})/.exec(location.search) || /\/shorts\/([\w-]{6,})/.exec(location.pathname);
    return m ? m[1] : '';
  }

  function adShowing() {
    return !!document.querySelector('.ad-showing, .ad-interrupting');
  }

  var stopAt = 0;

  function command(v, what, atMs, untilMs) {
    if (!v) return;
    if (what === 'пауза') {
      // With an end in the future the video plays on to it and stops there.
      if (untilMs > v.currentTime * 1000) stopAt = untilMs;
      else v.pause();
    } else if (what === 'играть') {
      stopAt = 0;
      v.play().catch(function () {});
    } else if (what === 'перемотать') {
      v.currentTime = atMs / 1000;
    }
  }

  if (!isTop) {
    // A sub-frame reports its own video, and the app answers it through this frame's port.
    var started = {};
    setInterval(function () {
      var v = mainVideo();
      if (!v || !v.currentSrc) return;
      var id = v.currentSrc.slice(0, 200);
      post({
        t: 'видеоКадра', 'ид': id, 'играет': !v.paused, 'звук': !v.muted && v.volume > 0,
        'пуск': !started[id] && !v.paused, 'конец': v.ended, 'мс': Math.round(v.currentTime * 1000),
        'ш': v.videoWidth, 'в': v.videoHeight
      });
      if (!v.paused) started[id] = true;
    }, 1000);
    handlers['агент'] = function (m) {
      var v = mainVideo();
      if (m['что'] === 'жив' || !v) return;
      if (m['что'] === 'перемотать') command(v, 'перемотать', m['мс'], 0);
      else command(v, m['что'], m['мс'], m['доМс']);
    };
    return;
  }

  // ── reading the page

  var settings = { 'подсветка': true, 'изученные': false, 'тап': true };
  var statuses = {};
  var gloss = {};
  var marks = [];
  var nextId = 1;
  self.GarveviaPage = { gloss: gloss, statuses: statuses };

  function ask(t, words, done) {
    var id = nextId++;
    handlers['#' + id] = function (m) {
      delete handlers['#' + id];
      done(m);
    };
    post({ t: t, id: id, 'слова': words });
  }

  function textNodes() {
    var out = [];
    if (!document.body) return out;
    var walker = document.createTreeWalker(document.body, NodeFilter.SHOW_TEXT, {
      acceptNode: function (n) {
        var p = n.parentNode;
        if (!p || /^(SCRIPT|STYLE|NOSCRIPT|TEXTAREA|INPUT)$/.test(p.nodeName)) return NodeFilter.FILTER_REJECT;
        return self.GarveviaTokenizer.hasJapanese(n.nodeValue) ? NodeFilter.FILTER_ACCEPT : NodeFilter.FILTER_REJECT;
      }
    });
    while (walker.nextNode() && out.length < 2000) out.push(walker.currentNode);
    return out;
  }

  // The longest hit whose headword (or one of its base forms) starts the window.
  function wordAt(window, hits) {
    var best = '';
    var candidates = [];
    for (var len = Math.min(window.length, 24); len > 0; len--) candidates.push(window.slice(0, len));
    (hits || []).forEach(function (hit) {
      var jp = hit.jp || hit.word || hit.w || '';
      var g = self.GarveviaSenseFormat(hit);
      if (!jp && !g) return;
      candidates.forEach(function (c) {
        if (c.length <= best.length) return;
        if (c === jp || self.GarveviaDeinflect(c).indexOf(jp) >= 0) {
          best = c;
          gloss[c] = g;
        }
      });
    });
    return best;
  }

  var reading = false;

  function readPage(reason) {
    if (reading || !self.GarveviaTokenizer) return;
    reading = true;
    var t0 = Date.now();
    var nodes = textNodes();
    var places = [];
    nodes.forEach(function (node) {
      self.GarveviaTokenizer.windows(node.nodeValue).forEach(function (w) {
        places.push({ node: node, start: w.start, text: w.text });
      });
    });
    var batches = [];
    for (var i = 0; i < places.length; i += 300) batches.push(places.slice(i, i + 300));
    var hits = {};
    var netMs = 0;
    var next = 0;
    function step() {
      if (next >= batches.length) return words();
      var batch = batches[next++];
      var t = Date.now();
      ask('окна', batch.map(function (p) { return p.text; }), function (m) {
        netMs += Date.now() - t;
        var h = m['хиты'] || {};
        Object.keys(h).forEach(function (k) { hits[k] = h[k]; });
        step();
      });
    }
    function words() {
      var found = [];
      var skipUntil = {};
      places.forEach(function (p) {
        var key = nodes.indexOf(p.node);
        if ((skipUntil[key] || 0) > p.start) return;
        var w = wordAt(p.text, hits[p.text]);
        if (!w && self.GarveviaTokenizer.kind(p.text[0]) === 'k') w = self.GarveviaTokenizer.guess(p.text, 0);
        if (!w) return;
        skipUntil[key] = p.start + w.length;
        found.push({ node: p.node, start: p.start, word: w });
      });
      var unique = [];
      found.forEach(function (f) { if (unique.indexOf(f.word) < 0) unique.push(f.word); });
      var t = Date.now();
      ask('статусы', unique.slice(0, 1000), function (m) {
        netMs += Date.now() - t;
        var s = m['статусы'] || {};
        Object.keys(s).forEach(function (k) { statuses[k] = s[k]; });
        marks = found;
        var paintMs = paint();
        count(found, unique, reason, Date.now() - t0, netMs, paintMs, nodes.length, batches.length, places.length);
        reading = false;
      });
    }
    step();
  }

  function isNew(word) {
    var s = statuses[word];
    return !s || s === 'new' || s === 'новое' || s === 'unknown';
  }

  // Unknown words get one highlight; learned ones a second when "изученные" is on.
  function paint() {
    var t = Date.now();
    if (!self.CSS || !CSS.highlights || typeof Highlight === 'undefined') return 0;
    var fresh = new Highlight();
    var known = new Highlight();
    if (settings['подсветка']) {
      marks.forEach(function (f) {
        if (!f.node.isConnected) return;
        var r = document.createRange();
        r.setStart(f.node, f.start);
        r.setEnd(f.node, Math.min(f.start + f.word.length, f.node.nodeValue.length));
        if (isNew(f.word)) fresh.add(r);
        else if (settings['изученные']) known.add(r);
      });
    }
    CSS.highlights.set('garvevia-new', fresh);
    CSS.highlights.set('garvevia-known', known);
    return Date.now() - t;
  }

  function count(found, unique, reason, ms, netMs, paintMs, nodes, batches, places) {
    var fresh = unique.filter(isNew).length;
    var known = unique.length - fresh;
    post({
      t: 'счёт', 'слов': unique.length, 'новых': fresh, 'известных': known,
      'покрытие': unique.length ? Math.round(known * 100 / unique.length) : -1,
      'вСчёте': found.length, 'подсветка': settings['подсветка'], 'мс': Math.max(1, ms),
      'узлов': nodes, 'осталось': 0, 'причина': reason, 'окон': places, 'пачек': batches,
      'сетьМс': netMs, 'кадрМс': paintMs, 'краскаМс': paintMs
    });
    post({
      t: 'готов', 'японский': unique.length > 0, 'заголовок': document.title,
      'подсветкаЕсть': !!(self.CSS && CSS.highlights)
    });
  }

  function addStyle() {
    var style = document.createElement('style');
    style.textContent = '::highlight(garvevia-new){text-decoration:underline 2px rgba(230,120,40,.9);'
      + 'text-underline-offset:3px}::highlight(garvevia-known){background:rgba(60,170,90,.18)}'
      + 'html.garvevia-kino video{object-fit:contain!important}'
      + 'html.garvevia-own-subs .ytp-caption-window-container,html.garvevia-own-subs .caption-window{display:none!important}';
    (document.head || document.documentElement).appendChild(style);
  }

  // ── taps and selection

  function sentenceAround(text, at) {
    var start = at;
    while (start > 0 && !/[。！？!?\n]/.test(text[start - 1])) start--;
    var end = at;
    while (end < text.length && !/[。！？!?\n]/.test(text[end])) end++;
    if (end < text.length) end++;
    return text.slice(start, end).trim();
  }

  function quad(r) {
    return [r.left, r.top, r.right, r.bottom];
  }

  function frameOf(range, node) {
    var el = node.parentElement || document.body;
    var block = el.closest('p,li,div,td,section,article,h1,h2,h3,h4,blockquote') || el;
    var vertical = /vertical/.test(getComputedStyle(el).writingMode || '');
    return { 'с': quad(range.getBoundingClientRect()), 'л': quad(el.getBoundingClientRect()),
      'б': quad(block.getBoundingClientRect()), 'в': vertical };
  }

  function overVideo(x, y) {
    var v = mainVideo();
    if (!v) return false;
    var r = v.getBoundingClientRect();
    return x >= r.left && x <= r.right && y >= r.top && y <= r.bottom;
  }

  handlers['точка'] = function (m) {
    var x = m.x * window.innerWidth;
    var y = m.y * window.innerHeight;
    var caret = document.caretRangeFromPoint ? document.caretRangeFromPoint(x, y) : null;
    var node = caret && caret.startContainer;
    var tok = self.GarveviaTokenizer;
    if (!settings['тап'] || !tok || !node || node.nodeType !== 3) return post({ t: 'мимо' });
    var text = node.nodeValue;
    var at = caret.startOffset;
    // The caret may fall after the tapped character.
    if (at > 0 && (at >= text.length || !tok.isJapanese(text[at]))) at--;
    if (!tok.isJapanese(text[at] || '')) return post({ t: 'мимо' });
    var range = document.createRange();
    range.setStart(node, at);
    range.setEnd(node, at + 1);
    post({
      t: 'тап', 'запрос': text.slice(at, at + 24), 'предложение': sentenceAround(text, at),
      'заголовок': document.title, 'адрес': location.href, 'рамка': frameOf(range, node),
      'наКадре': overVideo(x, y)
    });
  };

  var selectionTimer = 0;
  document.addEventListener('selectionchange', function () {
    clearTimeout(selectionTimer);
    selectionTimer = setTimeout(function () {
      var sel = document.getSelection();
      var text = sel ? String(sel).trim() : '';
      if (!text || !sel.rangeCount || !self.GarveviaTokenizer || !self.GarveviaTokenizer.hasJapanese(text)) {
        return post({ t: 'выделение', 'текст': '', 'предложение': '', 'рамка': null });
      }
      var range = sel.getRangeAt(0);
      var node = range.startContainer;
      var around = node.nodeType === 3 ? sentenceAround(node.nodeValue, range.startOffset) : text;
      post({ t: 'выделение', 'текст': text.slice(0, 200), 'предложение': around, 'рамка': frameOf(range, node) });
    }, 400);
  });

  var lastScroll = 0;
  window.addEventListener('scroll', function () {
    var now = Date.now();
    if (now - lastScroll < 300) return;
    lastScroll = now;
    post({ t: 'уехало' });
  }, { passive: true });

  // ── video ticks, positions, ads

  var lastPlace = 0;
  var adSince = 0;
  setInterval(function () {
    var v = mainVideo();
    if (!v) return;
    var ms = Math.round(v.currentTime * 1000);
    if (stopAt && ms >= stopAt) {
      stopAt = 0;
      v.pause();
    }
    var ad = isYoutube() && adShowing();
    if (ad) {
      if (!adSince) adSince = Date.now();
      if (БЛОК_РЕКЛАМЫ_ЮТУБА) {
        var skip = document.querySelector('.ytp-ad-skip-button, .ytp-skip-ad-button, .ytp-ad-skip-button-modern');
        if (skip) skip.click();
      }
      if (Date.now() - adSince > 5000) post({ t: 'реклама' });
    } else {
      adSince = 0;
    }
    var r = v.getBoundingClientRect();
    var cc = document.querySelector('.ytp-subtitles-button');
    post({
      t: 'время', 'мс': ms, 'играет': !v.paused, 'реклама': ad,
      'cc': cc ? cc.getAttribute('aria-pressed') === 'true' : null, 'пульт': false,
      'вш': v.videoWidth, 'вв': v.videoHeight, 'кадр': Math.round(r.top), 'низ': Math.round(r.bottom)
    });
    var id = isYoutube() ? youtubeId() : '';
    if (id && !ad && (Date.now() - lastPlace > 5000 || v.ended)) {
      lastPlace = Date.now();
      post({
        t: 'место', 'ролик': id, 'мс': ms, 'длит': isFinite(v.duration) ? Math.round(v.duration * 1000) : 0,
        'играет': !v.paused, 'конец': v.ended
      });
    }
  }, 500);

  handlers['перемотать'] = function (m) {
    command(mainVideo(), 'перемотать', m['мс'], 0);
  };
  handlers['видео'] = function (m) {
    command(mainVideo(), m['что'], m['мс'] || 0, m['доМс'] || 0);
  };
  handlers['сброс'] = function () {
    var sel = document.getSelection();
    if (sel) sel.removeAllRanges();
    readPage('сброс');
  };
  handlers['настройки'] = function (m) {
    settings['подсветка'] = m['подсветка'] !== false;
    settings['изученные'] = !!m['изученные'];
    settings['тап'] = m['тап'] !== false;
    paint();
  };
  handlers['кино'] = function (m) {
    document.documentElement.classList.toggle('garvevia-kino', !!m['вкл']);
  };
  handlers['свои-реплики'] = function (m) {
    document.documentElement.classList.toggle('garvevia-own-subs', !!m['вкл']);
  };
  handlers['время-следить'] = function () {
    lastPlace = 0;
  };
  handlers['намайнено'] = function (m) {
    statuses[m.jp] = m['статус'] || 'tracked';
    paint();
  };

  handlers['кадр'] = function (m) {
    var v = mainVideo();
    try {
      var c = document.createElement('canvas');
      var scale = Math.min(1, 960 / Math.max(1, v.videoWidth));
      c.width = Math.round(v.videoWidth * scale);
      c.height = Math.round(v.videoHeight * scale);
      c.getContext('2d').drawImage(v, 0, 0, c.width, c.height);
      var url = c.toDataURL('image/webp', 0.85);
      post({ t: 'кадр', 'ид': m['ид'], 'дата': url, 'откуда': 'видео',
        'мс': Math.round(v.currentTime * 1000) });
    } catch (e) {
      post({ t: 'кадр', 'ид': m['ид'], 'дата': '', 'откуда': '', 'мс': 0, 'причина': String(e && e.message || e) });
    }
  };

  // A clip of the cue, recorded from the playing video; the app waits three seconds at most.
  handlers['звук'] = function (m) {
    var v = mainVideo();
    function fail(why) {
      post({ t: 'звук', 'ид': m['ид'], 'дата': '', 'тип': '', 'мс': m['мс'], 'доМс': m['доМс'], 'причина': why });
    }
    if (!v || !v.captureStream || typeof MediaRecorder === 'undefined') return fail('запись недоступна');
    var stream;
    try {
      stream = new MediaStream(v.captureStream().getAudioTracks());
    } catch (e) {
      return fail(String(e && e.message || e));
    }
    if (!stream.getAudioTracks().length) return fail('нет звуковой дорожки');
    var length = Math.min(Math.max(0, m['доМс'] - m['мс']), 2500);
    var chunks = [];
    var rec = new MediaRecorder(stream);
    rec.ondataavailable = function (e) { if (e.data && e.data.size) chunks.push(e.data); };
    rec.onstop = function () {
      var blob = new Blob(chunks, { type: rec.mimeType || 'audio/webm' });
      var reader = new FileReader();
      reader.onload = function () {
        var url = String(reader.result);
        post({ t: 'звук', 'ид': m['ид'], 'дата': url.slice(url.indexOf(',') + 1), 'тип': blob.type,
          'байт': blob.size, 'мс': m['мс'], 'доМс': m['мс'] + length });
      };
      reader.readAsDataURL(blob);
    };
    v.currentTime = m['мс'] / 1000;
    v.play().catch(function () {});
    rec.start();
    setTimeout(function () {
      rec.stop();
      v.pause();
    }, length);
  };

  // ── start

  handlers['модули'] = function () {
    readPage('загрузка');
    var timer = 0;
    var size = document.body ? document.body.textContent.length : 0;
    // Pages that keep changing are read again only when their text grew or shrank.
    new MutationObserver(function () {
      clearTimeout(timer);
      timer = setTimeout(function () {
        var now = document.body ? document.body.textContent.length : 0;
        if (now === size) return;
        size = now;
        readPage('изменение');
      }, 1500);
    }).observe(document.body || document.documentElement, { childList: true, subtree: true, characterData: true });
  };

  function start() {
    addStyle();
    post({ t: 'модули', 'ютуб': isYoutube() });
  }

  if (document.readyState === 'loading') document.addEventListener('DOMContentLoaded', start);
  else start();
})();
