/*
 * Reads YouTube's "json3" caption format into the cue list that the YouTube page script posts to
 * the app in its "реплики" message: [{startMs, durMs, text}], one cue per event with text, lines
 * joined with "\n". Defines self.GarveviaYtJson3.parse(json), which takes the parsed object or its
 * text and returns [] for anything it cannot read.
 */
(function () {
  'use strict';
  if (self.GarveviaYtJson3) return;

  function parse(json) {
    var data = json;
    if (typeof data === 'string') {
      try { data = JSON.parse(data); } catch (e) { return []; }
    }
    var events = data && Array.isArray(data.events) ? data.events : [];
    var cues = [];
    events.forEach(function (ev) {
      if (!ev || !Array.isArray(ev.segs)) return;
      var text = ev.segs.map(function (s) { return s && s.utf8 ? s.utf8 : ''; }).join('')
        .replace(/\u200b/g, '').trim();
      if (!text) return;
      cues.push({ startMs: ev.tStartMs || 0, durMs: ev.dDurationMs || 0, text: text });
    });
    // Auto captions repeat a rolling line; a cue ends where the next one starts.
    for (var i = 0; i + 1 < cues.length; i++) {
      var end = cues[i].startMs + cues[i].durMs;
      if (end > cues[i + 1].startMs) cues[i].durMs = Math.max(0, cues[i + 1].startMs - cues[i].startMs);
    }
    return cues;
  }

  self.GarveviaYtJson3 = { parse: parse };
})();
